package com.huawei.mcs.voip.sdk.component.listeners;

/**
 * Listener基接口
 */
public interface IBaseListener
{
    /**
     * 已挂机回调
     */
    void onClosed(int error, String errorDesp, int fsmState);
}
