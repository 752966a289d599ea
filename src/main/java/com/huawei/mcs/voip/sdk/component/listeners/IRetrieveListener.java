package com.huawei.mcs.voip.sdk.component.listeners;

import com.huawei.mcs.voip.sdk.uniswitch.bean.TalkingNotifyBean;

/**
 * 恢复通话接口
 */
public interface IRetrieveListener extends IBaseListener
{
    /**
     * 恢复通话回调
     * 
     * @param talkingNotifyBean
     */
    void onRetrieved(TalkingNotifyBean talkingNotifyBean);

    /**
     * 失败回调
     * 
     * @param errorCode
     */
    void onRetrieveFailure(int errorCode);

}
