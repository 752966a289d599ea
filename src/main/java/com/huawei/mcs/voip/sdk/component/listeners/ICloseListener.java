package com.huawei.mcs.voip.sdk.component.listeners;

/**
 * 挂断监听器，通话挂断后回调
 */
public interface ICloseListener
{
    /**
     * 通话挂断
     * 
     * @param error
     * @param errorDesp
     * @param fsmState
     */
    void onClosed(int error, String errorDesp, int fsmState);
}
