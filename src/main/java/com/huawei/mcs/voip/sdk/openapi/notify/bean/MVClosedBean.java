package com.huawei.mcs.voip.sdk.openapi.notify.bean;

/**
 * Passed to every onClosed. rspCode is one of the 10000-10999 codes MVApi maps a close to, and
 * rspDesc its text.
 */
public class MVClosedBean {

    private int rspCode;// 结束原因码
    private String rspDesc;// 结束原因描述

    public int getRspCode() {
        return rspCode;
    }

    public void setRspCode(int rspCode) {
        this.rspCode = rspCode;
    }

    public void setRspDesc(String rspDesc) {
        this.rspDesc = rspDesc;
    }
}
