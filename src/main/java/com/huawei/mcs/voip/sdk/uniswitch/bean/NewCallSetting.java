/*
 * Maps the XML call element used to start a call: caller and callee addresses, call type, subject,
 * and a session that lists media contents with their send modes. from, to and session are
 * required. The other strings default to normal or to empty, so they are always written unless set
 * to null. Session holds a count attribute and an inline list of SessionContent, each a content
 * element with a sendmode attribute and text.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * "body": {
 * "call": {
 * "from": "sip:caller@sip.example",
 * "to": "sip:callee@sip.example",
 * "type": "normal"     //normal |conference
 * "subject":"",
 * "session":{
 * "$count":2,
 * "content":[
 * {"$sendmode":"sendrecv",  "$text":"main"},
 * {"$sendmode":"inactive", "$text":"slides"},...
 * ]
 * },
 * "service-type":"",
 * "filepath":""
 * }
 * }
 **/
@Root(name = "call", strict = false)
public class NewCallSetting {
    @Element
    private String from;

    @Element
    private String to;

    /**
     * Defaults to normal. The inline comment names normal and conference, but nothing here checks
     * the value.
     */
    @Element(name = "type", required = false)
    private String newCallType = "normal";//normal |conference

    /**
     * These empty defaults are non-null, so a new instance writes empty subject, service-type and
     * filepath elements rather than leaving them out.
     */
    @Element(required = false)
    private String subject = "";

    @Element(name = "session")
    private Session session;

    @Element(name = "service-type", required = false)
    private String serviceType = "";

    @Element(required = false)
    private String filepath = "";

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getNewCallType() {
        return newCallType;
    }

    public void setNewCallType(String newCallType) {
        this.newCallType = newCallType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    @Root(strict = false)
    public static class Session {
        /**
         * count is a separate attribute that is not derived from cList, so changing the list does
         * not update it.
         */
        @Attribute(required = false)
        private int count;

        /**
         * Inline means each entry is written directly under session as a content element, with no
         * wrapper, and the tag comes from the root of SessionContent; a null list writes no
         * entries. Example: two entries give <session count="2"><content
         * sendmode="sendrecv">main</content><content
         * sendmode="inactive">slides</content></session>.
         */
        @ElementList(inline = true , required = false)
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
    }

    @Root(strict = false, name = "content")
    public static class SessionContent {
        /**
         * The text and sendmode are both required, so a content element lacking either fails to
         * read, and a null in either fails on write.
         */
        @Text
        private String content;

        @Attribute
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
