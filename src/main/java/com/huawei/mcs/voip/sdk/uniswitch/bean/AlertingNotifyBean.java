/*
 * Maps an alerting-call <call> XML element into fields through the Simple XML framework, with
 * nested classes for the <session> media description and the optional <alert-info> element. The
 * framework builds the object with its no-argument constructor and then sets only the fields whose
 * elements are present, so absent optional elements leave String and object fields null and int
 * fields 0. Every root here is non-strict, so unknown elements and attributes are skipped instead
 * of failing the read. Reading does fail when any of the four required elements, id, to-uri,
 * remote-uri and session, is missing.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "call", strict = false)
public class AlertingNotifyBean {
    /**
     * Required element; the read throws if it is absent or its text cannot be parsed as an int.
     */
    @Element
    private int id;
    @Element(name = "to-uri")
    private String toUri;
    @Element(name = "remote-uri")
    private String remoteUri;
    @Element(name = "remote-displayname", required = false)
    private String remoteDisplayname;
    @Element(name = "remote-number", required = false)
    private String remoteNumber;
    @Element(name = "service-type", required = false)
    private String serviceType;
    @Element(required = false)
    private String subject;
    /**
     * Optional int, so a missing <session-id> reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    @Element(name = "session-id", required = false)
    private int sessionId;
    /**
     * Kept as raw text here, so any value is accepted; CallResultBean maps the same element name
     * to an int.
     */
    @Element(name = "with-sdp", required = false)
    private String withSdp;
    @Element(required = false)
    private String isfocus;
    @Element(name = "call-info", required = false)
    private String callInfo;
    @Element(name = "p-asserted-identity-uri", required = false)
    private String p_asserted_identity_uri;
    @Element(name = "p-asserted-identity-displayname", required = false)
    private String p_asserted_identity_displayname;
    @Element(name = "contact", required = false)
    private String contactUri;
    /**
     * Required, unlike most elements here; a <call> without <session> makes the whole read throw.
     */
    @Element(name = "session")
    private Session session;
    @Element(name = "alert-info", required = false)
    private AlertInfo alertInfo;

    public AlertInfo getAlertInfo() {
        return alertInfo;
    }

    public void setAlertInfo(AlertInfo alertInfo) {
        this.alertInfo = alertInfo;
    }


    public String getToUri() {
        return toUri;
    }

    public void setToUri(String toUri) {
        this.toUri = toUri;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getId() {
        return id;
    }

    public String getRemoteDisplayname() {
        return remoteDisplayname;
    }

    public void setRemoteDisplayname(String remoteDisplayname) {
        this.remoteDisplayname = remoteDisplayname;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCallInfo() {
        return callInfo;
    }

    public void setCallInfo(String callInfo) {
        this.callInfo = callInfo;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getRemoteNumber() {
        return remoteNumber;
    }

    public void setRemoteNumber(String remoteNumber) {
        this.remoteNumber = remoteNumber;
    }

    public String getWithSdp() {
        return withSdp;
    }

    public void setWithSdp(String withSdp) {
        this.withSdp = withSdp;
    }

    public String getIsfocus() {
        return isfocus;
    }

    public void setIsfocus(String isfocus) {
        this.isfocus = isfocus;
    }

    public String getP_asserted_identity_uri() {
        return p_asserted_identity_uri;
    }

    public void setP_asserted_identity_uri(String p_asserted_identity_uri) {
        this.p_asserted_identity_uri = p_asserted_identity_uri;
    }

    public String getP_asserted_identity_displayname() {
        return p_asserted_identity_displayname;
    }

    public void setP_asserted_identity_displayname(String p_asserted_identity_displayname) {
        this.p_asserted_identity_displayname = p_asserted_identity_displayname;
    }

    public String getContactUri() {
        return contactUri;
    }

    public void setContactUri(String contactUri) {
        this.contactUri = contactUri;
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

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * Binds <session>: the optional count attribute, plus the <content> entries that sit directly
     * under <session> with no wrapper element. Each entry is named by SessionContent's root name.
     */
    @Root(strict = false)
    public static class Session {
        @Attribute(required = false)
        private int count;
        /**
         * Stays null when <session> has no <content> children, so callers get null rather than an
         * empty list.
         */
        @ElementList(inline = true, required = false)
        private List<SessionContent> cList;

        public int getCount() {
            return count;
        }

        public void setCount(int conunt) {
            this.count = conunt;
        }

        public List<SessionContent> getcList() {
            return cList;
        }

        public void setcList(List<SessionContent> cList) {
            this.cList = cList;
        }

        /**
         * Picks the media kind from count alone and never looks at cList: 1 gives audio, 2 gives
         * video, and any other value falls back to audio. For example, a missing count attribute
         * reads as 0 and yields audio, and count 3 also yields audio.
         */
        public String getContent() {
            String str = count == 1 ? "audio" : count == 2 ? "video" : "audio";
            return str;
        }

    }

    /**
     * One <content> entry: the element's text goes to content and its sendmode attribute to
     * sendmode. Both are optional, so either can be null.
     */
    @Root(name = "content", strict = false)
    public static class SessionContent {
        @Attribute(required = false)
        private String sendmode;
        @Text(required = false)
        private String content;

        public String getSendmode() {
            return sendmode;
        }

        public void setSendmode(String sendmode) {
            this.sendmode = sendmode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * The element text of <alert-info> goes to alertInfo and its info attribute to alertInfoInfo;
     * both may be null.
     */
    @Root(name = "alert-info", strict = false)
    public static class AlertInfo {
        @Text(required = false)
        private String alertInfo;
        @Attribute(name = "info", required = false)
        private String alertInfoInfo;

        public String getAlertInfo() {
            return alertInfo;
        }

        public void setAlertInfo(String alertInfo) {
            this.alertInfo = alertInfo;
        }

        public String getAlertInfoInfo() {
            return alertInfoInfo;
        }

        public void setAlertInfoInfo(String alertInfoInfo) {
            this.alertInfoInfo = alertInfoInfo;
        }
    }
}
