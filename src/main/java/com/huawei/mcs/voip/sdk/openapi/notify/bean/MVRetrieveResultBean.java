package com.huawei.mcs.voip.sdk.openapi.notify.bean;

/**
 * Result of mvRetrieve: 12000 for success, 12001 for failure.
 */
public class MVRetrieveResultBean {

    private int resultCode;// 结果码

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
