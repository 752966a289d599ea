/*
 * Audio call that hands call, answer, hold, retrieve and close to the FastVoIP held by its
 * superclass, passing "audio" as the media type for call and answer. Answer, hold, retrieve and
 * close all act on the id stored in the shared CallSession.
 */
package com.huawei.mcs.voip.sdk.component;

import com.huawei.mcs.voip.sdk.uniswitch.FastVoIP;

public class FastAudioCall extends FastCall {

    protected FastAudioCall(boolean caller, FastVoIP voip, CallSession session) {
        super(caller, voip, session);
    }

    @Override
    public int call(String phoneNum) {
        int ret = super.getFastVoIP().call(phoneNum, "audio");
        // The id returned by FastVoIP is saved in the session so that later operations on this
        // object target this call.
        super.getCallSession().setCallId(ret);
        return ret;
    }

    @Override
    public boolean answer() {
        int ret = super.getCallSession().getCallId();
        return super.getFastVoIP().answer(ret, "audio");
    }

    @Override
    public boolean hold() {
        int ret = super.getCallSession().getCallId();
        return super.getFastVoIP().hold(ret);
    }

    @Override
    public boolean retrieve() {
        int ret = super.getCallSession().getCallId();
        return super.getFastVoIP().retrieve(ret);
    }

    @Override
    public boolean close() {
        int ret = super.getCallSession().getCallId();
        return super.getFastVoIP().close(ret);
    }

    @Override
    public String getType() {
        return "audio";
    }

}
