/*
 * Reads settings from a server-provided file, server_cfg.conf, in the app's files directory.
 * getServerConfigXML loads the whole file as UTF-8 text and returns null when it is missing or
 * unreadable. Each getter pulls one element out through XmlParse and falls back to a built-in or
 * caller-supplied default when the file or element is absent or empty. The file is read again on
 * every call, so later changes to it are seen without restarting.
 */
package com.huawei.g3android.util;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.logic.fee.bean.MarketingActivity;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ServerConfigUtils {

	public final static String TAG = "ServerConfigUtils";

	public static List<MarketingActivity> getMarketingActivityAD() {
		List<MarketingActivity> list = new ArrayList<MarketingActivity>();
		String xml = getServerConfigXML();
		if (xml != null) {
			String ad = XmlParse.getElemString(xml, "marketingAD");
			if (!ad.equals("")) {
				String itemBegin = "<marketingActivities>";
				String itemEnd = "</marketingActivities>";
				int beginIndex = 0;
				while (true) {
					// Scans for each <marketingActivities> block in turn. For example, a
					// marketingAD element holding two complete blocks yields a list of two items,
					// each with a name and a link URL.
					beginIndex = ad.indexOf(itemBegin, beginIndex);
					if (beginIndex == -1)
						break;

					int endIndex = ad.indexOf(itemEnd, beginIndex);
					// An opening tag with no matching closing tag ends the scan, and the items
					// found so far are kept.
					if (endIndex == -1)
						break;
					// Skips past the opening tag so the substring holds only the block's inner
					// content.
					beginIndex += itemBegin.length();
					String act = ad.substring(beginIndex, endIndex).trim();
					MarketingActivity ma = new MarketingActivity();
					ma.setName(XmlParse.getElemString(act, "name"));
					ma.setLinkURL(XmlParse.getElemString(act, "linkURL"));

					list.add(ma);
					// Resumes the search after the closing tag so the same block is not matched
					// again.
					beginIndex = endIndex + itemEnd.length();
				}
			}
		}
		return list;

	}

	public static String getSMSTemplate(String smsTemplate) {
		String xml = getServerConfigXML();
		if (xml != null) {
			String tem = XmlParse.getElemString(xml, "smsTemplate");
			if (!tem.equals("")) {
				// The caller's value is returned unchanged when the file or the element is absent
				// or empty.
				smsTemplate = tem;
			}
		}
		return smsTemplate;
	}
	
	
	/**
	 * 获取随机码投递到的短信号
	 * @return
	 */
	public static String getRandomCodeDeliverCenterNumber(){
	    String defaultValue="106581037019";
	    String xml = getServerConfigXML();
        if (xml != null) {
            String tem = XmlParse.getElemString(xml, "randomCodeDeliverCenterNumber");
            if (!tem.equals("")) {
                defaultValue = tem;
            }
        }
        return defaultValue;
	}
	
	
	/**
	 * 获取投递随机码的超时时长。单位为毫秒
	 * @return
	 */
	public static int getRandomCodeDeliverTimeOut(){
	    int millionSecondTimeout=30000;
	    String xml = getServerConfigXML();
	    if (xml != null) {
	        String tem = XmlParse.getElemString(xml, "randomCodeDeliverTimeOut");
	        if (!tem.equals("")) {
	            try{
	                // A non-numeric value is logged and the default of 30000 ms is kept.
	                millionSecondTimeout = Integer.valueOf(tem);
	            }catch(NumberFormatException e){
	                Logger.e(TAG, "ServerConfigUtils  excute getRandomCodeDeliverTimeOut NumberFormatException tem="+tem);
	            }
	        }
	    }
	    return millionSecondTimeout;
	}
	

	
	
	public static String getServerConfigXML(){
		String xml = null;
		File file = new File(MyApplication.getInstance().getFilesDir(), "server_cfg.conf");
		if (!file.exists()) {
			Logger.i(TAG, "ServerConfigUtils:file not exits.");
		} else {
			try {
				InputStream is = new FileInputStream(file);
				// readInputStream closes the stream after a successful read.
				xml = readInputStream(is);
			} catch (Exception e) {
				Logger.e(TAG, "getServerConfigXML Exception:", e);
			}
		}
		return xml;
	}

	/**
	 * 从输入流中获取数据
	 * 
	 * @param inStream
	 * @return
	 */
	public static String readInputStream(InputStream inStream) {
		String result = null;
		if (inStream == null) {
			return result;
		}
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			inStream.close();
			// All bytes are buffered before decoding, so a multibyte UTF-8 character split across
			// two 1024-byte reads still decodes correctly.
			result = new String(outStream.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, "ServerConfigUtils:readInputStream Exception:", e);
		}
		return result;
	}

}
