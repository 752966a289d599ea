package com.huawei.mcs.voip.sdk.component.listeners;

import com.huawei.mcs.voip.sdk.uniswitch.bean.AlertingNotifyBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.DeviceInfoBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.NetInfoBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.TalkingNotifyBean;

/**
 * Callbacks for a call in progress, from alerting through hold, retrieve and hang-up, plus
 * registration, media, queue, network quality and audio device events. It declares onClosed with
 * the same signature as IBaseListener but does not extend it, so an implementation is not an
 * IBaseListener.
 */
public interface ICallBackBaseListener {
    /**
     * 振铃接口
     * 
     * @param alertingNotifyBean
     */
    void onAlerting(AlertingNotifyBean alertingNotifyBean);

    /**
     * 恢复通话回调
     * 
     * @param talkingNotifyBean
     */
    void onRetrieved(TalkingNotifyBean talkingNotifyBean);

    /**
     * 被保持回调
     * 
     * @param errorCode
     */
    void onHeld(int errorCode);

    /**
     * 挂机回调
     * 
     * @param error
     * @param errorDesp
     * @param fsmState
     */
    void onClosed(int error, String errorDesp, int fsmState);

    /**
     * 注册状态回调
     * 
     * @param regStateType
     * @param errorCode
     * @param desc
     * @param fsmState
     */
    void onRegState(int regStateType, String errorCode, String desc,
            int fsmState);

    /**
     * 媒体打开结果通知
     * 
     * @param errorCode
     */
    void onMediaOpening(int errorCode);

    /**
     * 排队通知
     * 
     * @param alertingNotifyBean
     */
    void onQueue(AlertingNotifyBean alertingNotifyBean);

    /**
     * 当前网络质量改变通知
     */
    void onNetQualityChange(int netType, NetInfoBean.NetInfo uplinkObj, NetInfoBean.NetInfo downlinkObj);

    /**
     * 音频设备切换的回调
     */
    void onDeviceChanged(DeviceInfoBean.AudioCapturerListInfo changedAudioCapturerInfo, DeviceInfoBean.AudioPlaybackListInfo changedAudioPlaybackInfo);
}
