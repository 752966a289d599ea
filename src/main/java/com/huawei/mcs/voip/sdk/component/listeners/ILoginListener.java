package com.huawei.mcs.voip.sdk.component.listeners;

/**
 * 登录SC监听器
 */
public interface ILoginListener
{
    /**
     * Called when registration sucessfully
     * 
     * @param errorCode
     * @param errorDesp
     */
    public void onLoginSuccessful(int errorCode, String errorDesp);

    /**
     * Called when registration failed
     * 
     * @param errorCode
     * @param state
     */
    public void onLoginFailure(int errorCode, int state);
}
