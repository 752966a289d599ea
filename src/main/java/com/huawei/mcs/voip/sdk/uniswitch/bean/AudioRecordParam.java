package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Start (media command 43) or stop (44) recording of a session:
 * &lt;media&gt;&lt;session-id&gt;S&lt;/session-id&gt;&lt;type&gt;3&lt;/type&gt;&lt;filename&gt;F&lt;/filename&gt;&lt;/media&gt;.
 * The stop command leaves filename out.
 */
@Root(name = "media", strict = false)
public class AudioRecordParam {
    @Element(name = "session-id", required = false)
    private String sessionId;

    /**
     * Which streams are recorded; the SDK always sends 3.
     */
    @Element(required = false)
    private int type;

    @Element(name = "filename", required = false)
    private String fileName;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
