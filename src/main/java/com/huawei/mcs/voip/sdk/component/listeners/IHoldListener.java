package com.huawei.mcs.voip.sdk.component.listeners;

/**
 * 通话中保持通话接口
 */
public interface IHoldListener extends IBaseListener
{

    /**
     * 保持中回调
     */
    void onHolding(int errorCode);

    /**
     * 保持中失败回调
     * 
     * @param errorCode
     */
    void onHoldFailure(int errorCode);

}
