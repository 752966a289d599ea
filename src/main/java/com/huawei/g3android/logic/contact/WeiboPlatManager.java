/*
 * Sends three kinds of request to the remote platform and wraps each outcome in a ResultMessage
 * instead of throwing. queryCallLog builds an XML query with WeiboContentBuilder, posts it with
 * the account's credentials and parses the reply into a CallLogRet. getGlobalUserInfo and
 * getSimpleProfile send JSON built by hand and read single fields from the reply. Failures show
 * only through the result code, which is set to a fixed string for each kind of error.
 */
package com.huawei.g3android.logic.contact;

import com.huawei.g3android.logic.contact.bean.CallLogRet;
import com.huawei.g3android.logic.contact.bean.UserSimpleProfile;
import com.huawei.g3android.logic.model.PubConstants;
import com.huawei.g3android.logic.model.ResultMessage;
import com.huawei.g3android.util.FileUtil;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

final public class WeiboPlatManager {
	protected static final String TAG = "WeiboPlatManager";
	/**
	 * This is the base for the avatar addresses built in getSimpleProfile.
	 */
	public final static String path = "http://static1.avatar-host.example/system/avatar/";

	/*********************************************
	 * 功    能：查询指定通话记录
	 * 返 回 值：ResultMessage<CallLogRet>
	 *********************************************/
	public static ResultMessage<CallLogRet> queryCallLog(final String phone,
			final String pwd, final int startNumber,
			final int endNumber, final String other,
			final int startTime) {
		ResultMessage<CallLogRet> result = new ResultMessage<CallLogRet>();
		String req = WeiboContentBuilder.buildCallLogRequest(phone, startNumber,
				endNumber, other,startTime);
		Logger.w(TAG, "weibo queryCallLog");
		CallLogRet mCallLogRet = null;
		try {
			InputStream inpuStream = HttpForWeiboApi.queryWeiboForPost(
					PubConstants.WeiboCommonConstant.SERVURL_CALLLOG, phone, pwd, req, "xml");
			// A null stream skips parsing, which leaves mCallLogRet null and the result code
			// NullException.
			if (inpuStream != null) {
				mCallLogRet = WeiboContentBuilder.builCallLogRtn(inpuStream);
			}
			if (mCallLogRet != null) {
				// The result code carries the parsed return code, which is "-1" when the reply had
				// no return element.
				if (!"-1".equalsIgnoreCase(mCallLogRet.getReturnCode())) {
					result.setRetCode(mCallLogRet.getReturnCode());
				}else{
					result.setRetCode("-1");
				}
				// The parsed object is attached even when the code is "-1", so callers should
				// check the code before using its records.
				result.setRetObj(mCallLogRet);
			} else {
				Logger.e(TAG, "queryCallLog mCallLogRet==null.");
				result.setRetCode("NullException");
			}
		} catch (IOException e) {
			Logger.e(TAG, "queryCallLog", e);
			result.setRetCode("IOException");
		} catch (XmlPullParserException e) {
			Logger.e(TAG, "queryCallLog", e);
			result.setRetCode("xmlerror");
		} catch (Exception e) {
			Logger.e(TAG, "queryCallLog", e);
			result.setRetCode("othererror");
		}

		return result;
	}

	public static ResultMessage<String> getGlobalUserInfo(String phoneNumber,
			String mPwd) {
		ResultMessage<String> resultMsg = new ResultMessage<String>();
		String phone = phoneNumber;

		String regType = "1";
		// The phone number goes into the JSON unescaped, and regType is always 1.
		String req = "{\"getGlobalUserInfo\":{\"loginId\":" + "\"" + phone
				+ "\"" + "," + "\"regType\":" + "\"" + regType + "\"" + "}"
				+ "}";
		try {
			Logger.i(TAG, "request weibo api getGlobalUserInfo start " + req);
			Logger.i(TAG,
					"WeiboPlatManagerWeiboApiPostMethod:"
							+ PubConstants.WeiboCommonConstant.SERVURL_CONTACT);
			String rtn = HttpForWeiboApi.queryStringForPost(
					PubConstants.WeiboCommonConstant.SERVURL_CONTACT,
					phoneNumber, mPwd, req);

			Logger.i(TAG, "exec weibo api getGlobalUserInfo return: " + rtn);

			// The reply must hold an indexUser object with a userId string. A missing key throws
			// and ends as error.
			JSONObject jsonObject = new JSONObject(rtn);
			JSONObject mObject = new JSONObject(jsonObject.get("indexUser")
					.toString());

			// Success only sets retObj and leaves the code at whatever ResultMessage starts with.
			resultMsg.setRetObj(mObject.getString("userId"));
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			resultMsg.setRetCode("timeout");
			FileUtil.createLog("WeiboPlatManager", "getGlobalUserInfo", e);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			resultMsg.setRetCode("timeout");
			FileUtil.createLog("WeiboPlatManager", "getGlobalUserInfo", e);
		} catch (Exception e) {
			e.printStackTrace();
			resultMsg.setRetCode("error");
			FileUtil.createLog("WeiboPlatManager", "getGlobalUserInfo", e);
		}
		return resultMsg;
	}

	public static ResultMessage<UserSimpleProfile> getSimpleProfile(String uid,
			String id, String pwd) {
		ResultMessage<UserSimpleProfile> resultMsg = new ResultMessage<UserSimpleProfile>();
		UserSimpleProfile mUserSimpleProfile = new UserSimpleProfile();
		String version = "1";
		// The request asks for one user, uid, with optCode dw and version 1.
		String req = "{" + "\"getSimpleProfile\"" + ":{" + "\"optCode\":"
				+ "\"" + "dw" + "\"" + "," + "\"userIdList\"" + ":[" + "\""
				+ uid + "\"" + "]," + "\"version\"" + ":" + "\"" + version
				+ "\"" + "}" + "}";
		try {
			Logger.i(TAG, "request weibo api getSimpleProfile start " + req);
			String rtn = HttpForWeiboApi.queryStringForPost(
					PubConstants.WeiboCommonConstant.SERVURL_CONTACT, id, pwd,
					req);
			Logger.i(TAG, "exec weibo api getSimpleProfile return:" + rtn);
			JSONObject jsonObject = new JSONObject(rtn);
			JSONArray mJSONArray = jsonObject.getJSONArray("simpleProfileList");
			// Only the first profile is read, and an empty list throws and ends as error.
			JSONObject mObject = new JSONObject(mJSONArray.get(0).toString());
			StringBuilder sb = new StringBuilder();
			// For uid 42 and filePath a.jpg, the avatar address is this base followed by
			// 42/48x48/a.jpg.
			sb.append(path);
			sb.append(uid);
			sb.append("/48x48/");
			sb.append(mObject.getString("filePath"));
			mUserSimpleProfile.setFilePath(sb.toString());
			mUserSimpleProfile.setFullName(mObject.getString("fullName"));
			resultMsg.setRetObj(mUserSimpleProfile);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			resultMsg.setRetCode("timeout");
			FileUtil.createLog("WeiboPlatManager", "getSimpleProfile", e);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			resultMsg.setRetCode("timeout");
			FileUtil.createLog("WeiboPlatManager", "getSimpleProfile", e);
		} catch (Exception e) {
			e.printStackTrace();
			resultMsg.setRetCode("error");
			FileUtil.createLog("WeiboPlatManager", "getSimpleProfile", e);
		}
		return resultMsg;
	}
}
