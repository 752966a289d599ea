/*
 * Checks whether SIP signalling over UDP gets through by sending a hand-built INVITE to a fixed
 * server on port 5060 and treating any reply that looks like SIP as success. sipDetect makes up to
 * two attempts with a one-second pause between them. Each attempt runs isSipPassed, which fills
 * the branch, Call-ID, Content-Length and a route parameter with random digit strings from
 * getRand, so no two probes carry the same identifiers. Any exception during an attempt counts as
 * a failure, and the socket is closed on every path.
 */
package com.huawei.g3android.util.channeldetect;

import com.huawei.g3android.util.NetWorkUtils;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.net.InetAddress;
import java.util.Random;

public final class SipDetect
{
    
    /**
     * SIP 通道探测，最多探测两次
     */
    public static boolean sipDetect()
    {
        // The first failed attempt sleeps and loops, and the second returns false, so there are at
        // most two probes and one pause.
        for (int i = 0; i < 2; i++)
        {//最多循环两次，探测通过或第二次失败后直接返回
            System.out.println("探测次数为=="+(i+1));
            boolean isok = isSipPassed();
            if(isok){
                return true;
            }
            else if(i==1)
            { //第二次探测仍未通过
                return false;
            }else{
                try
                {
                    // An interrupt during this pause is only printed, so the second attempt then
                    // starts at once.
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
        
        return false;
    }
    
    private static boolean isSipPassed()
    {
        
        String branchRand = "";
        String caRand = "";
        String callidRand = "";
        String ctlRand = "";
        // The local IP fills the Via and Call-ID headers and is also the address the socket binds
        // to.
        String localhost = NetWorkUtils.getLocalIpAddress();
        // 在SIP中添加随机
        branchRand = getRand(32);
        callidRand = getRand(10);
        ctlRand = getRand(3);
        caRand = getRand(32);
        UdpSocket sock = null;
        StringBuilder message = new StringBuilder();
        message.append("INVITE sip:15500000001@ims.operator.example;user=phone SIP/2.0\r\n");
        message.append("Via: SIP/2.0/UDP " + localhost + ":5060;branch=" + branchRand + ";rport\r\n");
        message.append("Route: <sip:203.0.113.18:5060;lr>\r\n");
        message.append("Route: <sip:orig@203.0.113.16:30244;lr;Dpt=7624_246;ca=" + caRand + ">\r\n");
        message.append("From: <sip:15500000000@ims.operator.example>;tag=15500000000\r\n");
        message.append("To: <sip:15500000001@ims.operator.example;user=phone>\r\n");
        message.append("P-Preferred-Identity: <sip:+8615500000000@ims.operator.example>\r\n");
        message.append("Call-ID: " + callidRand + "@" + localhost + "\r\n");
        message.append("CSeq: 9 INVITE\r\n");
        message.append("Contact: <sip:203.0.113.16:5060>\r\n");
        message.append("Max-Forwards: 70\r\n");
        message.append("Expires: 120\r\n");
        message.append("User-Agent: iSpace PC\r\n");
        message.append("Allow: ACK, BYE, CANCEL, INFO, INVITE, MESSAGE, NOTIFY, OPTIONS, PRACK, UPDATE, SUBSCRIBE\r\n");
        message.append("Supported:100rel, precondition\r\n");
        message.append("Content-Type: application/sdp\r\n");
        message.append("Content-Length:   " + ctlRand + "\r\n");
        String icsscf_ip = "203.0.113.18";
        
        try
        {
            InetAddress localAddress = InetAddress.getByName(localhost);
            InetAddress ipAddress = InetAddress.getByName(icsscf_ip);
            IpAddress serviceAdress = new IpAddress(ipAddress);
            IpAddress macAddr = new IpAddress(localAddress);
            // The socket binds to local port 5060; any failure from here on lands in the catch
            // block and the attempt counts as failed.
            sock = new UdpSocket(5060, macAddr);
            // The timeout is set before receive is called, so it limits the wait for the reply.
            sock.setSoTimeout(1000);
            // The payload is the message bytes in the platform default charset, and the length
            // passed is that array's own length.
            UdpPacket packet = new UdpPacket(message.toString().getBytes(), message.toString().getBytes().length);
            packet.setIpAddress(serviceAdress);
            packet.setPort(5060);
            
            sock.send(packet);
            // At most 1024 bytes of the reply fit; the String below is built from the whole
            // buffer, including any unused trailing zero bytes.
            byte[] bresult = new byte[1024];
            UdpPacket packet2 = new UdpPacket(bresult, bresult.length);
            sock.receive(packet2);
            String result = new String(bresult);
            Logger.i("sipdetect result=", result);
            if (null != result && !"".equals(result))
            {
                // Any single match is enough; a reply beginning "SIP/2.0 100 Trying" passes on
                // "SIP" alone.
                if (result.contains("SIP") || result.contains("Via") || result.contains("Call-ID")
                    || result.contains("From") || result.contains("To"))
                {
                    return true;
                }
                return false;
            }
            else
            {
                return false;
            }
            
        }
        catch (Exception e)
        {
        	
        }
        finally
        {
            // This runs on every path, including the returns inside the try block, so the port is
            // released before a retry binds it again.
            if (sock != null)
            {
                sock.close();
                sock = null;
            }
        }
        // This line is reached only when an exception was caught and swallowed above.
        System.out.println("svn探测出异常了,自动尝试探测两次！");
        return false;
    }
    
    /**
     * Builds a string of num decimal digits, each picked with nextInt(10); num 3 might give "047"
     * with the leading zero kept, and num 0 gives an empty string.
     */
    private static String getRand(int num)
    {
        String rad = "0123456789";
        StringBuffer str = new StringBuffer();
        Random rand = new Random();
        for (int i = 0; i < num; i++)
        {
            int key = rand.nextInt(10);
            str.append(rad.substring(key, key + 1));
        }
        return str.toString();
        
    }
    
}
