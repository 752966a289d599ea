/*
 * Holds call settings bound to a <call> XML element through Simple XML, where every element is
 * optional. Field initializers act as defaults: the framework creates the object with its
 * no-argument constructor and then sets only the elements it finds. For example, a missing
 * <min-se> leaves minSe at 90 and a missing <max-call-num> leaves maxCallNum at 1. When the object
 * is written out, the int fields always appear, while a null String or extension field is left
 * out.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "call", strict = false)
public class CallConfig {
    @Element(name = "max-call-num", required = false)
    private int maxCallNum = 1;
    /**
     * Has no initializer, so it stays 0 unless <auto-reject> is present.
     */
    @Element(name = "auto-reject", required = false)
    private int autoReject;
    @Element(name = "addvideomode", required = false)
    private String addvideomode = "optional";
    /**
     * Null unless an <extension> element is read or set, so getCallExtension may return null.
     */
    @Element(name = "extension", required = false)
    private CallExtension callExtension;
    @Element(name = "options-interval", required = false)
    private int optionsInterval = 0;
    @Element(name = "session-expires", required = false)
    private int sessionExpires = 0;
    @Element(name = "min-se", required = false)
    private int minSe = 90;
    @Element(name = "refresher", required = false)
    private int refresher = 0;
    /**
     * An input without <user-agent> keeps this default string; an explicit empty element replaces
     * it.
     */
    @Element(name = "user-agent", required = false)
    private String userAgent = "FAST SDK";

    public int getAutoReject() {
        return autoReject;
    }

    public void setAutoReject(int autoReject) {
        this.autoReject = autoReject;
    }

    public int getMaxCallNum() {
        return maxCallNum;
    }

    public void setMaxCallNum(int maxCallNum) {
        this.maxCallNum = maxCallNum;
    }

    public String getAddvideomode() {
        return addvideomode;
    }

    public void setAddvideomode(String addvideomode) {
        this.addvideomode = addvideomode;
    }

    public CallExtension getCallExtension() {
        return callExtension;
    }

    public void setCallExtension(CallExtension callExtension) {
        this.callExtension = callExtension;
    }

    public int getOptionsInterval() {
        return optionsInterval;
    }

    public void setOptionsInterval(int optionsInterval) {
        this.optionsInterval = optionsInterval;
    }

    public int getSessionExpires() {
        return sessionExpires;
    }

    public void setSessionExpires(int sessionExpires) {
        this.sessionExpires = sessionExpires;
    }

    public int getMinSe() {
        return minSe;
    }

    public void setMinSe(int minSe) {
        this.minSe = minSe;
    }

    public int getRefresher() {
        return refresher;
    }

    public void setRefresher(int refresher) {
        this.refresher = refresher;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
