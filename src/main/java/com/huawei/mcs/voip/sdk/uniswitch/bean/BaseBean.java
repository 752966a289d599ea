/*
 * Maps a <call> element carrying a call id and a result code through Simple XML. Both elements are
 * required, so reading fails if either is missing, while extra elements are ignored.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "call", strict = false)
public class BaseBean {
    @Element(name = "id")
    private int callId;
    @Element(name = "code")
    private int code;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
