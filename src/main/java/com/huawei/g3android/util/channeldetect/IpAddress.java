package com.huawei.g3android.util.channeldetect;

import java.net.InetAddress;

/**
 * An IP address for UdpSocket and UdpPacket.
 */
public class IpAddress
{
    private InetAddress inetAddress;
    
    public IpAddress(InetAddress inetAddress)
    {
        this.inetAddress = inetAddress;
    }
    
    public InetAddress getInetAddress()
    {
        return inetAddress;
    }
}
