/*
 * Holds string constants for broadcast notifications: the receive action, the media-type strings
 * such as "audio" and "video" and the LOCAL* values, and the extra names carrying the function id,
 * command id and parameter.
 */
package com.huawei.mcs.voip.sdk.uniswitch;

/**
* 软终端提供Broadcast消息机制，用于handler消息不方便的传递。
* 此类定义Broadcast消息的接口
*/
public class FastVoIPConstant {
	public final static String NOTIFYRECEIVEACTION   =  "fast.voip.FastVoIPNotifyReceive";
	
	public final static String LOCALALLTYPE          =  "LOCALALL";
	public final static String LOCALVIDEOTYPE        =  "LOCALVIDEO";
	public final static String LOCALAUDIOTYPE        =  "LOCALAUDIO";
	public static final String VIDEOTYPE             =  "video";			//视频呼叫
	public static final String AUDIOTYPE             =  "audio";			//语音呼叫
	
	public static final String EXTRA_FUNID        =  "funId";
	public static final String EXTRA_COMID        =  "comId";
	public static final String EXTRA_PARAM        =  "param";
}
