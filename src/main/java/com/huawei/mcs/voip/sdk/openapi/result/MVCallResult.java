package com.huawei.mcs.voip.sdk.openapi.result;

/**
 * Result of mvCall: 0 when the call was placed, -1 otherwise.
 */
public class MVCallResult {

    private int resultCode;// 结果码

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
