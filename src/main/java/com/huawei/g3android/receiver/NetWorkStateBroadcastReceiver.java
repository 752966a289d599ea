/*
 * Turns connectivity-change broadcasts into Messages for one static Handler, which setHander
 * registers. Each Message carries a network-state code in what, in arg1 whether this app's package
 * owns the top task, and in obj the network's extra info when connected. With no handler set,
 * broadcasts are ignored. checkNetStatus can also be called directly to query the current state.
 */
package com.huawei.g3android.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.huawei.rcs.baseline.ability.log.Logger;

import java.util.List;

public class NetWorkStateBroadcastReceiver extends BroadcastReceiver {
	public static final int APPLICATION_IS_TOP = 0;
	public static final int APPLICATION_IS_NOT_TOP = 1;
	/**
	 * Codes are NET_BASE plus a small offset, so NET_DISCONNECTED is 0x3100000C and
	 * NET_CONNECTED_WIFIF is 0x3100000D.
	 */
	private static final int NET_BASE = 0x31000000;
	public static final int NET_CONNECTED_WIFIF = NET_BASE + 0x0D;
	public static final int NET_DISCONNECTED = NET_BASE + 0x0C;
	public static final int NET_CONNECT_3G = NET_BASE + 0x0B;// 3g...
	public static final int NET_CONNECT_2G = NET_BASE + 0x0A;

	/**
	 * Static, so it outlives any single receiver instance; null means broadcasts are dropped.
	 */
	private static Handler netHandler = null;

	public static void setHander(Handler handler) {
		netHandler = handler;
	}

	public static boolean hasHandler() {
		return netHandler != null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			if (null != netHandler) {
				netHandler.sendMessage(checkNetStatus(context,
						netHandler.obtainMessage()));
			}
		}
	}

	public static Message checkNetStatus(Context context, Message msg) {
		if (msg == null)
			msg = new Message();
		// Defaults to disconnected, so each early return reports no network while arg1 is already
		// filled.
		msg.what = NET_DISCONNECTED;
		msg.arg1 = isTopActivity(context);
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cManager == null || cManager.getActiveNetworkInfo() == null)
			return msg;
		NetworkInfo activeInfo = cManager.getActiveNetworkInfo();
		if (activeInfo != null) {
			int curState = NET_DISCONNECTED;
			// Only a network that is both available and connected counts; types other than Wi-Fi
			// or mobile stay disconnected.
			if (activeInfo.isAvailable() && activeInfo.isConnected()) {
				int type = activeInfo.getType();
				switch (type) {
				case ConnectivityManager.TYPE_WIFI:
					curState = NET_CONNECTED_WIFIF;
					break;
				case ConnectivityManager.TYPE_MOBILE:
					curState = getMobileNetDetail(activeInfo.getSubtype());
					break;
				default:
					break;
				}
			}
			Logger.i("NetChanged", "NetChanged" + curState);
			msg.what = curState;
			// Extra info is attached only for a connected state; a disconnected Message leaves obj
			// unset.
			if (curState != NET_DISCONNECTED) {
				msg.obj = activeInfo.getExtraInfo();
			}
		}
		return msg;
	}

	/**
	 * Only the listed subtypes map to 2G; any other subtype, including unknown later ones, maps to
	 * 3G.
	 */
	private static int getMobileNetDetail(int subtype) {
		switch (subtype) {
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return NET_CONNECT_2G;
		default:
			return NET_CONNECT_3G;
		}
	}

	/**
	 * getRunningTasks(1) returns at most the most recent task; an empty list yields
	 * APPLICATION_IS_NOT_TOP.
	 */
	public static int isTopActivity(Context context) {
		String packageName = "com.huawei.g3android".toString();
		String curName = "";
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);
		if (runningTaskInfos.size() > 0) {
			curName = runningTaskInfos.get(0).topActivity.getPackageName();
			Log.i("curr packageName:", "*********************curr packageName:"
					+ curName);
			if (packageName.equals(runningTaskInfos.get(0).topActivity
					.getPackageName()))
				return APPLICATION_IS_TOP;
		}
		return APPLICATION_IS_NOT_TOP;
	}
}
