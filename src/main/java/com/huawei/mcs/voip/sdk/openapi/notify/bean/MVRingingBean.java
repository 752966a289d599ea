/*
 * Ringing notification passed to MVICallListener.onRinging; its one String field is null until
 * set.
 */
package com.huawei.mcs.voip.sdk.openapi.notify.bean;

public class MVRingingBean {

    /* 响铃剩余时间，预留字段*/
    private  String remainCallTime;

    public String getRemainCallTime() {
        return remainCallTime;
    }

    public void setRemainCallTime(String remainCallTime) {
        this.remainCallTime = remainCallTime;
    }
}
