package com.huawei.g3android.util.channeldetect;

import java.net.DatagramPacket;

/**
 * A UDP datagram over a caller's buffer: the data to send, or the space a reply is received into.
 */
public class UdpPacket
{
    private DatagramPacket packet;
    
    public UdpPacket(byte[] data, int length)
    {
        packet = new DatagramPacket(data, length);
    }
    
    public void setIpAddress(IpAddress ipAddress)
    {
        packet.setAddress(ipAddress.getInetAddress());
    }
    
    public void setPort(int port)
    {
        packet.setPort(port);
    }
    
    DatagramPacket getPacket()
    {
        return packet;
    }
}
