/*
 * Adds one callback, for audio recording state, to the base call callback set.
 */
package com.huawei.mcs.voip.sdk.component.listeners;

public interface ICallBackListener extends ICallBackBaseListener {

    /**
     * 音频录制状态通知
     * 
     * @param state
     */
    void onAudioRecordState(int state);

}
