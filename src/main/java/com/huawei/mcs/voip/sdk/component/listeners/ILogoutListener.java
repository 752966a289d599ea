package com.huawei.mcs.voip.sdk.component.listeners;

/**
 * 登出SC监听器
 */
public interface ILogoutListener {
    /**
     * Called when logout sucessfully
     *
     * @param errorCode
     * @param errorDesp
     */
    public void onLogoutSuccessful(int errorCode, String errorDesp);

    /**
     * Called when logout failed
     *
     * @param errorCode
     * @param state
     */
    public void onLogoutFailure(int errorCode, int state);
}
