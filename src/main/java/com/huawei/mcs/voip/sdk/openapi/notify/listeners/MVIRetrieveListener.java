/*
 * Reports the result of retrieving a held call through onRetrieveResult, or the call's end through
 * onClosed.
 */
package com.huawei.mcs.voip.sdk.openapi.notify.listeners;

import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVClosedBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVRetrieveResultBean;

/**
 * 呼叫取回回调
 *
 */
public interface MVIRetrieveListener {
    void onRetrieveResult(MVRetrieveResultBean retrieveResultBean) ;
    void onClosed(MVClosedBean closedBean) ;
}
