/*
 * Text and phone-number helpers: stripping highlight markup, empty-number and SIM checks that warn
 * with a toast, normalising numbers and testing whether a number is a mobile number.
 */
package com.huawei.g3android.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.huawei.g3android.R;

public class StringOperateUtils {
	/**
	 * Removes the blue bold highlight markup from the text.
	 */
	public static String cancelHighBright(String msg2BeParsed){
		// Both tags are removed once either one is present; null input is returned as is.
		if(null!=msg2BeParsed&&(msg2BeParsed.contains("<font color='blue'><b>")||msg2BeParsed.contains("</font></b>"))){
			msg2BeParsed=msg2BeParsed.replaceAll("<font color='blue'><b>", "");
			msg2BeParsed=msg2BeParsed.replaceAll("</font></b>", "");
		}
		return msg2BeParsed;
	}
	/**
	 * @param ph String
	 * @param context Context
	 * @return boolean  
	 */
	public static boolean isStringNull(String ph,Context context)
	{
		boolean IsNull=false;
		// A whitespace-only value counts as empty and shows a toast built from two string
		// resources.
		if(ph==null||ph.equals("")||ph.trim().equals(""))
		{
			StringBuilder sb = new StringBuilder();
			sb.append(context.getResources().getString(R.string.dear))
					.append(context.getResources().getString(R.string.havenophone));
			Toast.makeText(context,sb,Toast.LENGTH_SHORT).show();
			IsNull=true;
		}
		return IsNull;
	}
	
	public static boolean isCanUseSim(Context context)
	{
		boolean flag = false;
		TelephonyManager m=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// A toast appears only when no SIM is present; other states that are not READY, such as
		// locked, return false silently.
		if(TelephonyManager.SIM_STATE_ABSENT==m.getSimState())
		{
			Toast.makeText(context,
					context.getResources().getString(R.string.cantsendmessage), Toast.LENGTH_SHORT).show();
		}
		else if(TelephonyManager.SIM_STATE_READY==m.getSimState())
		{
			flag=true;
		}
		return flag;
	}
	public static String cancelSomethineLike86(String num){
		if(num!=null)
		{
			// Example: "+86-138-1234-5678" loses the leading +86, then every dash, giving
			// "13812345678". Any other plus signs are also removed, and a result that ends up
			// empty becomes null.
			if(num.indexOf("+86")==0){
				num=num.replaceFirst("\\+86", "");
			}
			if(num.contains("-")){
				num=num.replaceAll("-", "");
			}
			if (num.contains("+")) {
				num = num.replaceAll("\\+", "");
			}
			if(num.equals("")){
				num=null;
			}
		}
		return num;
	}
	
	/**
	 * Returns true if the phone number is mobile number.
	 */
	public static boolean isMobile(String number) {
		// Three patterns are accepted. For example, "8613812345678" matches the last one: the
		// optional 86 prefix, then 138, then eight more digits.
		return (number != null && (number.matches("\\+971?5[0-9]\\d{3}\\d{4}") ||
		        number.matches("5[0-9]\\d{3}\\d{4}")||
				number.matches("(\\+86|86|0086)?(13[0-9]|15[0-35-9]|14[57]|18[02356789])\\d{8}")));
	}
}
