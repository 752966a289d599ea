/*
 * Returns the login info held by the application, or rebuilds one from the saved account and token
 * when the application holds none.
 */
package com.huawei.g3android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.logic.model.LoginInfo;

public class GetLogInfoUtil {
	public static LoginInfo getLoginInfo() {
		LoginInfo loginInfo = null;
		if (MyApplication.getInstance().getLoginInfo() == null) {
			SharedPreferences sp = MyApplication.getInstance()
					.getSharedPreferences("autologin_log", Context.MODE_PRIVATE);
			// Missing keys read as empty strings, so the result is never null but may carry an
			// empty account and token.
			String account = sp.getString("account", "");
			String token = sp.getString("token", "");
			loginInfo = new LoginInfo();
			loginInfo.setAccount(account);
			loginInfo.setToken(token);
		}else{
			loginInfo=MyApplication.getInstance().getLoginInfo();
		}
		return loginInfo;
	}
}
