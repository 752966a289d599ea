/*
 * Holds the current call state as one int. It is read and written through methods synchronized on
 * the instance, so every thread sees the latest value.
 */
package com.huawei.mcs.voip.sdk.component.model;

public class VoipState {
    /**
     * 空闲
     */
    public static final int VOIP_CALLSTATE_IDLE = 0;

    /**
     * 初始化
     */
    public static final int VOIP_CALLSTATE_XMPP_INITIAL = 1;

    /**
     * 收到应答
     */
    public static final int VOIP_CALLSTATE_XMPP_REPLY = 2;

    /**
     * 呼叫中
     */
    public static final int VOIP_CALLSTATE_OUTING = 3;

    /**
     * 来电
     */
    public static final int VOIP_CALLSTATE_COMING = 4;

    /**
     * 通话
     */
    public static final int VOIP_CALLSTATE_CALLING = 5;

    /**
     * 保持
     */
    public static final int VOIP_CALLSTATE_HOLDING = 6;

    /**
     * 被保持
     */
    public static final int VOIP_CALLSTATE_HELD = 7;

    /**
     * 排队等待外呼
     */
    public static final int VOIP_CALLSTATE_WAIT_OUT = 8;

    /**
     * 对方忙回铃音
     */
    public static final int VOIP_BUSY_RINGING = 9;

    /**
     * 回铃音
     */
    public static final int VOIP_BACK_RINGING = 10;

    /**
     * Starts idle. setVoipCallState stores any int, so values outside the constants above are kept
     * as given.
     */
    private int voipCallState = VOIP_CALLSTATE_IDLE;

    public synchronized int getVoipCallState() {
        return voipCallState;
    }

    /**
     * Each call replaces the state outright, and nothing here checks which transitions are
     * allowed.
     */
    public synchronized void setVoipCallState(int voipCallState) {
        this.voipCallState = voipCallState;
    }
}
