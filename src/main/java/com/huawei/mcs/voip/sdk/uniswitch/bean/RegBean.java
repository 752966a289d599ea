package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Registration notification (register response, deregister response, registration state and
 * service lost). Every element is optional: a missing int reads as 0 and a missing string as null.
 * result 0 with errorcode 0 means the request succeeded.
 */
@Root(name = "reg", strict = false)
public class RegBean {
    @Element(required = false)
    private int id;
    @Element(required = false)
    private int result;
    /**
     * SIP response code of a failure; the receiver sets 533 itself when the service is lost.
     */
    @Element(required = false)
    private int errorcode;
    /**
     * Registration state, e.g. "Active", "Retrying" or "Terminated".
     */
    @Element(required = false)
    private String state;
    /**
     * Event that led to the state, e.g. "registered" or "deactivated".
     */
    @Element(required = false)
    private String event;
    @Element(name = "retry-after", required = false)
    private int retryAfter;

    public int getId() {
        return id;
    }

    public int getResult() {
        return result;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getState() {
        return state;
    }

    public String getEvent() {
        return event;
    }

    public int getRetryAfter() {
        return retryAfter;
    }

    public void setRetryAfter(int retryAfter) {
        this.retryAfter = retryAfter;
    }
}
