/*
 * Callbacks for answering a call, reporting either the move to talking or the call's close.
 */
package com.huawei.mcs.voip.sdk.openapi.notify.listeners;

import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVClosedBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVTalkingBean;

public interface MVIAnswerListener {
    void onTalking(MVTalkingBean mvTalkingBean) ;
    void onClosed(MVClosedBean closedBean) ;
}
