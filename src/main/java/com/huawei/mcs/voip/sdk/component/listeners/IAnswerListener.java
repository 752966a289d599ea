package com.huawei.mcs.voip.sdk.component.listeners;

import com.huawei.mcs.voip.sdk.uniswitch.bean.TalkingNotifyBean;

/**
 * 来电接听接口
 */
public interface IAnswerListener extends IBaseListener
{
    /**
     * 通话中回调
     * 
     * @param talkingNotifyBean
     */
    void onTalking(TalkingNotifyBean talkingNotifyBean);
}
