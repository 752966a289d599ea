package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * DTMF digits for a session (media command 62):
 * &lt;media&gt;&lt;session-id&gt;S&lt;/session-id&gt;&lt;code&gt;123&lt;/code&gt;&lt;/media&gt;. The caller
 * puts the session id of the call into callId and has already turned '*' into 10 and '#' into 11.
 */
@Root(name = "media", strict = false)
public class RedialBean {
    @Element(name = "session-id")
    private int callId;

    @Element
    private String code;

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
