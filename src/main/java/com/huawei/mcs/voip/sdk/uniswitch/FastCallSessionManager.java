/*
 * Keeps at most two fast-call sessions in one shared, eagerly created instance: a current slot and
 * a waiting slot. Every method is synchronized on that instance, so slot changes and lookups do
 * not interleave. Methods that match by call id or session id check the current slot before the
 * waiting one.
 */
package com.huawei.mcs.voip.sdk.uniswitch;

public class FastCallSessionManager {

    private static  FastCallSessionManager INSTANCE = new FastCallSessionManager();

    public static FastCallSessionManager getInstance(){
        return INSTANCE;
    }

    private FastCallSession mCurrentCallSession;

    private FastCallSession mWaitCallSession;

    private FastCallSessionManager(){

    }

    /**
     * Fills the current slot first, then the waiting slot. When both are taken, the session is not
     * stored. Adding the same object twice puts it in both slots.
     */
    public synchronized void addCallSession(FastCallSession session){
        if(null == mCurrentCallSession){
            mCurrentCallSession = session;
        }else if(null == mWaitCallSession) {
            mWaitCallSession = session;
        }
    }

    /**
     * Clears only the first slot whose call id matches. The waiting session is not moved up when
     * the current one is removed, so the next add fills the empty current slot.
     */
    public synchronized void delCallSession(int callId){
        if(null != mCurrentCallSession && mCurrentCallSession.getCallId() == callId){
            mCurrentCallSession = null;
        }else if(null != mWaitCallSession && mWaitCallSession.getCallId() == callId){
            mWaitCallSession = null;
        }
    }

    public synchronized FastCallSession getCallSession(int callId){
        if(null != mCurrentCallSession && mCurrentCallSession.getCallId() == callId){
            return mCurrentCallSession;
        }else if(null != mWaitCallSession && mWaitCallSession.getCallId() == callId){
            return mWaitCallSession;
        }
        return null;
    }

    /**
     * When neither slot matches, the argument is returned unchanged; for example, an unknown call
     * id 5 yields 5. A caller therefore cannot tell a miss from a session whose two ids are equal.
     */
    public synchronized int getSessionId(int callId){
        if(null != mCurrentCallSession && mCurrentCallSession.getCallId() == callId){
            return mCurrentCallSession.getSessionId();
        }else if(null != mWaitCallSession && mWaitCallSession.getCallId() == callId){
            return mWaitCallSession.getSessionId();
        }
        return callId;
    }

    /**
     * Mirrors getSessionId: it matches on session id and returns the argument itself when nothing
     * matches.
     */
    public synchronized int getCallId(int sessionId){
        if(null != mCurrentCallSession && mCurrentCallSession.getSessionId() == sessionId){
            return mCurrentCallSession.getCallId();
        }else if(null != mWaitCallSession && mWaitCallSession.getSessionId() == sessionId){
            return mWaitCallSession.getCallId();
        }
        return sessionId;
    }

    /**
     * Reports true if either slot, not just the current one, is in MEDIA_OPENING.
     */
    public synchronized boolean isMediaOpening(){
        if(null != mCurrentCallSession && mCurrentCallSession.getStatus() == FastCallSession.MEDIA_OPENING){
            return true;
        }else if(null != mWaitCallSession && mWaitCallSession.getStatus() == FastCallSession.MEDIA_OPENING){
            return true;
        }
        return false;
    }

    public synchronized void clearSession(){
        this.mCurrentCallSession = null;
        this.mWaitCallSession = null;
    }

}
