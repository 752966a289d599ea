package com.huawei.mcs.voip.sdk.uniswitch.callback;

/**
 * Call back interface for uniswitch event.
 */
public interface IUniSwitchCallBack {
    /**
     * Receives an event notification string together with its connection id and event type. The
     * meaning of the returned int is left to implementations.
     */
    public int notifyCallBack(String agentUrlEventNotifyBean, int connectId, String eventType);
}
