/*
 * Handles broadcast intents whose action matches the one FastVoIPImpl reports, and routes each one
 * by its "comId" and "funId" extras to the app's FastVoIPNotify callback. Before the callback
 * runs, the XML in the "param" extra is deserialized into a bean. Registration notifications
 * update the singleton's registration flag, which later decides whether an incoming alerting call
 * is accepted or closed. Call notifications create, update and remove FastCallSession entries in
 * FastCallSessionManager and start or stop the ringback tone. Capture device commands run on
 * worker threads serialized by one static lock, and media notifications forward device and network
 * quality changes.
 */
package com.huawei.mcs.voip.sdk.uniswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.mcs.voip.sdk.ability.log.LogApi;
import com.huawei.mcs.voip.sdk.uniswitch.bean.AlertingNotifyBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.CallResultBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.DeviceInfoBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.NetInfoBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.RegBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.TalkingNotifyBean;

/**
 * Stateless apart from the static lock; all call state lives in the FastVoIPImpl, FastVoIPConfig
 * and FastCallSessionManager singletons, so separate receiver instances see the same sessions and
 * flags.
 */
public class FastVoIPNotifyReceive extends BroadcastReceiver {

    private static final String TAG = "FastVoIPNotifyReceive";

    /**
     * Static, so the capture device threads started by any receiver instance run one at a time
     * rather than only those from one instance.
     */
    private static final Object CAPS_DEVICE_LOCK = new Object();

    @Override
    public void onReceive(Context context, final Intent intent) {
        String action = intent.getAction();
        // Intents with any other action are ignored entirely: nothing is logged, parsed or
        // dispatched.
        if(action.equals(FastVoIPImpl.getInstance().getNotifyReceiveAction())){
            String comId = intent.getStringExtra("comId");
            // A missing "funId" yields -1, which matches no case and falls to the default branch
            // of whichever component matches.
            int ntfId = intent.getIntExtra("funId", -1);
            // Component and function ids are logged for every component except the one handled in
            // the last branch below, whose device and network notifications are not traced here.
            if(!comId.equals("{9738FC28-424D-4a18-BA87-FCB19C629A14}")){
                LogApi.d(TAG, "comId:" + comId);
                LogApi.d(TAG, "NTFID:" + ntfId);
            }
            String param = intent.getStringExtra("param");

            // Fetched once per broadcast and shared by every branch below.
            FastVoIPNotify fastRCSNotify = FastVoIPImpl.getInstance().getFastVoIPNotify();
            // Function ids repeat across components (4097 is a deregister response here but a call
            // progress notification in the next branch), so the component id has to be matched
            // before the function id.
            if("{8836E13D-A307-43DF-8C88-B7783DC728BF}".equals(comId)){
                switch (ntfId) {
                    case 4096: // FAST_REGISTER_NTF_REGISTER_RSP
                        LogApi.d(TAG, "notifyCallBack | FAST_REGISTER_NTF_REGISTER_RSP" + param);
                        RegBean regBean = (RegBean) FastVoIPUtils.getDeserializationXml(param, RegBean.class);
                        // A result of 0 sets the registration flag before onLogin runs, so
                        // isRegSuccess already returns true inside the callback.
                        if (regBean.getResult() == 0) {
                            FastVoIPImpl.getInstance().setRegSuccess(true);
                        }
                        fastRCSNotify.onLogin(regBean);
                        break;

                    case 4097: // FAST_REGISTER_NTF_DEREGISTER_RSP
                        LogApi.d(TAG, "notifyCallBack | FAST_REGISTER_NTF_DEREGISTER_RSP" + param);
                        RegBean unregBean = (RegBean) FastVoIPUtils.getDeserializationXml(param, RegBean.class);
                        // Clearing the flag on a successful deregister means any later alerting
                        // notification takes the close-with-603 path instead of creating a
                        // session.
                        if (unregBean.getResult() == 0) {
                            FastVoIPImpl.getInstance().setRegSuccess(false);
                        }
                        fastRCSNotify.onLogout(unregBean);
                        break;

                    case 4098: // FAST_REGISTER_NTF_REGSTATE
                        LogApi.d(TAG, "notifyCallBack | FAST_REGISTER_NTF_REGSTATE" + param);
                        RegBean regStateBean = (RegBean) FastVoIPUtils.getDeserializationXml(param, RegBean.class);
                        fastRCSNotify.onRegState(regStateBean.getId(), regStateBean.getState(), regStateBean.getEvent(), regStateBean.getRetryAfter());
                        break;

                    case 4099: // FAST_REGISTER_NTF_SERVICE_LOST
                        LogApi.d(TAG, "notifyCallBack | FAST_REGISTER_NTF_SERVICE_LOST" + param);
                        RegBean regLostBean = (RegBean) FastVoIPUtils.getDeserializationXml(param, RegBean.class);
                        // The same loss is reported two ways. If registration never succeeded, it
                        // goes to onLogin as a failure with errorcode 533 and retryAfter 0. If it
                        // had succeeded, it goes to onRegState with errorcode 533 and retryAfter
                        // 1.
                        if (!FastVoIPImpl.getInstance().isRegSuccess()) {//login
                            regLostBean.setErrorcode(533);
                            regLostBean.setRetryAfter(0);
                            if(fastRCSNotify!=null){
                                fastRCSNotify.onLogin(regLostBean);
                            }
                        }else{//relogin
                            regLostBean.setErrorcode(533);
                            regLostBean.setRetryAfter(1);
                            fastRCSNotify.onRegState(regLostBean.getId(), regLostBean.getState(), regLostBean.getEvent(), regLostBean.getRetryAfter());
                        }
                        break;

                    default:
                        LogApi.d(TAG, "notifyCallBack | reg default");
                        break;
                }
            }else if("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}".equals(comId)){
                switch (ntfId) {
                    case 4102: // FAST_CALL_NTF_ALERTING
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_ALERTING" + param);
                        AlertingNotifyBean alertingNotifyBean = (AlertingNotifyBean) FastVoIPUtils.getDeserializationXml(param, AlertingNotifyBean.class);
                        // Nothing happens when the callback or the parsed bean is null: no session
                        // is created and the call is not closed.
                        if(fastRCSNotify!=null && alertingNotifyBean!=null){
                            if(FastVoIPImpl.getInstance().isRegSuccess()) {
                                // The session is stored with status 3 before onAlerting runs, so
                                // the callback can already find it by call id. Later progress,
                                // ringing, talking and closed notifications look it up by that
                                // same id.
                                FastCallSession callSession = new FastCallSession();
                                callSession.setCallId(alertingNotifyBean.getId());
                                callSession.setSessionId(alertingNotifyBean.getSessionId());
                                callSession.setStatus(3);

                                FastCallSessionManager.getInstance().addCallSession(callSession);
                                fastRCSNotify.onAlerting(alertingNotifyBean);
                            }else {
                                LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_ALERTING | close");
                                // While not registered, the incoming call is closed with code 603.
                                // No session is stored and the app is not told about the call.
                                FastVoIPImpl.getInstance().sendCloseCallCommand(alertingNotifyBean.getId(), 603);
                            }
                        }
                        break;

                    case 4097: // FAST_CALL_NTF_PROGRESS
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_PROGRESS" + param);
                        CallResultBean callResultBean = (CallResultBean) FastVoIPUtils.getDeserializationXml(param, CallResultBean.class);
                        if(callResultBean!=null){
                            // Progress, ringing and queued notifications all go through
                            // dealRinging first, so ringback and capture device setup happen
                            // before the app callback fires.
                            int withsdp = callResultBean.getWithSdp();
                            int callId = callResultBean.getId();
                            dealRinging(withsdp, callId);

                            // The extension overload is used only when the bean carries a SIP
                            // extension and the config enables support. Otherwise the
                            // three-argument overload runs and the extension is dropped.
                            if(callResultBean.getSipExtension()!=null
                                    && FastVoIPConfig.getInstance().isSipExtensionSupport()){
                                fastRCSNotify.onProgress(callResultBean.getId(), callResultBean.getRemoteUri(), callResultBean.getWithSdp(), callResultBean.getSipExtension());
                            }else{
                                fastRCSNotify.onProgress(callResultBean.getId(), callResultBean.getRemoteUri(), callResultBean.getWithSdp());
                            }
                        }
                        break;

                    case 4098: // FAST_CALL_NTF_RINGING
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_RINGING" + param);
                        CallResultBean callResultBean2 = (CallResultBean) FastVoIPUtils.getDeserializationXml(param, CallResultBean.class);
                        if(callResultBean2!=null){
                            int withsdp = callResultBean2.getWithSdp();
                            int callId = callResultBean2.getId();
                            dealRinging(withsdp, callId);

                            if(callResultBean2.getSipExtension()!=null
                                    && FastVoIPConfig.getInstance().isSipExtensionSupport()){
                                fastRCSNotify.onRinging(callResultBean2.getId(), callResultBean2.getRemoteUri(), callResultBean2.getWithSdp(), callResultBean2.getSipExtension());
                            }else{
                                fastRCSNotify.onRinging(callResultBean2.getId(), callResultBean2.getRemoteUri(), callResultBean2.getWithSdp());
                            }
                        }
                        break;

                    case 4101: // FAST_CALL_NTF_QUEUED
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_QUEUED" + param);
                        CallResultBean callResultBean3 = (CallResultBean) FastVoIPUtils.getDeserializationXml(param, CallResultBean.class);
                        if(fastRCSNotify!=null && callResultBean3!=null){
                            int withsdp = callResultBean3.getWithSdp();
                            int callId = callResultBean3.getId();
                            dealRinging(withsdp, callId);

                            fastRCSNotify.onQueued(callResultBean3.getId(), callResultBean3.getRemoteUri(), callResultBean3.getWithSdp());
                        }
                        break;

                    case 4100: // FAST_CALL_NTF_QUEUE
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_QUEUE" + param);
                        AlertingNotifyBean quertNotifyBean = (AlertingNotifyBean) FastVoIPUtils.getDeserializationXml(param, AlertingNotifyBean.class);
                        if(fastRCSNotify!=null && quertNotifyBean!=null){
                            fastRCSNotify.onQueue(quertNotifyBean);
                        }
                        break;

                    case 4104: // FAST_CALL_NTF_TALKING
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_TALKING" + param);
                        // Ringback stops before param is parsed, so the tone ends even if the bean
                        // or session lookup fails below.
                        FastVoIPImpl.getInstance().stopBackRinging();
                        TalkingNotifyBean talkingNotifyBean = (TalkingNotifyBean) FastVoIPUtils.getDeserializationXml(param, TalkingNotifyBean.class);
                        if(talkingNotifyBean!=null){
                            FastCallSession callSession = FastCallSessionManager.getInstance().getCallSession(talkingNotifyBean.getId());
                            if(callSession!=null) {

                                // The capture device is set and the status becomes 6 only for a
                                // known session. An unknown call id gets no device setup and no
                                // onTalking callback.
                                setCapsDevice(callSession.getSessionId(), callSession.getLocalType());

                                callSession.setStatus(6);
                                fastRCSNotify.onTalking(talkingNotifyBean);
                            }
                        }
                        break;

                    case 4105: // FAST_CALL_NTF_CLOSED
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_CLOSED" + param);
                        // Re-enables ringing that dealRinging disables once SDP arrives, so the
                        // next call can play a ringback again.
                        FastVoIPImpl.getInstance().setCanPlayRing(true);
                        CallResultBean closedResultBean = (CallResultBean) FastVoIPUtils.getDeserializationXml(param, CallResultBean.class);
                        if(closedResultBean!=null){
                            FastCallSession callSession = FastCallSessionManager.getInstance().getCallSession(closedResultBean.getId());
                            // For a call id with no session, ringback is stopped and the break
                            // leaves the switch without calling onClosed.
                            if(callSession==null){
                                FastVoIPImpl.getInstance().stopBackRinging();
                                break;
                            }
                            // Status 4 is what dealRinging sets when it starts ringback, so the
                            // tone is stopped here only for a session that reached that state.
                            if(callSession.getStatus() == 4){
                                FastVoIPImpl.getInstance().stopBackRinging();
                            }
                            // The session is removed before onClosed runs, so the callback can no
                            // longer look it up through the manager.
                            FastCallSessionManager.getInstance().delCallSession(closedResultBean.getId());

                            if(closedResultBean.getSipExtension()!=null
                                    && FastVoIPConfig.getInstance().isSipExtensionSupport()){
                                fastRCSNotify.onClosed(closedResultBean.getId(), closedResultBean.getReason(), closedResultBean.getRspcode(), closedResultBean.getSipExtension());
                            }else{
                                fastRCSNotify.onClosed(closedResultBean.getId(), closedResultBean.getReason(), closedResultBean.getRspcode());
                            }
                        }
                        break;

                    case 4106: // FAST_CALL_NTF_HOLDING
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_HOLDING" + param);
                        CallResultBean holdingResultBean = (CallResultBean) FastVoIPUtils.getDeserializationXml(param, CallResultBean.class);
                        if(fastRCSNotify!=null && holdingResultBean!=null){
                            fastRCSNotify.onHolding(holdingResultBean.getId());
                        }
                        break;

                    case 4107: // FAST_CALL_NTF_HELD
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_HELD" + param);
                        CallResultBean heldResultBean = (CallResultBean) FastVoIPUtils.getDeserializationXml(param, CallResultBean.class);
                        if(fastRCSNotify!=null && heldResultBean!=null){
                            fastRCSNotify.onHeld(heldResultBean.getId());
                        }
                        break;

                    case 4108: // FAST_CALL_NTF_RETRIEVED
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_RETRIEVED" + param);
                        TalkingNotifyBean retrievedNotifyBean = (TalkingNotifyBean) FastVoIPUtils.getDeserializationXml(param, TalkingNotifyBean.class);
                        if(fastRCSNotify!=null && retrievedNotifyBean!=null){
                            fastRCSNotify.onRetrieved(retrievedNotifyBean);
                        }
                        break;

                    case 4109: // FAST_CALL_NTF_HOLD_FAILURE
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_HOLD_FAILURE" + param);
                        CallResultBean heldNotifyBean = (CallResultBean) FastVoIPUtils.getDeserializationXml(param, CallResultBean.class);
                        if(fastRCSNotify!=null && heldNotifyBean!=null){
                            fastRCSNotify.onHoldFailure(heldNotifyBean.getId());
                        }
                        break;

                    case 4110: // FAST_CALL_NTF_RETRIEVE_FAILURE
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_RETRIEVE_FAILURE" + param);
                        CallResultBean retrieveNotifyBean = (CallResultBean) FastVoIPUtils.getDeserializationXml(param, CallResultBean.class);
                        if(fastRCSNotify!=null && retrieveNotifyBean!=null){
                            fastRCSNotify.onRetrieveFailure(retrieveNotifyBean.getId());
                        }
                        break;

                    case 4125: // FAST_CALL_NTF_CALL_MEDIA_OPENING
                        LogApi.d(TAG, "notifyCallBack | FAST_CALL_NTF_CALL_MEDIA_OPENING" + param);
                        CallResultBean openResultBean = (CallResultBean) FastVoIPUtils.getDeserializationXml(param, CallResultBean.class);
                        if(openResultBean!=null){
                            FastCallSession callSession = FastCallSessionManager.getInstance().getCallSession(openResultBean.getId());
                            if(callSession!=null) {
                                // Status 5 is recorded only for a known session, but
                                // onMediaOpening is called for any parsed bean, even one whose
                                // call id has no session.
                                callSession.setStatus(5);
                            }
                            fastRCSNotify.onMediaOpening(openResultBean.getId());
                        }
                        break;

                    default:
                        LogApi.d(TAG, "notifyCallBack | call default comId :" + comId);
                        break;

                }
            }else if("{9738FC28-424D-4a18-BA87-FCB19C629A14}".equals(comId)){
                switch (ntfId) {
                    case 4170: // E_MEDIA_NTF_DEVICE_CHANGE
                        LogApi.d(TAG, "notifyCallBack | E_MEDIA_NTF_DEVICE_CHANGE" + param);
                        DeviceInfoBean deviceInfoBean = (DeviceInfoBean) FastVoIPUtils.getDeserializationXml(param, DeviceInfoBean.class);

                        if (deviceInfoBean != null) {
                            if (fastRCSNotify != null) {
                                // The app callback gets the capturer and playback lists first,
                                // then FastVoIPImpl refreshes its audio capabilities from the same
                                // two lists.
                                fastRCSNotify.onAudioDeviceChange(deviceInfoBean.getCapturerListInfo(), deviceInfoBean.getPlaybackListInfo());
                            }
                            FastVoIPImpl.getInstance().refreshAudioCaps(deviceInfoBean.getCapturerListInfo(), deviceInfoBean.getPlaybackListInfo());
                        }
                        break;

                    case 4169: // network quality change
                        NetInfoBean netInfoBean = (NetInfoBean) FastVoIPUtils.getDeserializationXml(param, NetInfoBean.class);
                        if(fastRCSNotify!=null && netInfoBean!=null){
                            // The network notification identifies the call by session id, so the
                            // manager maps it back to the call id that the app callbacks use
                            // everywhere else.
                            int callId = FastCallSessionManager.getInstance().getCallId(netInfoBean.getSessionId());
                            fastRCSNotify.onNetQualityChange(callId, netInfoBean.getSend(), netInfoBean.getReceive());
                        }
                        break;

                    default:
                        LogApi.d(TAG, "notifyCallBack | media default");
                        break;
                }
            }
        }
    }


    /**
     * Decides between ringback and capture device setup for one call. For example, a session at
     * status 2 with withsdp 0 moves to status 4 and starts ringback with the configured ringtone.
     * A later ringing for the same call with withsdp 0 finds status 4, so no second tone starts;
     * it sets the capture device instead. Any nonzero withsdp stops ringback, disables ringing and
     * sets the device whatever the status. An unknown call id does nothing.
     */
    private void dealRinging(int withsdp, int callId) {
        boolean isCanRinging = false;
        FastCallSession callSession = FastCallSessionManager.getInstance().getCallSession(callId);
        if(callSession!=null) {
            // Only the transition from status 2 can start ringback, and it happens at most once
            // per session because the status is moved to 4 at the same time.
            if (callSession.getStatus() == 2) {
                callSession.setStatus(4);
                isCanRinging = true;
            }
            if (withsdp == 0) {
                if (isCanRinging) {
                    // The tone comes from FastVoIPConfig, so changing the configured SIP ringtone
                    // changes what every later call plays here.
                    FastVoIPImpl.getInstance().startBackRinging(FastVoIPConfig.getInstance().getSipRingtone(), -1);
                }else{
                    setCapsDevice(callSession.getSessionId(), callSession.getLocalType());
                }

            } else {
                FastVoIPImpl.getInstance().stopBackRinging();
                // Stays disabled until a closed notification sets it back to true.
                FastVoIPImpl.getInstance().setCanPlayRing(false);

                setCapsDevice(callSession.getSessionId(), callSession.getLocalType());
            }
        }
    }

    /**
     * Each call starts a new thread, so onReceive returns without waiting for the device command.
     * Under the lock there are three outcomes. Playback index 1 with a null localType sends the
     * audio caps device command. Any non-null localType takes the local file path. Any other index
     * with a null localType sends nothing.
     */
    private void setCapsDevice(final int sessionId, final String localType) {
        new Thread() {
            @Override
            public void run() {
                // Holding the lock keeps each pair of "store session id in config, send command"
                // steps from interleaving with another thread's pair.
                synchronized (CAPS_DEVICE_LOCK) {
                    int audioPlaybackIndex = FastVoIPConfig.getInstance().getAudioPlaybackIndex();
                    if (audioPlaybackIndex == 1 && localType == null) {
                        FastVoIPConfig.getInstance().setSessionId(sessionId);
                        FastVoIPImpl.getInstance().sendSetAudioCapsDeviceCommand(audioPlaybackIndex);
                    }else if(localType!=null){
                        setCapsDeviceLocalFile(sessionId, localType, audioPlaybackIndex);
                    }
                }
            }
        }.start();
    }

    /**
     * Three localType strings are recognised. LOCALAUDIO stores the audio session id and sends the
     * audio local file command. LOCALVIDEO stores the video session id and sends the video
     * command. LOCALALL does both, audio first. Any other string sends nothing.
     */
    private void setCapsDeviceLocalFile(int sessionId, String localType, int audioPlaybackIndex) {
        if ("LOCALAUDIO".equals(localType)) {
            FastVoIPConfig.getInstance().setSessionId(sessionId);
            FastVoIPImpl.getInstance().sendSetAudioCapsDeviceLocalFileCommand(audioPlaybackIndex);
        } else if ("LOCALVIDEO".equals(localType)) {
            // The video path uses its own session id setter and ignores the playback index.
            FastVoIPConfig.getInstance().setVideoSessionId(sessionId);
            FastVoIPImpl.getInstance().sendSetVideoCapsDeviceLocalFileCommand();
        } else if ("LOCALALL".equals(localType)) {
            FastVoIPConfig.getInstance().setSessionId(sessionId);
            FastVoIPImpl.getInstance().sendSetAudioCapsDeviceLocalFileCommand(audioPlaybackIndex);
            FastVoIPConfig.getInstance().setVideoSessionId(sessionId);
            FastVoIPImpl.getInstance().sendSetVideoCapsDeviceLocalFileCommand();
        }
    }
}
