/*
 * Builds an HTTP POST for the fee service that carries WSSE-style authentication headers, asks for
 * the connection to be closed after the exchange, declares an XML UTF-8 body and logs the target
 * URL. The no-argument constructor sets none of these headers.
 */
package com.huawei.g3android.logic.fee;

import android.util.Log;

import com.huawei.g3android.logic.handler.HeaderIncAndUserNameAsyn;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.util.DateTools;

import java.util.TimeZone;

import org.apache.http.client.methods.HttpPost;

public class SubMiniPostMethod extends HttpPost
{
	public SubMiniPostMethod()
	{
		super();
	}

	public SubMiniPostMethod(final String url, String account, String pass)
	{
		super(url);
		super.setHeader("Authorization", buildAuthHeader());
		super.setHeader("X-WSSE", buildTokenHeader(account, pass));
		super.setHeader("Connection", "close");
		super.setHeader("Content-Type", "text/xml; charset=UTF-8");
		Log.i("资费模块URL：", url);

	}

	private static String buildAuthHeader()
	{
		// Always yields the same text: WSSE, realm="SUBPROXY",profile="UserToken".
		final StringBuilder authHeader = new StringBuilder("WSSE");

		authHeader.append(", realm=\"");
		authHeader.append("SUBPROXY");
		authHeader.append("\",");
		authHeader.append("profile=\"");
		authHeader.append("UserToken");
		authHeader.append("\"");
		return authHeader.toString();
	}

	private static String buildTokenHeader(String account, String password)
	{
		final StringBuilder tokenHeader = new StringBuilder("UserToken");
		tokenHeader.append(" Msisdn=\"");
		tokenHeader.append(account);
		tokenHeader.append("\",");
		tokenHeader.append("TokenType=\"");
		// TokenType follows the current login type: "0" gives 1, and "1" or "2" gives 3. A null
		// login info or any other type leaves it empty, as TokenType="".
		LoginInfo info = HeaderIncAndUserNameAsyn.getLoginInfo();
		if(info!=null){
			if("0".equals(info.getType())){
				tokenHeader.append( "1");
			}
			if("1".equals(info.getType())||"2".equals(info.getType())){
				tokenHeader.append( "3");
			}
		}
		tokenHeader.append("\",");
		tokenHeader.append("Token=\"");
		tokenHeader.append(password);
		tokenHeader.append("\",");
		tokenHeader.append("Created=\"");
		// Created is the current UTC time, so the header differs on each request.
		tokenHeader.append(DateTools.getFormatTimeByTZ("yyyy-MM-dd'T'HH:mm:ss'Z'", TimeZone.getTimeZone("UTC")));
		tokenHeader.append("\"");
		return tokenHeader.toString();
	}
}
