package com.huawei.g3android.util.channeldetect;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * A UDP socket bound to a local port on a local address.
 */
public class UdpSocket
{
    private DatagramSocket socket;
    
    public UdpSocket(int port, IpAddress ipAddress) throws SocketException
    {
        socket = new DatagramSocket(port, ipAddress.getInetAddress());
    }
    
    public void setSoTimeout(int timeout) throws SocketException
    {
        socket.setSoTimeout(timeout);
    }
    
    public void send(UdpPacket packet) throws IOException
    {
        socket.send(packet.getPacket());
    }
    
    /**
     * Blocks until a datagram arrives or the timeout passes (SocketTimeoutException).
     */
    public void receive(UdpPacket packet) throws IOException
    {
        socket.receive(packet.getPacket());
    }
    
    public void close()
    {
        socket.close();
    }
}
