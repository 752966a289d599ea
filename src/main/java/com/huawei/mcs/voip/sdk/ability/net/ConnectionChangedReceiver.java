/*
 * Classifies the device's active network into a NetworkMessageType status code. getNetStatus is
 * the public entry and delegates to checkNetStatus, which asks the ConnectivityManager for the
 * active network. Wi-Fi and other connection types map directly to a code, while mobile
 * connections go to getMobileNetDetail to be split into 2G or 3G by subtype. Any missing manager
 * or inactive network leaves the disconnected code.
 */
package com.huawei.mcs.voip.sdk.ability.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import com.huawei.mcs.voip.sdk.ability.common.FusionMessageType.NetworkMessageType;

public class ConnectionChangedReceiver {

	private static final String TAG = "ConnectionChangedReceiver";


	/**
	 * Result is one of the five NET_STATUS_TYPE codes set below, with no usable network as
	 * the fallback.
	 */
	public static int getNetStatus(Context context) {
		return checkNetStatus(context);
	}
	/**
	 * 判断当前网络状态 是否有网络连接
	 * 
	 */
	private static int checkNetStatus(Context context) {
		// status code: no usable network
		int netStatus = NetworkMessageType.NET_STATUS_TYPE_DISCONNECTED;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null || cm.getActiveNetworkInfo() == null) {
			Log.i(TAG, "checkNetStatus -0 ConnectivityManager = null or getActiveNetworkInfo() = null");
		} else {
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// The network must be both available and connected. Otherwise netStatus keeps the
			// disconnected value set above.
			if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
				Log.i(TAG, "network info = " + netInfo.toString());
				switch (netInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
					Log.i(TAG, "checkNetStatus -4 ConnectivityManager.TYPE_MOBILE");
					netStatus = getMobileNetDetail(netInfo.getSubtype());
					break;

				case ConnectivityManager.TYPE_WIFI:
					Log.i(TAG, "checkNetStatus -5 ConnectivityManager.TYPE_WIFI");
					// status code: Wi-Fi
					netStatus = NetworkMessageType.NET_STATUS_TYPE_WIFI;
					break;
				// Any type other than mobile or Wi-Fi, for example Ethernet, is reported as the
				// generic other code.
				default:
					Log.i(TAG, "checkNetStatus -6 ConnectivityManager.TYPE_OTHER");
					// status code: other network type
					netStatus = NetworkMessageType.NET_STATUS_TYPE_OTHER;
				}
			}
		}
		return netStatus;
	}

	private static int getMobileNetDetail(int subType) {
		int netStatus;

		switch (subType) {
		// An unknown subtype is grouped with the 2G radio types rather than treated as a faster
		// network.
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_1xRTT: {
			Log.i(TAG, "getMobileNetDetail -2 NET_TYPE_2G");
			// status code: 2G
			netStatus = NetworkMessageType.NET_STATUS_TYPE_2G;
			break;
		}
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		// The default shares this branch, so any subtype not listed above, such as
		// NETWORK_TYPE_LTE, is reported as 3G.
		default: {
			Log.i(TAG, "getMobileNetDetail -1 NET_TYPE_3G");
			// status code: 3G
			netStatus = NetworkMessageType.NET_STATUS_TYPE_3G;
			break;
		}
		}
		return netStatus;
	}

}
