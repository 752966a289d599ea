/*
 * Serialized by Simple XML into the call element of the video direction command; the caller fills
 * all three fields through the setters before writing it.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Adds or removes one video direction of a call (call command 16):
 * &lt;call&gt;&lt;id&gt;C&lt;/id&gt;&lt;operation&gt;add|del&lt;/operation&gt;&lt;direction&gt;local&lt;/direction&gt;&lt;/call&gt;.
 */
@Root(name = "call", strict = false)
public class CallVedioSeperateControlBean {
    /**
     * Written as the id element; an unset int is written as 0.
     */
    @Element(name = "id")
    private int callId;

    @Element
    private String operation;

    @Element
    private String direction;

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
