/*
 * Reports a placed call's progress through three callbacks, ringing, talking and closed, each
 * carrying its own bean.
 */
package com.huawei.mcs.voip.sdk.openapi.notify.listeners;

import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVClosedBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVRingingBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVTalkingBean;

/**
 * 呼叫响应回调
 *
 */
public interface MVICallListener {
     void onRinging(MVRingingBean mvRingingBean) ;
     void onTalking(MVTalkingBean mvTalkingBean) ;
     void onClosed(MVClosedBean closedBean) ;
}
