package com.huawei.mcs.voip.sdk.component;

import com.huawei.mcs.voip.sdk.component.model.VoipState;

/**
 * The call as CallManager sees it: the engine's call id, -1 until the engine has given one, and
 * the call state (VoipState) that decides which operations and listeners apply.
 */
public class CallSession extends VoipState {

    private int callId = -1;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }
}
