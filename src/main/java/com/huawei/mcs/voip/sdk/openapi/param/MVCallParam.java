/*
 * Parameters for placing a call: the number to call and a call type code. Type codes pair up by
 * network, 0 and 1 for CTC and 2 and 3 for CTP, with the even value for audio and the odd for
 * video. An unset callType reads 0, which is CTC audio.
 */
package com.huawei.mcs.voip.sdk.openapi.param;

public class MVCallParam {

    /* 被叫端号码*/
    private String calleeNum;
    /* 呼叫类型*/
    private int callType;

    /**
     * CTC互联视频呼叫
     */

    public final static int CALL_TYPE_CTC_VIDEO = 1;
    /**
     * CTP互联视频呼叫
     */
    public final static int CALL_TYPE_CTP_VIDEO = 3;

    /**
     * CTC互联音频呼叫
     */
    public final static int CALL_TYPE_CTC_AUDIO = 0;
    /**
     * CTP互联音频呼叫
     */
    public final static int CALL_TYPE_CTP_AUDIO = 2;

    public String getCalleeNum() {
        return calleeNum;
    }

    public void setCalleeNum(String calleeNum) {
        this.calleeNum = calleeNum;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

}
