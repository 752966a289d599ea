/*
 * Reports the outcome of a hold request through onHoldResult, or the call's end through onClosed.
 */
package com.huawei.mcs.voip.sdk.openapi.notify.listeners;

import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVClosedBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVHoldResultBean;

/**
 * 呼叫保持回调
 *
 */
public interface MVIHoldListener {

     void onHoldResult(MVHoldResultBean mvHoldResultBean) ;
     void onClosed(MVClosedBean closedBean) ;
}
