/*
 * Maps a call XML notification to beans: a required id and session, plus an optional remote URI
 * and SIP extension, with unknown elements ignored. The session holds a count attribute and an
 * inline list of content elements, and each entry becomes a SessionContent with its text and
 * sendmode.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "call", strict = false)
public class TalkingNotifyBean {
    @Element
    private int id;

    @Element(name = "remote-uri", required = false)
    private String remoteUri;
    @Element(name = "session")
    private Session session;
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

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * count and the content list are read independently, and nothing checks that count matches the
     * list size; a missing list leaves cList null.
     */
    @Root(strict = false)
    public static class Session {
        @Attribute(required = false)
        private int count;

        @ElementList(inline = true, required = false)
        private List<SessionContent> cList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<SessionContent> getcList() {
            return cList;
        }

        public void setcList(List<SessionContent> cList) {
            this.cList = cList;
        }

        /**
         * Derives the media type from count alone: 1 gives audio, 2 gives video, and any other
         * value, including 0 when the attribute is missing, falls back to audio. For example,
         * count 3 yields audio, and the content list is never consulted.
         */
        public String getContent() {
            return count == 1
                    ? "audio"
                    : count == 2
                    ? "video"
                    : "audio";
        }
    }

    @Root(name = "content", strict = false)
    public static class SessionContent {
        /**
         * Text and sendmode are both optional and stay null when absent.
         */
        @Text(required = false)
        private String content;
        @Attribute(required = false)
        private String sendmode;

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

}
