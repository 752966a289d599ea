package com.huawei.mcs.voip.sdk.component;

import com.huawei.mcs.voip.sdk.uniswitch.FastVoIP;

/**
 * One call placed or received through FastVoIP. Subclasses give the media type; the call id lives
 * in the CallSession.
 */
public abstract class FastCall implements ICall {

    /**
     * true for an outgoing call, false for an incoming one.
     */
    private boolean mCaller;

    private FastVoIP mFastVoIP;

    private CallSession mCallSession;

    protected FastCall(boolean caller, FastVoIP voip, CallSession session) {
        mCaller = caller;
        mFastVoIP = voip;
        mCallSession = session;
    }

    public boolean isCaller() {
        return mCaller;
    }

    public FastVoIP getFastVoIP() {
        return mFastVoIP;
    }

    public CallSession getCallSession() {
        return mCallSession;
    }
}
