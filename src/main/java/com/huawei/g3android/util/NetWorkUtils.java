/*
 * Sorts the active connection into the codes 0 to 4, says whether any connection is up, reports
 * WifiManager's state, and asks the VoIP engine for the local address. Each check that uses
 * ConnectivityManager goes through getActiveNetworkInfo, and a missing service or missing active
 * network counts as no network.
 */
package com.huawei.g3android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.huawei.mcs.voip.sdk.uniswitch.FastVoIPUtils;

/**
 * The kind of network the phone is on.
 */
public class NetWorkUtils
{
    private static final int NETWORK_NONE = 0;

    private static final int NETWORK_2G = 1;

    private static final int NETWORK_3G = 2;

    private static final int NETWORK_4G = 3;

    private static final int NETWORK_WIFI = 4;

    /**
     * @return 0 no network, 1 2G, 2 3G, 3 4G, 4 WiFi; a mobile network of an unknown kind counts
     *         as 3G
     */
    public static int getNetworkState(Context context)
    {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is present but not connected also counts as none.
        if (null == info || !info.isConnected())
        {
            return NETWORK_NONE;
        }
        // Every type other than WiFi, mobile or not, falls through to the subtype switch below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return NETWORK_WIFI;
        }
        switch (info.getSubtype())
        {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_4G;
            default:
                // This default covers UMTS, HSPA, EVDO and any unlisted or unknown subtype; for
                // example, HSPA returns 2.
                return NETWORK_3G;
        }
    }

    public static boolean isnetWorkAvilable(Context context)
    {
        NetworkInfo info = getActiveNetworkInfo(context);
        return null != info && info.isConnected();
    }

    /**
     * @return WifiManager's state, WIFI_STATE_DISABLING (0) to WIFI_STATE_UNKNOWN (4)
     */
    public static int getWIFIState(Context context)
    {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager is reported as WIFI_STATE_UNKNOWN rather than failing.
        return null == wifi ? WifiManager.WIFI_STATE_UNKNOWN : wifi.getWifiState();
    }

    /**
     * @return this phone's address, as the VoIP engine is given it
     */
    public static String getLocalIpAddress()
    {
        return FastVoIPUtils.getLocalIpAddress();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when either the service or the active network is absent; both callers check
        // for it.
        return null == cm ? null : cm.getActiveNetworkInfo();
    }
}
