package com.huawei.mcs.voip.sdk.openapi.notify.bean;

/**
 * Result of mvHold: 12000 for success, 12001 for failure.
 */
public class MVHoldResultBean {

    private int resultCode;// 结果码

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
