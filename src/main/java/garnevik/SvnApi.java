/*
 * Wraps a native tunnel library through a single lazily created instance whose native methods set
 * up and clean the environment, create and destroy a tunnel described by RegisterInfo and optional
 * ProxyInfo, and query status, version and tunnel address. getVersion and getTunnelIP turn packed
 * numbers into dotted strings, most significant byte first. Native code reports status changes
 * through tunnelStatusCallBack, which rebroadcasts them as an Intent with action SVN_CALLBACK
 * carrying the UISTATUS and IERRORCODE extras.
 */
package garnevik;

import android.content.Intent;
import android.util.Log;

import com.huawei.g3android.MyApplication;

public final class SvnApi {
    private static final String TAG = "SvnApi";

    public static final String IERRORCODE = "iErrorCode";
    public static final String UISTATUS = "uiStatus";

    private static SvnApi cacheSvn = null;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static SvnApi getInstance() {
        if (null == cacheSvn) {
            cacheSvn = new SvnApi();
        }

        return cacheSvn;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private SvnApi() {

    }

    //注册信息
    public static class RegisterInfo {
        public String serverUrl;
        public String userName;
        public String passWord;
        public short port;
        public short tunnelMode;

        public ProxyInfo proxyInfo;

        //隧道模式
        public static final short SVN_TUNNEL_MODE_DTLS = 0;
        public static final short SVN_TUNNEL_MODE_TLS = 1;
        public static final short SVN_TUNNEL_MODE_UDP = 2;
        public static final short SVN_TUNNEL_MODE_UDPS = 3;
    }

    //代理信息
    public static class ProxyInfo {
        public String proxyUrl;
        public short proxyPort;
        public short proxyType;
        public String proxyUserName;
        public String proxyPassWord;
        public String proxyDomain;

        //代理方式
        public static final short SVN_PROXY_NONE = 0;      //直连
        public static final short SVN_PROXY_HTTP = 1;      //HTTP代理
        public static final short SVN_PROXY_SOCKS5 = 2;    //SOCKS5代理
        public static final short SVN_PROXY_UNKNOWN = 3;   //未知代理
    }

    public static final int SVN_STATUS_OFFLINE = 0;  //未连接
    public static final int SVN_STATUS_ONLINE = 1;   //已连接
    public static final int SVN_STATUS_CONNECTING = 2;   //连接中

    public static final String SVN_CALLBACK = "com.huawei.g3android.svncallback";

    public native boolean initEnv();

    public native boolean cleanEnv();

    public native boolean createTunnel(RegisterInfo registerInfo);

    public native boolean destroyTunnel(boolean bSandboxLogout);

    public native void setLogOn(boolean bLogOn);

    public native void setWorkingDir(String csPath);

    public native boolean getTunnelStatus(int[] statusList);

    public String getVersion() {
        long ver = nativeGetVersion();
        String strVer = "";
        Log.e(TAG, "ver:" + ver);

        if (ver != 0) {
            long tmpver;
            int i = 3;
            for (; i >= 0; i--) {
                // Shifts by 24, 16, 8 and then 0 bits and keeps one byte each time; any bits above
                // the low 32 are ignored.
                tmpver = (ver >> (i * 8)) & 0xff;
                String subver = tmpver + "";
                strVer = strVer + subver;
                if (i != 0) {
                    strVer = strVer + ".";
                }
            }
            return strVer;
        } else {
            return strVer;
        }
    }

    public native long nativeGetVersion();

    public native boolean nativeGetTunnelIP(long[] ip);

    /**
     * Native code fills slot 0 with the address and slot 1 with the mask; both are converted to
     * dotted form, and the method returns null when the native call reports failure, so callers
     * must check for null.
     */
    public String[] getTunnelIP() {
        long ipAndMask[] = new long[2];
        String returnValue[] = new String[2];
        
        if (nativeGetTunnelIP(ipAndMask)) {
            String uiIP = hostToPoint(ipAndMask[0]);
            String uiMask = hostToPoint(ipAndMask[1]);
            returnValue[0] = uiIP;
            returnValue[1] = uiMask;
        } else {
            Log.e(TAG, "nativeGetTunnelIP error.");
            returnValue = null;
        }
        return returnValue;
    }
    
    private String hostToPoint(long hostip){
        String ip = "";
        int i = 3;
        for (; i >= 0; i--) {
            long tmpip = (hostip >> (i * 8)) & (long) 0xff;
            String subip = tmpip + "";
            ip = ip + subip;
            if (i != 0) {
                ip = ip + ".";
            }
        }
        return ip;
    }
    
    /**
     * Receivers registered for SVN_CALLBACK read the status and error code from the UISTATUS and
     * IERRORCODE extras.
     */
    public void tunnelStatusCallBack(int uiStatus, int iErrorCode) {
        Log.e(TAG, "uiStatus:" + uiStatus + ",iErrorCode:" + iErrorCode);
        //通过广播通知隧道状态.
        Intent intent = new Intent();
        intent.putExtra(UISTATUS, uiStatus);
        intent.putExtra(IERRORCODE, iErrorCode);
        intent.setAction(SVN_CALLBACK);
        // Sent through the application object, so the broadcast does not depend on any activity
        // being alive.
        MyApplication myApp = MyApplication.getInstance();
        myApp.sendBroadcast(intent);
    }
}
