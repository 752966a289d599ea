package com.huawei.mcs.voip.sdk.uniswitch.bean;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Answer with an explicit media list, used for every answer that is not audio only:
 * &lt;call&gt;&lt;id&gt;C&lt;/id&gt;&lt;session count="2"&gt;&lt;content&gt;audio&lt;/content&gt;
 * &lt;content&gt;video&lt;/content&gt;&lt;/session&gt;&lt;/call&gt;.
 */
@Root(name = "call", strict = false)
public class AnswerCallBean {
    @Element
    private int id;

    @Element(name = "session")
    private Session session;

    public void setId(int id) {
        this.id = id;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    @Root(strict = false)
    public static class Session {
        /**
         * Set by the caller to the number of entries in cList.
         */
        @Attribute(required = false)
        private int count;

        @ElementList(inline = true, required = false)
        private List<SessionContent> cList;

        public void setCount(int count) {
            this.count = count;
        }

        public void setcList(List<SessionContent> cList) {
            this.cList = cList;
        }
    }

    @Root(name = "content", strict = false)
    public static class SessionContent {
        @Text
        private String content;

        public void setContent(String content) {
            this.content = content;
        }
    }
}
