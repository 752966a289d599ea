/*
 * When the floatview flag in the SettingInfo preferences is true, starts FloatViewService with
 * setting_floatview set to true on any broadcast received; otherwise it does nothing.
 */
package com.huawei.g3android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.g3android.MyApplication;

public class AutoFloatViewReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences mSettingSp = MyApplication.getInstance()
				.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
		if (mSettingSp.getBoolean("floatview", false)) {
			final Intent mIntent = new Intent(context, FloatViewService.class);
			mIntent.putExtra("setting_floatview", true);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(mIntent);
		}
	}
}
