package com.huawei.mcs.voip.sdk.component.listeners;

import com.huawei.mcs.voip.sdk.uniswitch.bean.TalkingNotifyBean;

/**
 * 发起呼叫接口
 */
public interface ICallListener extends IBaseListener
{
    /**
     * 振铃接口
     * 
     * @param ringingType
     * @param desc
     */
    void onRinging(int ringingType, String desc);

    /**
     * 通话中回调
     * 
     * @param talkingNotifyBean
     */
    void onTalking(TalkingNotifyBean talkingNotifyBean);

    /**
     * 队列等待通知
     * 
     * @param position
     * @param desc
     */
    void onQueued(int position, String desc);
}
