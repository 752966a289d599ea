/*
 * Holds the mutable state of one fast call: call id, session id, call status, recording status and
 * a local type string. Each new instance starts with both ids at -1, status IDLE and recording
 * RECORD_IDLE. Callers change these fields through the setters, and FastCallSessionManager finds
 * sessions by comparing the ids.
 */
package com.huawei.mcs.voip.sdk.uniswitch;

public class FastCallSession {
    /**
     * Call status and recording status both count up from BASE, so IDLE and RECORD_IDLE are both
     * 1. A value is therefore only meaningful together with the field it came from.
     */
    public static final int BASE = 0;
    public static final int IDLE = BASE + 1;
    public static final int OUTING = BASE + 2;
    public static final int COMING = BASE + 3;
    public static final int RINGING = BASE + 4;
    public static final int MEDIA_OPENING = BASE + 5;
    public static final int TALKING = BASE + 6;

    public static final int RECORD_IDLE = BASE + 1;
    public static final int RECORD_STARTED = BASE + 2;//录音开始
    public static final int RECORD_PAUSED = BASE + 3;//录音暂停

    private int callId;
    private int sessionId;
    private int status;
    private int recordStatus;
    private String localType;

    {
        // -1 marks an id not yet set. Until setCallId runs, a manager lookup for call id -1 would
        // match this session.
        this.callId = -1;
        this.sessionId = -1;
        this.status = IDLE;
        this.recordStatus = RECORD_IDLE;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getLocalType() {
        return localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
