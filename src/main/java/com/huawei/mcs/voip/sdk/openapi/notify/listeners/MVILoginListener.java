/*
 * Single callback that delivers the result of a login attempt.
 */
package com.huawei.mcs.voip.sdk.openapi.notify.listeners;

import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVLoginResultBean;

public interface MVILoginListener {
    void onLoginResult(MVLoginResultBean mvLoginResultBean) ;
}
