/*
 * Maps a <call> result element through Simple XML. The id element is required, while the remote
 * URI, SDP flag, reason text, response code, reason header and SIP extension are optional. Absent
 * int elements read as 0 and absent String or extension elements as null, so a rspcode of 0 means
 * either no element or an explicit zero. Unknown elements are skipped.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "call", strict = false)
public class CallResultBean {
    @Element
    private int id;
    @Element(name = "remote-uri", required = false)
    private String remoteUri;
    /**
     * Parsed as an int, unlike AlertingNotifyBean's String field of the same element name, so
     * non-numeric text here makes the read throw.
     */
    @Element(name = "with-sdp", required = false)
    private int withSdp;
    @Element(required = false)
    private String reason;
    @Element(required = false)
    private int rspcode;
    @Element(name = "reason-header", required = false)
    private String reasonHeader;
    /**
     * Null when <sip-extension> is absent from the result.
     */
    @Element(name = "sip-extension", required = false)
    private SipExtension sipExtension;

    public SipExtension getSipExtension() {
        return sipExtension;
    }

    public void setSipExtension(SipExtension sipExtension) {
        this.sipExtension = sipExtension;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public int getWithSdp() {
        return withSdp;
    }

    public void setWithSdp(int withSdp) {
        this.withSdp = withSdp;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getRspcode() {
        return rspcode;
    }

    public void setRspcode(int rspcode) {
        this.rspcode = rspcode;
    }

    public String getReasonHeader() {
        return reasonHeader;
    }

    public void setReasonHeader(String reasonHeader) {
        this.reasonHeader = reasonHeader;
    }
}
