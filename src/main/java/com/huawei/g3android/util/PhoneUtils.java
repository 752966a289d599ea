/*
 * Phone actions started from a contact number, each guarded by checks that show a toast and stop
 * when the number or SIM is unusable.
 */
package com.huawei.g3android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.g3android.R;
import com.huawei.rcs.baseline.ability.log.Logger;

public class PhoneUtils {
	private static final String TAG="PhoneUtils";
	public static void makeNormalCall(Context context,String phonenum){
		// The number is ignored; this only shows a toast saying calling is not supported.
		Toast.makeText(context, R.string.ctd_not_support_now, Toast.LENGTH_SHORT).show();
	}
	
	public static void sendSms(Context context,String phonenum){
		// The number check runs before the SIM check, and each one shows its own toast, so at most
		// one warning appears.
		if(isInvalidNum(context, phonenum)){
			return;
		}
		if(isCanUseSim(context)){
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.send_sms_toast_content),
					Toast.LENGTH_SHORT).show();
			try {
				
				Uri smsUri = Uri.parse("smsto:" + phonenum);
				// An ACTION_SENDTO intent with an smsto: URI opens a message composer addressed to
				// the number; if no app handles it, the exception is caught and a toast is shown.
				Intent it = new Intent(Intent.ACTION_SENDTO, smsUri);
				context.startActivity(it);
			} catch (Exception e) {
				Toast.makeText(context, "对不起，您的手机没有安装发送短信软件",
						Toast.LENGTH_SHORT).show();
				Logger.e(TAG, "手机没有安装发送短信软件", e);
			}
		}
	}
	
	public static boolean isInvalidNum(Context context,String phonenum){
		boolean ret=false;
		// Null, empty, and the literal placeholder "无" all count as no number.
		if (TextUtils.isEmpty(phonenum) || phonenum.equals("无")) {
			Toast.makeText(context, R.string.havenophone,
					Toast.LENGTH_SHORT).show();
			ret= true;
		}
		return ret;
	}
	
	public static boolean isCanUseSim(Context context){
		boolean ret=true;
		TelephonyManager mTelephonyManager = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
		// Any SIM state other than READY, such as absent, locked or unknown, shows a toast and
		// returns false.
		if (TelephonyManager.SIM_STATE_READY != mTelephonyManager.getSimState()) {
			Toast.makeText(context,
					R.string.cantsendmessage, Toast.LENGTH_SHORT).show();
			ret=false;
		}
		return ret;
	}
}
