/*
 * Exposes one shared entry point that forwards registration, call control, recording, media-file
 * playback and device-capability requests to the FastVoIPImpl singleton. init must succeed first
 * with a non-null Context and FastVoIPNotify, because it stores the FastVoIPImpl reference that
 * most other methods read through fastRCSImpl. Methods returning boolean report true only when the
 * implementation returns 0, while login and call hand back the id the implementation returns. The
 * ringback and file-playback methods call FastVoIPImpl.getInstance() themselves, so they do not
 * read the stored field.
 */
package com.huawei.mcs.voip.sdk.uniswitch;

import android.content.Context;
import android.view.View;

import com.huawei.mcs.voip.sdk.ability.log.LogApi;
import com.huawei.mcs.voip.sdk.uniswitch.bean.AudioCapsBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.VideoCapsBean;

public class FastVoIP {
	
	private static final String TAG = "FastVoIP";

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares this object and its fastRCSImpl field.
	 */
	private static FastVoIP INSTANCE = new FastVoIP();

	/**
	 * Stays null until init passes its argument check; any forwarding method that reads it before
	 * then throws NullPointerException.
	 */
	private FastVoIPImpl fastRCSImpl = null;

	public static FastVoIP getInstance() {
		return INSTANCE;
	}

	private FastVoIP() {
	}

	/**
	 * Returns -1 without assigning fastRCSImpl when context or fsn is null; otherwise stores the
	 * implementation singleton and returns its init result, passing the log flag and media id
	 * through unchanged.
	 */
	public int init(Context context, FastVoIPNotify fsn, boolean isOpenFastVoIPLog, int fastMediaId) {
		
		LogApi.d(TAG, "init | Enter");
		
		if (context == null || fsn == null) {
			LogApi.d(TAG, "Parameter is invalid");
			return -1;
		}

		 fastRCSImpl = FastVoIPImpl.getInstance();
		 
		 LogApi.d(TAG, "init | End");
		 
		return fastRCSImpl.init(context, fsn, isOpenFastVoIPLog, fastMediaId);
	}
	
	/********************************************
	 * sdk被使用方调用此方法进行SIPREG注册
	 *
	 */
	public int login() {
	    // The returned registration id is the value logout expects later.
	    int regId = fastRCSImpl.login();
		return regId; 
	}

	public boolean logout(int regId) {
	    int iRet =  fastRCSImpl.logout(regId);
		// Any non-zero result from the implementation becomes false.
		return (iRet == 0);
	}

	public void unInit() {
		 // Leaves fastRCSImpl assigned, so the field still points at the implementation
		 // afterwards.
		 fastRCSImpl.unInit();
	}

	/********************************************
	 * 拨打电话
	 * @param callNum 被叫号码
	 * @param type 呼叫类型
	 *
	 */
	public int call(String callNum, String type) {
	    // Sends null as the local type; the three-argument overload sends stype instead.
	    int callId = fastRCSImpl.sendNewCallCommand(callNum, type, null);
		return callId;
	}
	
	/********************************************
	 * 拨打电话
	 * @param callNum 被叫号码
	 * @param type 呼叫类型
	 * @param stype 本地类型
	 *
	 */
	public int call(String callNum, String type, String stype) {
	    int callId = fastRCSImpl.sendNewCallCommand(callNum, type, stype);
		return callId;
	}

	/********************************************
	 * 应答电话
	 * @param callId
	 * @param type 呼叫类型
	 */
	public boolean answer(int callId, String type) {
	    int iRet = fastRCSImpl.sendAnswerCallCommand(callId, type);
		return (iRet == 0);
	}

	/********************************************
	 * 挂断电话
	 * @param callId
	 */
	public boolean close(int callId) {
	    // Always sends the fixed code 603; callers cannot choose another.
	    int iRet =  fastRCSImpl.sendCloseCallCommand(callId, 603);
		return (iRet == 0);
	}

	/********************************************
	 * 保持电话
	 * @param callId
	 */
	public boolean hold(int callId) {
	    int iRet =  fastRCSImpl.sendHoldCommand(callId);
		return (iRet == 0);
	}

	/********************************************
	 * 取回保持
	 * @param callId
	 */
	public boolean retrieve(int callId) {
	    int iRet =  fastRCSImpl.sendRetrieveCommand(callId);
		return (iRet == 0);
	}

	/********************************************
	 * 重呼(补拨)
	 * @param callId
	 * @param code 补拨号码
	 */
	public boolean redial(int callId, String code) {
	    int iRet =  fastRCSImpl.sendRedialCommand(callId, code);
		return (iRet == 0); 
	}

	/********************************************
	 * 获取音频设备能力
	 */
	public AudioCapsBean getAudioCaps() {
	    AudioCapsBean audioCapsBean = fastRCSImpl.sendGetAudioCapsCommand();
		return audioCapsBean;
	}

	/********************************************
	 *   获取视频设备能力
	 */
	public VideoCapsBean getVideoCaps() {
	    VideoCapsBean videoCapsBean = fastRCSImpl.sendGetVideoCapsCommand();
		return videoCapsBean;
	}

	/********************************************
	 *  设置音频设备参数
	 */
	public int setAudioCapsMute( ) {
	    return fastRCSImpl.sendSetAudioCapsMuteCommand();
	}

	/********************************************
	 *   设置视频设备参数
	 */
	public int setVideoCapsDevice( ) {
	    return fastRCSImpl.sendSetVideoCapsDeviceCommand();
	}

	/********************************************
	 * 启动录音录像
	 * @param callId
	 * @param path 文件存储路径
	 */
	public int startRecord(int callId, String path) {
	    return fastRCSImpl.sendStartRecordCommand(callId, path);
	}
	
	/********************************************
	 * 关闭录音录像
	 * @param callId
	 */
	public int stopRecord(int callId) {
	    return fastRCSImpl.sendStopRecord(callId);
	}
	
	 /**
     * 关闭/打开本地视频
     * @param callId   会话ID
     * @param type     开关标志
  */
	public int setLocalVideoSwitch(int callId, int type) {
		return fastRCSImpl.sendSwitchLocalVideoCommand(callId, type);
	}
	
	/**
     * 播放回铃
     */
    public void startBackRinging() {
    	// Uses the path from FastVoIPConfig.getSipRingtone and -1 as the second argument, and
    	// looks the implementation up directly instead of using fastRCSImpl.
    	FastVoIPImpl.getInstance().startBackRinging(FastVoIPConfig.getInstance().getSipRingtone(), -1);
    }
	
	/**
     * 停止回铃
     */
    public void stopBackRinging() {
    	FastVoIPImpl.getInstance().stopBackRinging();
    }
    
    
    /**
     * 播放文件
     * @param playPath
     * @param flag 循环参数
     */
    public void playFile(String playPath,int flag){
    	// flag is forwarded unchanged; its doc comment marks it as the loop setting.
    	FastVoIPImpl.getInstance().startPlayFile(playPath, flag);
    }
    
    /**
     * 关闭播放文件
     */
    public void endPlayFile(){
    	FastVoIPImpl.getInstance().stopPlayFile();
    }

    /**
     * 设置音频能力
     */
	public int setAudioDeviceCaps() {
	    return fastRCSImpl.sendSetAudioDeviceCapsCommand();
	}

	/**
     * 设置自动拒绝
     */
	public void setAutoReject(int bAutoReject) {
		// The int is passed as the whole argument to setCallConfig.
		fastRCSImpl.setCallConfig(bAutoReject);
	}
	/**
     * 停止音频服务
     */
	public void stopAudioService() {
	    fastRCSImpl.stopAudioService();
	}

	public View getLocalView(){
		return fastRCSImpl.getLocalView();
	}
	
	public View getRemoteView(){
		return fastRCSImpl.getRemoteView();
	}
}
