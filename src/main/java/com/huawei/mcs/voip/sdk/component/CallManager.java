package com.huawei.mcs.voip.sdk.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.mcs.voip.sdk.ability.log.LogApi;
import com.huawei.mcs.voip.sdk.ability.util.StringUtil;
import com.huawei.mcs.voip.sdk.component.listeners.IAnswerListener;
import com.huawei.mcs.voip.sdk.component.listeners.ICallBackListener;
import com.huawei.mcs.voip.sdk.component.listeners.ICallListener;
import com.huawei.mcs.voip.sdk.component.listeners.ICloseListener;
import com.huawei.mcs.voip.sdk.component.listeners.IHoldListener;
import com.huawei.mcs.voip.sdk.component.listeners.ILoginListener;
import com.huawei.mcs.voip.sdk.component.listeners.IRetrieveListener;
import com.huawei.mcs.voip.sdk.component.model.Config;
import com.huawei.mcs.voip.sdk.component.model.LoginConfig;
import com.huawei.mcs.voip.sdk.component.model.RecordResult;
import com.huawei.mcs.voip.sdk.component.model.VoipState;
import com.huawei.mcs.voip.sdk.uniswitch.Constants;
import com.huawei.mcs.voip.sdk.uniswitch.FastVoIP;
import com.huawei.mcs.voip.sdk.uniswitch.FastVoIPConfig;
import com.huawei.mcs.voip.sdk.uniswitch.FastVoIPNotify;
import com.huawei.mcs.voip.sdk.uniswitch.bean.AlertingNotifyBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.AudioCapsBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.DeviceInfoBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.NetInfoBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.RegBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.TalkingNotifyBean;

import java.io.File;

/**
 * Glue between MVApi and FastVoIP. It copies the configuration into FastVoIPConfig and LogApi,
 * drives the one current call through FastAudioCall/FastVideoCall, and, as the FastVoIPNotify given
 * to FastVoIP.init, hands every engine notification to the listeners MVApi registered. Nothing
 * reaches the engine unless FastVoIP.init returned 0 (it returns -6 on an unsupported CPU).
 */
public class CallManager extends FastVoIPNotify {

    private static final String TAG = "CallManager";

    /**
     * Below this much free space a recording is refused (-5) or stopped (12003).
     */
    private static final long RECORD_MIN_SPACE = 1024 * 1024;

    /**
     * How often the free space is checked while recording, in ms.
     */
    private static final long RECORD_CHECK_INTERVAL = 5000;

    private static CallManager instance;

    private FastVoIP mFastVoIP = FastVoIP.getInstance();

    /**
     * true only after FastVoIP.init returned 0.
     */
    private boolean isLoaded = false;

    private Config mConfig = new Config();

    private LoginConfig mLoginConfig;

    /**
     * Registration id given by the engine at login, -1 when not logged in.
     */
    private int mRegId = -1;

    private ICallBackListener mCallBackListener;

    private ILoginListener mLoginListener;

    /**
     * The current call, null when idle. The listeners below belong to it and are dropped with it.
     */
    private FastCall mCurrentCall;

    private ICallListener mCallListener;

    private IAnswerListener mAnswerListener;

    private IHoldListener mHoldListener;

    private IRetrieveListener mRetrieveListener;

    /**
     * File being recorded, null when not recording.
     */
    private String mRecordFile;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mRecordSpaceCheck = new Runnable() {
        @Override
        public void run() {
            if (mRecordFile == null) {
                return;
            }
            if (new File(mRecordFile).getParentFile().getUsableSpace() < RECORD_MIN_SPACE) {
                LogApi.i(TAG, "record space lack, stop record");
                stopRecord();
                mCallBackListener.onAudioRecordState(Constants.RECORD_NOTIFY_NO_SPACE);
            } else {
                mHandler.postDelayed(this, RECORD_CHECK_INTERVAL);
            }
        }
    };

    private CallManager() {
    }

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public void setCallBackEventListener(ICallBackListener listener) {
        mCallBackListener = listener;
    }

    /**
     * Initialises the engine with this object as its notify. Returns FastVoIP's result: 0, -1 for
     * bad arguments, or -6 when the CPU is not supported.
     */
    public int load(Context context, int libfastmedia) {
        int ret = mFastVoIP.init(context, this, mConfig.isLogSwitch(), libfastmedia);
        isLoaded = (ret == Constants.RESULT_SUCCESS);
        LogApi.i(TAG, "load | ret:" + ret);
        return ret;
    }

    public void unload() {
        if (!isLoaded) {
            return;
        }
        close(null);
        logout(false);
        mFastVoIP.unInit();
        isLoaded = false;
    }

    /**
     * Keeps the config for the record path and the log switch, and copies the rest into
     * FastVoIPConfig and LogApi.
     */
    public void setConfig(Config config) {
        mConfig = config;
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        fastConfig.setExpires(config.getRegisterExpires());
        fastConfig.setSubscribe(config.isSubsrcribe());
        fastConfig.setSessionExpires(config.getSessionExpires());
        fastConfig.setMinSe(config.getMinSe());
        fastConfig.setUserAgent(config.getUserAgent());
        fastConfig.setSdpAudioCodec(config.getSdpAudioCodec());
        fastConfig.setSipRingtone(config.getRingtonePath());
        fastConfig.setSipQueuedtone(config.getBackRingPath());
        fastConfig.setFastVoIPLogDir(config.getLogPath());
        fastConfig.setLogMaxSize(config.getLogMaxSize());
        fastConfig.setLogFileAmount(config.getLogFileAmount());
        fastConfig.setLogLevel(config.getLogLevel());
        LogApi.setSaveFile(config.isLogSwitch());
        LogApi.setLogPath(config.getLogPath());
        LogApi.setMaxSize(config.getLogMaxSize());
        LogApi.setFileAmount(config.getLogFileAmount());
    }

    /**
     * null clears the account after logout. Otherwise the account and the current server address
     * are copied into FastVoIPConfig.
     */
    public void setLoginConfig(LoginConfig loginConfig) {
        mLoginConfig = loginConfig;
        if (loginConfig != null) {
            FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
            fastConfig.setAor(loginConfig.getAor());
            fastConfig.setPassword(loginConfig.getPassword());
            fastConfig.setProxyDomain(loginConfig.getProxyDomain());
            setProxyAddress();
        }
    }

    private void setProxyAddress() {
        FastVoIPConfig.getInstance().setProxyIp(mLoginConfig.getProxyIp());
        FastVoIPConfig.getInstance().setProxyPort(mLoginConfig.getProxyPort());
    }

    /**
     * Sends the registration. Returns 0 when it was sent, the result then comes to the listener;
     * -1 when the SDK is not loaded or the engine gave no registration id.
     */
    public int login(ILoginListener listener) {
        mLoginListener = listener;
        if (!isLoaded) {
            LogApi.e(TAG, "login | not loaded");
            return Constants.RESULT_FAILURE;
        }
        mRegId = mFastVoIP.login();
        return mRegId == -1 ? Constants.RESULT_FAILURE : Constants.RESULT_SUCCESS;
    }

    /**
     * Deregisters at once; the app always passes false for isDelay. The result of a registration
     * still under way is no longer reported.
     */
    public void logout(boolean isDelay) {
        LogApi.d(TAG, "logout | isDelay:" + isDelay);
        if (isLoaded && mRegId != -1) {
            mFastVoIP.logout(mRegId);
        }
        mRegId = -1;
        mLoginListener = null;
    }

    /**
     * Places a call; an odd callType (MVCallParam's CTC/CTP video types) makes a video call.
     * Returns 0 when the engine accepted it, -1 otherwise or while another call is current.
     */
    public int call(String calleeNum, String calleeName, int callType, ICallListener listener) {
        LogApi.d(TAG, "call | callType:" + callType);
        if (!isLoaded || mCurrentCall != null) {
            return Constants.RESULT_FAILURE;
        }
        CallSession session = new CallSession();
        FastCall fastCall = callType % 2 == 1 ? new FastVideoCall(true, mFastVoIP, session)
                : new FastAudioCall(true, mFastVoIP, session);
        if (fastCall.call(calleeNum) == -1) {
            return Constants.RESULT_FAILURE;
        }
        session.setVoipCallState(VoipState.VOIP_CALLSTATE_OUTING);
        mCurrentCall = fastCall;
        mCallListener = listener;
        return Constants.RESULT_SUCCESS;
    }

    public int answer(IAnswerListener listener) {
        if (getCallState() != VoipState.VOIP_CALLSTATE_COMING) {
            return Constants.RESULT_NOCALL;
        }
        mAnswerListener = listener;
        return mCurrentCall.answer() ? Constants.RESULT_SUCCESS : Constants.RESULT_FAILURE;
    }

    public int hold(IHoldListener listener) {
        if (getCallState() != VoipState.VOIP_CALLSTATE_CALLING) {
            return Constants.RESULT_NOCALL;
        }
        mHoldListener = listener;
        return mCurrentCall.hold() ? Constants.RESULT_SUCCESS : Constants.RESULT_FAILURE;
    }

    public int retrieve(IRetrieveListener listener) {
        if (getCallState() != VoipState.VOIP_CALLSTATE_HOLDING) {
            return Constants.RESULT_NOCALL;
        }
        mRetrieveListener = listener;
        return mCurrentCall.retrieve() ? Constants.RESULT_SUCCESS : Constants.RESULT_FAILURE;
    }

    /**
     * Hangs up or rejects the current call. The engine sends no closed notification for a call
     * closed here, so the listener, if any, hears of it at once.
     */
    public void close(ICloseListener listener) {
        if (mCurrentCall == null) {
            return;
        }
        int callId = getCallId();
        mCurrentCall.close();
        clearCall();
        if (listener != null) {
            listener.onClosed(callId, null, 0);
        }
    }

    /**
     * Sends DTMF digits in the talking call.
     */
    public int redial(String code) {
        if (!isTalking()) {
            return Constants.RESULT_NOCALL;
        }
        return mFastVoIP.redial(getCallId(), code) ? Constants.RESULT_SUCCESS : Constants.RESULT_FAILURE;
    }

    /**
     * 0 handset, 1 speaker: the playback index FastVoIPConfig keeps for the engine.
     */
    public int getCurrentAudioOutputDevice() {
        return FastVoIPConfig.getInstance().getAudioPlaybackIndex();
    }

    public int setCurrentAudioOutputDevice(int device) {
        if (!isLoaded) {
            return Constants.RESULT_FAILURE;
        }
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        int oldDevice = fastConfig.getAudioPlaybackIndex();
        fastConfig.setAudioPlaybackIndex(device);
        int ret = mFastVoIP.setAudioDeviceCaps();
        if (ret != Constants.RESULT_SUCCESS) {
            fastConfig.setAudioPlaybackIndex(oldDevice);
        }
        return ret;
    }

    /**
     * 1 muted, 0 not, -1 when no call is talking.
     */
    public int getAudioInputMuteState() {
        if (!isTalking()) {
            return Constants.RESULT_FAILURE;
        }
        return FastVoIPConfig.getInstance().isOption_dvi();
    }

    public int setAudioInputMuteState(int state) {
        if (!isTalking()) {
            return Constants.RESULT_FAILURE;
        }
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        int oldState = fastConfig.isOption_dvi();
        fastConfig.setOption_dvi(state);
        // the builder maps this call id to the call's media session
        fastConfig.setSessionId(getCallId());
        int ret = mFastVoIP.setAudioCapsMute();
        if (ret != Constants.RESULT_SUCCESS) {
            fastConfig.setOption_dvi(oldState);
        }
        return ret;
    }

    public int changeVideoDevice(int index) {
        if (!isLoaded) {
            return Constants.RESULT_FAILURE;
        }
        FastVoIPConfig.getInstance().setVideoDeviceCapturerIndex(index);
        if (mCurrentCall != null) {
            FastVoIPConfig.getInstance().setVideoSessionId(getCallId());
        }
        return mFastVoIP.setVideoCapsDevice();
    }

    public View getLocalView() {
        return isLoaded ? mFastVoIP.getLocalView() : null;
    }

    public View getRemoteView() {
        return isLoaded ? mFastVoIP.getRemoteView() : null;
    }

    /**
     * flag is VIDEO_LOCAL_SWITCH_ON (0) or VIDEO_LOCAL_SWITCH_OFF (1); the engine takes 1 to add
     * the local video and 0 to remove it.
     */
    public int setLocalVideoSwitch(int flag) {
        if (!isTalking()) {
            return Constants.RESULT_NOCALL;
        }
        int operation = flag == Constants.VIDEO_LOCAL_SWITCH_ON ? 1 : 0;
        return mFastVoIP.setLocalVideoSwitch(getCallId(), operation);
    }

    /**
     * Records the talking call into a new file under the configured record path, and watches the
     * free space until the recording stops. Never returns null.
     */
    public RecordResult startRecord() {
        RecordResult result = new RecordResult();
        String recordPath = mConfig.getRecordPath();
        if (!isTalking()) {
            result.setResultCode(Constants.RESULT_NOCALL);
        } else if (StringUtil.isNullOrEmpty(recordPath)) {
            result.setResultCode(Constants.RECORD_RESULT_FILEPATH_NOSETTING);
        } else {
            File dir = new File(recordPath);
            if (!dir.exists() && !dir.mkdirs()) {
                result.setResultCode(Constants.RECORD_RESULT_FILEPATH_NOEXIST);
            } else if (dir.getUsableSpace() < RECORD_MIN_SPACE) {
                result.setResultCode(Constants.RECORD_RESULT_NOSPACE);
            } else {
                String filePath = new File(dir, System.currentTimeMillis() + ".wav").getAbsolutePath();
                if (mFastVoIP.startRecord(getCallId(), filePath) == Constants.RESULT_SUCCESS) {
                    result.setResultCode(Constants.RESULT_SUCCESS);
                    result.setFilePath(filePath);
                    mRecordFile = filePath;
                    mHandler.postDelayed(mRecordSpaceCheck, RECORD_CHECK_INTERVAL);
                } else {
                    result.setResultCode(Constants.RESULT_FAILURE);
                }
            }
        }
        LogApi.d(TAG, "startRecord | result:" + result.getResultCode());
        return result;
    }

    public int stopRecord() {
        mRecordFile = null;
        mHandler.removeCallbacks(mRecordSpaceCheck);
        if (mCurrentCall == null) {
            return Constants.RESULT_NOCALL;
        }
        return mFastVoIP.stopRecord(getCallId());
    }

    /**
     * policy is MVApi's answer policy, sent to the engine unchanged.
     */
    public int setAutoReject(int policy) {
        if (!isLoaded) {
            return Constants.RESULT_FAILURE;
        }
        mFastVoIP.setAutoReject(policy);
        return Constants.RESULT_SUCCESS;
    }

    /**
     * type is not used: the engine reports its audio devices. null while the SDK is not loaded.
     */
    public AudioCapsBean getAudioCaps(int type) {
        return isLoaded ? mFastVoIP.getAudioCaps() : null;
    }

    private int getCallId() {
        return mCurrentCall.getCallSession().getCallId();
    }

    private int getCallState() {
        return mCurrentCall == null ? VoipState.VOIP_CALLSTATE_IDLE
                : mCurrentCall.getCallSession().getVoipCallState();
    }

    private void setCallState(int state) {
        mCurrentCall.getCallSession().setVoipCallState(state);
    }

    /**
     * Connected, whether or not one side holds the call.
     */
    private boolean isTalking() {
        int state = getCallState();
        return state == VoipState.VOIP_CALLSTATE_CALLING || state == VoipState.VOIP_CALLSTATE_HOLDING
                || state == VoipState.VOIP_CALLSTATE_HELD;
    }

    private boolean isCurrentCall(int callId) {
        return mCurrentCall != null && getCallId() == callId;
    }

    /**
     * Drops the call and its listeners, and puts the speaker and mute back to their defaults for
     * the next call.
     */
    private void clearCall() {
        mCurrentCall = null;
        mCallListener = null;
        mAnswerListener = null;
        mHoldListener = null;
        mRetrieveListener = null;
        mRecordFile = null;
        mHandler.removeCallbacks(mRecordSpaceCheck);
        FastVoIPConfig.getInstance().setOption_dvi(Constants.AUDIO_INPUT_MUTESTATE_OFF);
        if (getCurrentAudioOutputDevice() != Constants.AUDIO_OUTPUT_HANDSET) {
            setCurrentAudioOutputDevice(Constants.AUDIO_OUTPUT_HANDSET);
        }
    }

    @Override
    public void onLogin(RegBean reg) {
        LogApi.i(TAG, "onLogin | result:" + reg.getResult() + " errorcode:" + reg.getErrorcode());
        if (reg.getResult() == 0 && reg.getErrorcode() == 0) {
            if (mLoginListener != null) {
                mLoginListener.onLoginSuccessful(reg.getId(), reg.getState());
            }
            return;
        }
        // try the next server address before reporting the failure
        if (mLoginConfig != null && mLoginConfig.hasNextServerAddress()) {
            mLoginConfig.moveNextServerAddress();
            setProxyAddress();
            mRegId = mFastVoIP.login();
            if (mRegId != -1) {
                return;
            }
        }
        if (mLoginListener != null) {
            mLoginListener.onLoginFailure(reg.getId(), reg.getErrorcode());
        }
    }

    @Override
    public void onLogout(RegBean reg) {
        LogApi.i(TAG, "onLogout | result:" + reg.getResult());
    }

    @Override
    public void onRegState(int regId, String reason, String transactionNo, int state) {
        mCallBackListener.onRegState(regId, reason, transactionNo, state);
    }

    @Override
    public void onNetQualityChange(int callId, NetInfoBean.NetInfo localNetInfo, NetInfoBean.NetInfo peerNetInfo) {
        mCallBackListener.onNetQualityChange(callId, localNetInfo, peerNetInfo);
    }

    @Override
    public void onAudioDeviceChange(DeviceInfoBean.AudioCapturerListInfo capturerListInfo,
            DeviceInfoBean.AudioPlaybackListInfo playbackListInfo) {
        mCallBackListener.onDeviceChanged(capturerListInfo, playbackListInfo);
    }

    /**
     * An incoming call becomes the current call, unless one is already current: that one keeps
     * going and the new one is rejected.
     */
    @Override
    public void onAlerting(AlertingNotifyBean talking) {
        if (mCurrentCall != null) {
            LogApi.i(TAG, "onAlerting | busy, reject " + talking.getId());
            mFastVoIP.close(talking.getId());
            return;
        }
        CallSession session = new CallSession();
        session.setCallId(talking.getId());
        session.setVoipCallState(VoipState.VOIP_CALLSTATE_COMING);
        mCurrentCall = Constants.MEDIATYPE_VIDEO.equals(talking.getSession().getContent())
                ? new FastVideoCall(false, mFastVoIP, session) : new FastAudioCall(false, mFastVoIP, session);
        mCallBackListener.onAlerting(talking);
    }

    @Override
    public void onQueue(AlertingNotifyBean talking) {
        mCallBackListener.onQueue(talking);
    }

    @Override
    public void onRinging(int callId, String msgBody, int contentLength) {
        if (isCurrentCall(callId) && mCallListener != null) {
            mCallListener.onRinging(callId, msgBody);
        }
    }

    @Override
    public void onQueued(int callId, String msgBody, int contentLength) {
        if (isCurrentCall(callId) && mCallListener != null) {
            mCallListener.onQueued(callId, msgBody);
        }
    }

    @Override
    public void onTalking(TalkingNotifyBean talking) {
        if (!isCurrentCall(talking.getId())) {
            return;
        }
        setCallState(VoipState.VOIP_CALLSTATE_CALLING);
        if (mCurrentCall.isCaller()) {
            if (mCallListener != null) {
                mCallListener.onTalking(talking);
            }
        } else if (mAnswerListener != null) {
            mAnswerListener.onTalking(talking);
        }
    }

    @Override
    public void onMediaOpening(int callId) {
        mCallBackListener.onMediaOpening(callId);
    }

    /**
     * The close goes to the listener of the call's own flow (call or answer), or to the callback
     * listener for an incoming call not yet answered, and also to a hold or retrieve listener.
     */
    @Override
    public void onClosed(int callId, String reason, int rspcode) {
        LogApi.i(TAG, "onClosed | callId:" + callId + " reason:" + reason + " rspcode:" + rspcode);
        if (!isCurrentCall(callId)) {
            return;
        }
        ICallListener callListener = mCallListener;
        IAnswerListener answerListener = mAnswerListener;
        IHoldListener holdListener = mHoldListener;
        IRetrieveListener retrieveListener = mRetrieveListener;
        clearCall();
        if (callListener != null) {
            callListener.onClosed(callId, reason, rspcode);
        } else if (answerListener != null) {
            answerListener.onClosed(callId, reason, rspcode);
        } else {
            mCallBackListener.onClosed(callId, reason, rspcode);
        }
        if (holdListener != null) {
            holdListener.onClosed(callId, reason, rspcode);
        }
        if (retrieveListener != null) {
            retrieveListener.onClosed(callId, reason, rspcode);
        }
    }

    @Override
    public void onHeld(int callId) {
        if (isCurrentCall(callId)) {
            setCallState(VoipState.VOIP_CALLSTATE_HELD);
        }
        mCallBackListener.onHeld(callId);
    }

    /**
     * The end of our own hold goes to the retrieve listener; the end of the peer's hold goes to
     * the callback listener.
     */
    @Override
    public void onRetrieved(TalkingNotifyBean talking) {
        if (!isCurrentCall(talking.getId())) {
            return;
        }
        boolean isOwnHold = getCallState() == VoipState.VOIP_CALLSTATE_HOLDING;
        setCallState(VoipState.VOIP_CALLSTATE_CALLING);
        if (!isOwnHold) {
            mCallBackListener.onRetrieved(talking);
        } else if (mRetrieveListener != null) {
            mRetrieveListener.onRetrieved(talking);
        }
    }

    @Override
    public void onHolding(int callId) {
        if (!isCurrentCall(callId)) {
            return;
        }
        setCallState(VoipState.VOIP_CALLSTATE_HOLDING);
        if (mHoldListener != null) {
            mHoldListener.onHolding(callId);
        }
    }

    @Override
    public void onHoldFailure(int callId) {
        if (isCurrentCall(callId) && mHoldListener != null) {
            mHoldListener.onHoldFailure(callId);
        }
    }

    @Override
    public void onRetrieveFailure(int callId) {
        if (isCurrentCall(callId) && mRetrieveListener != null) {
            mRetrieveListener.onRetrieveFailure(callId);
        }
    }
}
