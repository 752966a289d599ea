package com.huawei.mcs.voip.sdk.openapi.notify.bean;

/**
 * Result of a login: 12000 for success, 12002 for failure, with a description.
 */
public class MVLoginResultBean {

    private int resultCode;// 结果码
    private String resultDesc;// 结果描述

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
