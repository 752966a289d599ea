/*
 * Defines the callbacks through which registration, call-state, hold, network-quality and
 * audio-device events reach the SDK user, who passes a subclass to FastVoIP.init. Every abstract
 * method must be implemented. onProgress, the SipExtension overloads of onRinging, onProgress and
 * onClosed, and onAudioDeviceChange have empty bodies, so a subclass receives those events only by
 * overriding them. Call events carry an int callId, the same kind of id that FastVoIP.call returns
 * and that answer, hold, retrieve and close take.
 */
package com.huawei.mcs.voip.sdk.uniswitch;

import com.huawei.mcs.voip.sdk.uniswitch.bean.AlertingNotifyBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.DeviceInfoBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.NetInfoBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.RegBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.SipExtension;
import com.huawei.mcs.voip.sdk.uniswitch.bean.TalkingNotifyBean;

/**
*软终端对外提供消息通知。使用方在初始化时传入此类的实现，底层事件通过此类进行通知
*/
public abstract class FastVoIPNotify{
	public abstract void onLogin(RegBean reg);
	public abstract void onLogout(RegBean reg);
	public abstract void onNetQualityChange(int callId, NetInfoBean.NetInfo localNetInfo, NetInfoBean.NetInfo peerNetInfo);
	/**
	 * Reports registration state by regId, the id that FastVoIP.login returns.
	 */
	public abstract void onRegState(int regId, String reason, String transactionNo, int state);
	public abstract void onRinging(int callId, String msgBody, int contentLength);
	public abstract void onAlerting(AlertingNotifyBean talking);
	public abstract void onQueue(AlertingNotifyBean talking);
	public abstract void onClosed(int callId, String reason, int rspcode);
	public abstract void onTalking(TalkingNotifyBean talking);
	public abstract void onMediaOpening(int callId);
	public abstract void onHeld(int callId);
	public abstract void onRetrieved(TalkingNotifyBean talking);
	public abstract void onHolding(int callId);
	public abstract void onHoldFailure(int callId);
	public abstract void onRetrieveFailure(int callId);
	
	public abstract void onQueued(int callId, String msgBody, int contentLength);
	public void onProgress(int callId, String msgBody, int contentLength) {}
	/**
	 * Separate method, not a default that forwards to the three-argument onRinging; overriding one
	 * form leaves the other unchanged.
	 */
	public void onRinging(int callId, String msgBody, int contentLength, SipExtension sipExtension) {}
	public void onProgress(int callId, String msgBody, int contentLength, SipExtension sipExtension) {}
	public void onClosed(int callId, String reason, int rspcode, SipExtension sipExtension) {}
	public void onAudioDeviceChange(DeviceInfoBean.AudioCapturerListInfo capturerListInfo, DeviceInfoBean.AudioPlaybackListInfo playbackListInfo){}
}
