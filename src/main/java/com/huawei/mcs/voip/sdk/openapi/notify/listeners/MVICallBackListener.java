/*
 * Callback set for events outside a single request's listener: login state changes, alerting,
 * calls held or retrieved, audio device changes, network quality updates, call close and recording
 * state.
 */
package com.huawei.mcs.voip.sdk.openapi.notify.listeners;

import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVAlertingBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVClosedBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVDeviceInfoBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVHeldBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVLoginStateBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVNetQualityBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVRetrievedBean;

public interface MVICallBackListener {
    void onLoginState(MVLoginStateBean mvLoginStateBean) ;
    void onAlerting(MVAlertingBean mvAlertingBean) ;
    void onClosed(MVClosedBean closedBean) ;
    void onRetrieved(MVRetrievedBean mvRetrievedBean) ;
    void onHeld(MVHeldBean mvHeldBean) ;
    void onDeviceChanged(MVDeviceInfoBean mvDeviceInfoBean) ;
    void onNetQualityChange(MVNetQualityBean mvNetQualityBean);
    /**
     * Unlike the other callbacks, the status arrives as a bare int rather than a bean.
     */
    void onRecordState(int  recordStatus) ; //录音状态
}
