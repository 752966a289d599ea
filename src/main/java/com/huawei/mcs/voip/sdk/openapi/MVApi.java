/*
 * Exposes the voice and video call engine to the app through a single MVApi object that forwards
 * to the shared CallManager. Each public mv method either passes its arguments straight through,
 * or copies the caller's parameter objects into the manager's Config and LoginConfig types.
 * Methods that take a listener wrap the caller's MV listener in an internal listener, which turns
 * manager events into MV beans. One long-lived adapter, mCallBackListener, relays account-wide
 * events to the listener given to mvLoad, while call, answer, hold and retrieve each build a fresh
 * adapter per request. Every close path goes through processClosedEvent, so they all report the
 * same response code for the same reason and code.
 */
package com.huawei.mcs.voip.sdk.openapi;

import android.content.Context;
import android.view.View;

import com.huawei.mcs.voip.sdk.ability.log.LogApi;
import com.huawei.mcs.voip.sdk.ability.util.CipherUtils;
import com.huawei.mcs.voip.sdk.ability.util.StringUtil;
import com.huawei.mcs.voip.sdk.component.CallManager;
import com.huawei.mcs.voip.sdk.component.listeners.IAnswerListener;
import com.huawei.mcs.voip.sdk.component.listeners.ICallBackListener;
import com.huawei.mcs.voip.sdk.component.listeners.ICallListener;
import com.huawei.mcs.voip.sdk.component.listeners.IHoldListener;
import com.huawei.mcs.voip.sdk.component.listeners.ILoginListener;
import com.huawei.mcs.voip.sdk.component.listeners.IRetrieveListener;
import com.huawei.mcs.voip.sdk.component.model.Config;
import com.huawei.mcs.voip.sdk.component.model.LoginConfig;
import com.huawei.mcs.voip.sdk.component.model.RecordResult;
import com.huawei.mcs.voip.sdk.openapi.bean.MVAVDeviceInfoResult;
import com.huawei.mcs.voip.sdk.openapi.bean.MVDeviceInfo;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVAlertingBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVClosedBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVDeviceInfoBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVHeldBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVHoldResultBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVLoginResultBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVLoginStateBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVNetQualityBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVRetrieveResultBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVRetrievedBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVRingingBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVTalkingBean;
import com.huawei.mcs.voip.sdk.openapi.notify.listeners.MVIAnswerListener;
import com.huawei.mcs.voip.sdk.openapi.notify.listeners.MVICallBackListener;
import com.huawei.mcs.voip.sdk.openapi.notify.listeners.MVICallListener;
import com.huawei.mcs.voip.sdk.openapi.notify.listeners.MVIHoldListener;
import com.huawei.mcs.voip.sdk.openapi.notify.listeners.MVILoginListener;
import com.huawei.mcs.voip.sdk.openapi.notify.listeners.MVIRetrieveListener;
import com.huawei.mcs.voip.sdk.openapi.param.MVCallParam;
import com.huawei.mcs.voip.sdk.openapi.param.MVConfigParam;
import com.huawei.mcs.voip.sdk.openapi.param.MVEncryptLoginParam;
import com.huawei.mcs.voip.sdk.openapi.param.MVLoginParam;
import com.huawei.mcs.voip.sdk.openapi.param.MVRecordParam;
import com.huawei.mcs.voip.sdk.openapi.result.MVCallResult;
import com.huawei.mcs.voip.sdk.openapi.result.MVRecordResult;
import com.huawei.mcs.voip.sdk.openapi.xmpp.bean.MVNegotiationData;
import com.huawei.mcs.voip.sdk.openapi.xmpp.bean.MVNegotiationResult;
import com.huawei.mcs.voip.sdk.openapi.xmpp.outerimpl.MVNegotiation;
import com.huawei.mcs.voip.sdk.uniswitch.bean.AlertingNotifyBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.AudioCapsBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.DeviceInfoBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.NetInfoBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.TalkingNotifyBean;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体视频会话SDK
 * 
 */
public class MVApi {

    /**
     * Log tag for every LogApi call in this class.
     */
    private static final String TAG = "MVApi";

    /**
     * Returned by mvGetVersion and logged by mvLoad together with buildVersion, for example as
     * "sdkVersion:0.9.0.130412".
     */
    private String sdkVersion = "0.9.0";

    /**
     * Only appears in the log line written by mvLoad; mvGetVersion does not include it.
     */
    private String buildVersion = "130412";

    /**
     * Context captured when the singleton is first created, and handed to CallManager.load by
     * mvLoad.
     */
    private Context mContext;

    /**
     * Obtained once in the constructor; every operation of this facade delegates to this manager.
     */
    private CallManager mCallManager;

    /**
     * Created lazily by getMVApi and kept for the life of the process.
     */
    private static MVApi instance;

    /**
     * Private so that the only way to get an instance is through getMVApi.
     */
    private MVApi(Context context) {
        mContext = context;
        mCallManager = CallManager.getInstance();
    }

    /**
     * 
     * 外部回调适配实现
     */
    private MVICallBackListener mvICallBackListener;

    /**
     * Global event adapter that mvLoad installs on the manager. Each handler checks
     * mvICallBackListener first, so events are dropped until mvLoad has stored a non-null
     * listener.
     */
    private ICallBackListener mCallBackListener = new ICallBackListener() {

        @Override
        public void onRegState(int event, String state, String msg, int second) {
            if (mvICallBackListener != null) {
                // 实例化bean
                MVLoginStateBean mvLoginStateBean = new MVLoginStateBean();
                // Maps the engine's registration state to the public one: "Active" becomes
                // "Online", "Retrying" is kept, and anything else, including null, becomes
                // "Offline". Only msg is forwarded as the event text; the event number and second
                // are not passed on.
                if ("Active".equals(state)) {
                    mvLoginStateBean.setState("Online");
                } else if ("Retrying".equals(state)) {
                    mvLoginStateBean.setState("Retrying");
                } else {
                    mvLoginStateBean.setState("Offline");
                }
                mvLoginStateBean.setEvent(msg);
                mvICallBackListener.onLoginState(mvLoginStateBean);
            }
        }

        @Override
        public void onClosed(int callId, String reason, int code) {
            if (mvICallBackListener != null) {
                // The engine's reason and code are translated by the shared mapping; for example
                // code 486 becomes rspCode 10002, with the reason text as its description.
                MVClosedBean mvClosedBean = processClosedEvent(reason, code);
                mvICallBackListener.onClosed(mvClosedBean);
            }
        }

        @Override
        public void onAlerting(AlertingNotifyBean message) {
            if (mvICallBackListener != null) {
                MVAlertingBean mvAlertingBean = new MVAlertingBean();
                // The media type comes from the session content of the alerting message, so the
                // message and its session must both be non-null here.
                mvAlertingBean.setMediaType(message.getSession().getContent());
                mvAlertingBean.setRemoteNumber(message.getRemoteNumber());
                mvICallBackListener.onAlerting(mvAlertingBean);
            }
        }

        // Queue notifications are accepted but not passed to the app listener.
        @Override
        public void onQueue(AlertingNotifyBean queuebean) {

        }

        @Override
        public void onHeld(int callId) {
            if (mvICallBackListener != null) {
                // The held bean is sent without data; callId is not copied into it.
                MVHeldBean mvHeldBean = new MVHeldBean();
                mvICallBackListener.onHeld(mvHeldBean);
            }
        }

        @Override
        public void onRetrieved(TalkingNotifyBean talkingbean) {
            if (mvICallBackListener != null) {
                // The retrieved bean likewise carries nothing from talkingbean.
                MVRetrievedBean mvRetrievedBean = new MVRetrievedBean();
                mvICallBackListener.onRetrieved(mvRetrievedBean);
            }
        }

        @Override
        public void onNetQualityChange(int callId, NetInfoBean.NetInfo sendnetInfo,
                NetInfoBean.NetInfo receivenetInfo) {
            // The update is forwarded only when both send and receive statistics are present; if
            // either is null, the change is silently dropped.
            if (mvICallBackListener != null && sendnetInfo != null && receivenetInfo != null) {
                MVNetQualityBean mvNetQualityBean = new MVNetQualityBean();
                mvNetQualityBean.setSendMos(sendnetInfo.getMos());
                mvNetQualityBean.setSendLoss(sendnetInfo.getLoss());
                mvNetQualityBean.setSendDelay(sendnetInfo.getDelay());
                mvNetQualityBean.setSendJitter(sendnetInfo.getJitter());
                mvNetQualityBean.setReceiveMos(receivenetInfo.getMos());
                mvNetQualityBean.setReceiveLoss(receivenetInfo.getLoss());
                mvNetQualityBean.setReceiveDelay(receivenetInfo.getDelay());
                mvNetQualityBean.setReceiveJitter(receivenetInfo.getJitter());
                mvICallBackListener.onNetQualityChange(mvNetQualityBean);
            }
        }

        // Media-opening notifications are not forwarded.
        @Override
        public void onMediaOpening(int callId) {

        }

        @Override
        public void onAudioRecordState(int state) {
            if (mvICallBackListener != null) {
                // The recording state integer is passed on unchanged.
                mvICallBackListener.onRecordState(state);
            }
        }

        @Override
        public void onDeviceChanged(DeviceInfoBean.AudioCapturerListInfo capturerListInfo,
                DeviceInfoBean.AudioPlaybackListInfo playbackListInfo) {
            if (mvICallBackListener != null) {
                // 开启通话过程中，改变语音输入、语音输出设备
                MVDeviceInfoBean mvDeviceInfoBean = new MVDeviceInfoBean();
                List<MVDeviceInfo> deviceInfoList = new ArrayList<MVDeviceInfo>();
                List<MVDeviceInfo> playBackInfoList = new ArrayList<MVDeviceInfo>();
                // Both list holders are dereferenced directly. A null or empty inner list simply
                // produces an empty output list, which is still delivered.
                List<DeviceInfoBean.AudioCapturerInfo> capturerInfoList = capturerListInfo.getcList();
                List<DeviceInfoBean.AudioPlaybackInfo> backInfoList = playbackListInfo.getpList();
                if (capturerInfoList != null && capturerInfoList.size() > 0) {
                    for (DeviceInfoBean.AudioCapturerInfo playbackInfo : capturerInfoList) {
                        MVDeviceInfo model = new MVDeviceInfo();
                        model.setId(playbackInfo.getIndex());
                        model.setName(playbackInfo.getName());
                        model.setType(1);
                        // Capturer entries do not supply connection or usage flags here, so -1 is
                        // stored for both. Playback entries below copy the real values.
                        model.setIsConnect(-1);
                        model.setInUse(-1);
                        deviceInfoList.add(model);
                    }
                }
                if (backInfoList != null && backInfoList.size() > 0) {
                    for (DeviceInfoBean.AudioPlaybackInfo playbackInfo : backInfoList) {
                        MVDeviceInfo model = new MVDeviceInfo();
                        model.setId(playbackInfo.getIndex());
                        model.setName(playbackInfo.getName());
                        model.setType(1);
                        model.setIsConnect(playbackInfo.getIsConnect());
                        model.setInUse(playbackInfo.getInUse());
                        playBackInfoList.add(model);
                    }
                }
                LogApi.d(TAG, "deviceInfoList:" + deviceInfoList);
                LogApi.d(TAG, "playBackInfoList:" + playBackInfoList);
                // Both lists are always set, even when empty, so the app receives a full snapshot
                // on every device change.
                mvDeviceInfoBean.setInputDeviceInfoList(deviceInfoList);
                mvDeviceInfoBean.setOutputDeviceInfoList(playBackInfoList);
                mvICallBackListener.onDeviceChanged(mvDeviceInfoBean);
            }
        }

    };

    /**
     * Converts an engine close reason and code into the public rspCode and rspDesc pair. When code
     * is 0 the result depends on the reason text; otherwise it depends on the code. Examples: code
     * 0 with "time-out" gives 10007 "send time-out", and code 0 with a null or empty reason keeps
     * the default 10000 "normal".
     */
    private MVClosedBean processClosedEvent(String reason, int code) {
        MVClosedBean mvClosedBean = new MVClosedBean();
        // 默认10000，正常结束
        int rspCode = 10000;
        String rspDesc = "normal";
        switch (code) {
        case 0:
            if ("network-failure".equals(reason)) {
                rspCode = 10001;
                rspDesc = reason;
            } else if ("cancelled".equals(reason)) {
                rspCode = 10006;
                rspDesc = reason;
            } else if ("time-out".equals(reason)) {
                rspCode = 10007;
                rspDesc = "send time-out";
            } else if ("no-answer".equals(reason)) {
                rspCode = 10008;
                rspDesc = reason;
            } else if (reason != null && !"".equals(reason)) {
                rspCode = 10999;
                rspDesc = "inner reason is " + reason;
            }
            break;
        case 402:
            rspCode = 10009;
            rspDesc = "no-balance";
            break;
        case 403:
            rspCode = 10010;
            rspDesc = "forbidden";
            break;
        case 404:
        // 404 and 604 share rspCode 10004 and keep the engine's reason as the description, which
        // may be null.
        case 604:
            rspCode = 10004;
            rspDesc = reason;
            break;
        case 480:
            rspCode = 10005;
            rspDesc = reason;
            break;
        case 486:
            rspCode = 10002;
            rspDesc = reason;
            break;
        case 603:
            rspCode = 10003;
            rspDesc = "rejected";
            break;

        // Any code not listed here, for example 500, gives 10999 "inner reason is 500".
        default:
            rspCode = 10999;
            rspDesc = "inner reason is " + code;
            break;
        }
        mvClosedBean.setRspCode(rspCode);
        mvClosedBean.setRspDesc(rspDesc);
        return mvClosedBean;
    }

    /**
     * Lazy singleton: the context matters only on the first call, and later calls return the
     * existing instance and ignore their argument.
     */
    public static MVApi getMVApi(Context context) {
        if (null == instance) {
            instance = new MVApi(context);
        }
        return instance;
    }

    /**
     * 功能描述: 获取版本号<br>
     * 
     * @return String sdk版本号
     */
    public String mvGetVersion() {
        // Returns only the SDK version, without the build suffix.
        return sdkVersion;

    }

    /**
     * 功能描述: 加载服务<br>
     * sdk应用或者接入调用时需要首先调用
     * 
     * @param listener
     *            第三方接入必须实现的回调监听类
     * @param libfastmedia
     *            传给CallManager加载时使用的参数
     * @return int 结果码
     */
    public int mvLoad(MVICallBackListener listener, int libfastmedia) {
        // The listener is stored before the adapter is installed and the engine is loaded, so the
        // adapter has a target as soon as events can arrive. The load result is returned
        // unchanged.
        this.mvICallBackListener = listener;
        mCallManager.setCallBackEventListener(mCallBackListener);
        int ret = mCallManager.load(mContext, libfastmedia);
        LogApi.i(TAG, "sdkVersion:" + sdkVersion + "." + buildVersion);
        return ret;

    }

    /**
     * 功能描述: 卸载服务<br>
     * sdk应用或者退出或者外部调用结束时调用
     * 
     */
    public void mvUnload() {
        // Only the manager is unloaded; the stored app listener stays in place.
        mCallManager.unload();
    }

    /**
     * 功能描述: 基本参数配置<br>
     * 在使用VOIP服务功能前，必须首先调用该接口完成相关参数的配置后才可以使用。
     * 
     * @param mvConfigParam
     */
    public void mvConfig(MVConfigParam mvConfigParam) {
        // A null parameter is ignored without any error. Otherwise a new Config is built on each
        // call, every field is copied one-to-one, and the result is handed to setConfig.
        if (mvConfigParam != null) {
            Config config = new Config();
            config.setRegisterModel(mvConfigParam.getRegisterModel());
            config.setInternationalPrefix(mvConfigParam.getInternationalPrefix());
            config.setSpecialPrefixOfCallee(mvConfigParam.getSpecialPrefixOfCallee());
            config.setDelayDeregisterInterval(mvConfigParam.getDelayDeregisterInterval());
            config.setRingtonePath(mvConfigParam.getRingtonePath());
            config.setBackRingPath(mvConfigParam.getBackRingPath());
            config.setRegisterExpires(mvConfigParam.getRegisterExpires());
            config.setSubsrcribe(mvConfigParam.isSubsrcribe());
            config.setSessionExpires(mvConfigParam.getSessionExpires());
            config.setMinSe(mvConfigParam.getMinSe());
            config.setUserAgent(mvConfigParam.getUserAgent());
            config.setSdpAudioCodec(mvConfigParam.getSdpAudioCodec());
            config.setLogSwitch(mvConfigParam.isLogSwitch());
            config.setLogPath(mvConfigParam.getLogPath());
            config.setLogMaxSize(mvConfigParam.getLogMaxSize());
            config.setLogFileAmount(mvConfigParam.getLogFileAmount());
            config.setLogLevel(mvConfigParam.getLogLevel());
            config.setRecordPath(mvConfigParam.getRecordPath());
            config.setMonitorNetworkState(mvConfigParam.getMonitorNetworkState());
            mCallManager.setConfig(config);
        }
    }

    /**
     * 功能描述: UC登陆<br>
     * 登录结果通过MVILoginListener回调返回。
     * <br>
     * 
     * @param loginPram
     *            登录参数
     * @param mvILoginListener
     *            注册MVILoginListener接口监听，完成UC登入功能处理
     * @return int 结果码，参数为空时返回-1
     */
    public int mvLogin(MVLoginParam loginPram, final MVILoginListener mvILoginListener) {
        // Returns -1 without touching the manager when the parameter is null.
        if (loginPram == null) {
            return -1;
        }
        // A single result bean is shared by both callbacks of this login, and it is updated in
        // place before each delivery.
        final MVLoginResultBean mvLoginResultBean = new MVLoginResultBean();
        int result;
        ILoginListener listener = new ILoginListener() {

            @Override
            public void onLoginSuccessful(int callId, String msg) {
                if (mvILoginListener != null) {
                    // On success the code is 12000; on failure it is 12002, with the engine error
                    // appended, for example "SIP register error, inner reason is 401".
                    mvLoginResultBean.setResultCode(12000);
                    mvLoginResultBean.setResultDesc("operation successfully");
                    mvILoginListener.onLoginResult(mvLoginResultBean);
                }
            }

            @Override
            public void onLoginFailure(int callId, int errorCode) {
                if (mvILoginListener != null) {
                    mvLoginResultBean.setResultCode(12002);
                    mvLoginResultBean.setResultDesc("SIP register error, inner reason is " + errorCode);
                    mvILoginListener.onLoginResult(mvLoginResultBean);
                }
            }
        };
        // Account maps to the AOR and domain maps to the proxy domain. The config is set on the
        // manager just before login(listener), whose return value is passed back as the result.
        LoginConfig loginConfig = new LoginConfig();
        loginConfig.setAor(loginPram.getAccount());
        loginConfig.setPassword(loginPram.getPassword());
        loginConfig.setProxyDomain(loginPram.getDomain());
        loginConfig.setServerAddresses(loginPram.getServerAddrList());
        mCallManager.setLoginConfig(loginConfig);
        result = mCallManager.login(listener);
        return result;
    }

    /**
     * 功能描述: 加密 UC登陆<br>
     * 先解密密码，再按普通登录处理。
     * <br>
     * 
     * @param loginPram
     *            加密登录参数
     * @param mvILoginListener
     *            注册MVILoginListener接口监听，完成UC登入功能处理
     * @return int 结果码，失败时返回-1
     */
    public int mvEncryptLogin(MVEncryptLoginParam loginPram, MVILoginListener mvILoginListener) {
        // Returns -1, without logging in, on a null parameter, an unlisted pin type, a key
        // shorter than 16 characters, or an encoding or crypto exception.
        int ret = -1;
        // Stays empty unless decryption runs, and is then passed to mvLogin as the password.
        String realPwd = "";
        if (loginPram != null) {
            try {
                String fpKey = "";
                // Chooses the AES key source by pin type. For "0" or "6" the key is the uppercase
                // MD5 of aasPassword, computed as UTF-8. For "7" the raw aasPassword is the key.
                // Any other value, including null, returns -1.
                if ("0".equals(loginPram.getPintype()) || "6".equals(loginPram.getPintype())) {
                    fpKey = CipherUtils.md5ToUppercase(loginPram.getAasPassword(), "utf-8");
                } else if ("7".equals(loginPram.getPintype())) {
                    fpKey = loginPram.getAasPassword();
                } else {
                    return ret;
                }
                if (!StringUtil.isNullOrEmpty(fpKey)) {
                    if (!StringUtil.isNullOrEmpty(loginPram.getAasPassword())) {
                        // 解密
                        byte[] srcData = CipherUtils.hexStringToBytes(loginPram.getPassword());
                        // Only the first 16 characters of the key string are used, so a shorter
                        // fpKey returns -1 before anything is decrypted. getBytes and new String
                        // use the platform default charset.
                        if (fpKey.length() < 16) {
                            return ret;
                        }
                        byte[] keyData = fpKey.substring(0, 16).getBytes();
                        // The hex-decoded password is decrypted with the 16-byte key, and the
                        // resulting bytes become the plain-text password.
                        realPwd = new String(CipherUtils.decryptAES(srcData, keyData));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // Encoding and crypto failures are logged and return -1, so login is never
                // attempted after a failed decryption.
                LogApi.e(TAG, e.getMessage(), e);
                return ret;
            } catch (GeneralSecurityException e) {
                LogApi.e(TAG, e.getMessage(), e);
                return ret;
            }
            // Rebuilds a plain login parameter and delegates to mvLogin, so encrypted logins get
            // the same listener wrapping and result codes as plain ones.
            MVLoginParam mvLoginParam = new MVLoginParam();
            mvLoginParam.setAccount(loginPram.getAccount());
            mvLoginParam.setPassword(realPwd);
            mvLoginParam.setDomain(loginPram.getDomain());
            mvLoginParam.setServerAddrList(loginPram.getServerAddrList());
            ret = mvLogin(mvLoginParam, mvILoginListener);
        }
        return ret;
    }

    /**
     * 功能描述: UCS注销<br>
     * 注销后清除登录配置。
     * 
     */
    public void mvLogout() {
        // Logs out with false, then clears the stored login config on the manager.
        mCallManager.logout(false);
        mCallManager.setLoginConfig(null);
    }

    /**
     * 功能描述: 发起呼叫<br>
     * 
     * @param mvcallParam
     *            呼叫参数
     * @param mvICallListener
     *            呼叫过程回调
     * @return MVCallResult 呼叫结果，参数为空时结果码为-1
     */
    public MVCallResult mvCall(MVCallParam mvcallParam, final MVICallListener mvICallListener) {
        // A result object is always returned. For a null parameter it holds -1 and the manager is
        // never called.
        MVCallResult mvCallResult = new MVCallResult();
        if (mvcallParam == null) {
            mvCallResult.setResultCode(-1);
        } else {
            // Per-call adapter: queued events are ignored, the ringing bean carries no data,
            // talking copies the session media type, and closes go through the shared close
            // mapping.
            ICallListener callListener = new ICallListener() {

                @Override
                public void onClosed(int callId, String reason, int code) {
                    if (mvICallListener != null) {
                        MVClosedBean mvClosedBean = processClosedEvent(reason, code);
                        mvICallListener.onClosed(mvClosedBean);
                    }
                }

                @Override
                public void onQueued(int callId, String remoteUri) {

                }

                @Override
                public void onRinging(int callId, String remoteUri) {
                    if (mvICallListener != null) {
                        MVRingingBean mvRingingBean = new MVRingingBean();
                        mvICallListener.onRinging(mvRingingBean);
                    }
                }

                @Override
                public void onTalking(TalkingNotifyBean talkingbean) {
                    if (mvICallListener != null) {
                        MVTalkingBean mvTalkingBean = new MVTalkingBean();
                        mvTalkingBean.setMediaType(talkingbean.getSession().getContent());
                        mvICallListener.onTalking(mvTalkingBean);
                    }
                }
            };
            // The manager's result code is copied into the returned object unchanged.
            int resultCode = mCallManager.call(mvcallParam.getCalleeNum(), mvcallParam.getCalleeNum(),
                    mvcallParam.getCallType(), callListener);
            mvCallResult.setResultCode(resultCode);
        }
        return mvCallResult;
    }

    /**
     * 功能描述: 接听来电<br>
     * 
     * @param mvIAnswerListener
     *            接听过程回调
     * @return int 结果码
     */
    public int mvAnswer(final MVIAnswerListener mvIAnswerListener) {
        // Per-answer adapter: talking reports the session media type, and a close is translated by
        // the shared mapping.
        IAnswerListener answerListener = new IAnswerListener() {

            @Override
            public void onClosed(int callId, String reason, int code) {
                if (mvIAnswerListener != null) {
                    MVClosedBean mvClosedBean = processClosedEvent(reason, code);
                    mvIAnswerListener.onClosed(mvClosedBean);
                }
            }

            @Override
            public void onTalking(TalkingNotifyBean talkingbean) {
                if (mvIAnswerListener != null) {
                    MVTalkingBean mvTalkingBean = new MVTalkingBean();
                    mvTalkingBean.setMediaType(talkingbean.getSession().getContent());
                    mvIAnswerListener.onTalking(mvTalkingBean);
                }
            }
        };
        // Returns the manager's answer result as is.
        return mCallManager.answer(answerListener);
    }

    /**
     * 功能描述: 通话保持<br>
     * 
     * @param mvIHoldListener
     *            保持结果回调
     * @return int 结果码
     */
    public int mvHold(final MVIHoldListener mvIHoldListener) {
        // Hold outcome is reported through onHoldResult: 12000 when the call is held, 12001 when
        // holding fails. A close during the hold goes through the shared mapping.
        IHoldListener holdListener = new IHoldListener() {

            @Override
            public void onClosed(int callId, String reason, int code) {
                if (mvIHoldListener != null) {
                    MVClosedBean mvClosedBean = processClosedEvent(reason, code);
                    mvIHoldListener.onClosed(mvClosedBean);
                }
            }

            @Override
            public void onHolding(int callId) {
                if (mvIHoldListener != null) {
                    MVHoldResultBean mvHoldResultBean = new MVHoldResultBean();
                    mvHoldResultBean.setResultCode(12000);
                    mvIHoldListener.onHoldResult(mvHoldResultBean);
                }
            }

            @Override
            public void onHoldFailure(int callId) {
                if (mvIHoldListener != null) {
                    MVHoldResultBean mvHoldResultBean = new MVHoldResultBean();
                    mvHoldResultBean.setResultCode(12001);
                    mvIHoldListener.onHoldResult(mvHoldResultBean);
                }
            }
        };
        // Returns the manager's immediate result; the final outcome arrives later through the
        // adapter.
        return mCallManager.hold(holdListener);
    }

    /**
     * 功能描述: 恢复保持的通话<br>
     * 
     * @param mvIRetrieveListener
     *            恢复结果回调
     * @return int 结果码
     */
    public int mvRetrieve(final MVIRetrieveListener mvIRetrieveListener) {
        // Retrieve outcome mirrors hold: 12000 when the call is retrieved, 12001 on failure, and
        // closes go through the shared mapping.
        IRetrieveListener retrieveListener = new IRetrieveListener() {

            @Override
            public void onClosed(int callId, String reason, int code) {
                if (mvIRetrieveListener != null) {
                    MVClosedBean mvClosedBean = processClosedEvent(reason, code);
                    mvIRetrieveListener.onClosed(mvClosedBean);
                }
            }

            @Override
            public void onRetrieveFailure(int callId) {
                if (mvIRetrieveListener != null) {
                    MVRetrieveResultBean mvRetrieveResultBean = new MVRetrieveResultBean();
                    mvRetrieveResultBean.setResultCode(12001);
                    mvIRetrieveListener.onRetrieveResult(mvRetrieveResultBean);
                }
            }

            @Override
            public void onRetrieved(TalkingNotifyBean talkingbean) {
                if (mvIRetrieveListener != null) {
                    MVRetrieveResultBean mvRetrieveResultBean = new MVRetrieveResultBean();
                    mvRetrieveResultBean.setResultCode(12000);
                    mvIRetrieveListener.onRetrieveResult(mvRetrieveResultBean);
                }
            }
        };
        // Returns the manager's immediate result for the retrieve request.
        return mCallManager.retrieve(retrieveListener);
    }

    /**
     * 功能描述: 挂断通话<br>
     */
    public void mvHangup() {
        // Passes a null listener to close, so no close callback is tied to this hangup here.
        mCallManager.close(null);
    }

    /**
     * 功能描述: DTMF音发送<br>
     * 通话中发送按键音
     * 
     * @param destination
     *            要发送的按键
     * @return int 结果码
     */
    public int mvDialWhileCalling(String destination) {
        // The key string is handed to the manager's redial as is, and its result code is returned.
        return mCallManager.redial(destination);
    }

    /**
     * 功能描述: 获取当前通话音输出设备<br>
     * 
     * @return int 获取到的当前通话音输出设备
     */
    public int mvGetCurrentAudioOutputDevice() {
        // Forwards directly to the manager; the device value is returned untranslated.
        return mCallManager.getCurrentAudioOutputDevice();
    }

    /**
     * 功能描述: 设置当前通话音输出设备<br>
     * 
     * @param device
     * @return int 结果码
     */
    public int mvSetCurrentAudioOutputDevice(int device) {
        // The device integer is passed through without checking.
        return mCallManager.setCurrentAudioOutputDevice(device);
    }

    /**
     * 功能描述: 得到当前通话音输入设备静音状态<br>
     * 
     * @return int 当前输入设备静音状态
     */
    public int mvGetAudioInputMuteState() {
        // Returns the manager's mute state unchanged.
        return mCallManager.getAudioInputMuteState();
    }

    /**
     * 功能描述: 设置当前通话音输入设备静音状态<br>
     * 
     * @param state 设置目标输入设备静音状态
     * @return int 结果码
     */
    public int mvSetAudioInputMuteState(int state) {
        // The state integer is passed through without validation.
        return mCallManager.setAudioInputMuteState(state);
    }

    /**
     * 功能描述: 切换摄像头<br>
     * 
     * @param index
     *            摄像头序号
     * @return int 结果码
     */
    public int mvSetCamera(int index) {
        // Camera index is forwarded to changeVideoDevice.
        return mCallManager.changeVideoDevice(index);
    }

    /**
     * Returns the manager's local video view; this class does not create or cache it.
     */
    public View mvGetLocalView() {
        return mCallManager.getLocalView();
    }

    /**
     * Returns the manager's remote video view, again without caching.
     */
    public View mvGetRemoteView() {
        return mCallManager.getRemoteView();
    }

    /**
     * The flag is forwarded to the manager unchanged.
     */
    public int mvSetLocalVideoSwitch(int flag) {
        return mCallManager.setLocalVideoSwitch(flag);
    }

    /**
     * 功能描述: 开始录音<br>
     * 
     * @param mvRrecordParam
     *            录音参数（未使用）
     * @return MVRecordResult 录音结果及文件路径
     */
    public MVRecordResult mvStartRecord(MVRecordParam mvRrecordParam) {
        // The manager's RecordResult is dereferenced directly, and its code and file path are
        // copied into the public result.
        RecordResult recordResult = mCallManager.startRecord();
        MVRecordResult mvRecordResult = new MVRecordResult();
        mvRecordResult.setResultCode(recordResult.getResultCode());
        mvRecordResult.setFilePath(recordResult.getFilePath());
        return mvRecordResult;
    }

    public int mvStopRecord() {
        // Returns the manager's stop result unchanged.
        return mCallManager.stopRecord();
    }

    /**
     * 功能描述: 设置来电应答策略<br>
     * 
     * @param policy
     *            应答策略
     * @return int 结果码
     */
    public int mvSetAnswerPolicy(int policy) {
        // The answer policy is applied through the manager's auto-reject setting.
        return mCallManager.setAutoReject(policy);
    }

    int mvNotifyVoIPNegotiation(MVNegotiationData negotiationData) {
        return -1;
    }

    int mvNotifyNegotiationResult(MVNegotiationResult negotiationResult) {
        return -1;
    }

    void mvRegisterNegotiation(MVNegotiation negotiation) {
    }

    /**
     * 功能描述: 获取音频输出设备信息<br>
     * 
     * @param type
     * @return MVAVDeviceInfoResult 设备信息，无设备时返回null
     */
    public MVAVDeviceInfoResult mvGetAVOutputDeviceInfo(int type) {
        // Builds the output-device list from the manager's audio capabilities for the given type.
        // Each playback entry becomes one MVDeviceInfo with type 1, kept in list order. A
        // non-empty list gives state 0; an empty or missing list makes the method return null.
        MVAVDeviceInfoResult mvAvDeviceInfoResult = new MVAVDeviceInfoResult();
        List<MVDeviceInfo> playBackInfoList = new ArrayList<MVDeviceInfo>();
        List<AudioCapsBean.PlaybackInfo> backInfoList = mCallManager.getAudioCaps(type).getDevice()
                .getPlaybackListInfo().getpList();
        if (backInfoList != null && backInfoList.size() > 0) {
            for (int i = 0; i < backInfoList.size(); i++) {
                MVDeviceInfo model = new MVDeviceInfo();
                model.setId(backInfoList.get(i).getIndex());
                model.setInUse(backInfoList.get(i).getInUse());
                model.setIsConnect(backInfoList.get(i).getIsConnect());
                model.setName(backInfoList.get(i).getName());
                model.setType(1);
                playBackInfoList.add(model);
            }
            LogApi.d(TAG, "mvGetAVOutputDeviceInfo | playBackInfoList:" + playBackInfoList);
            mvAvDeviceInfoResult.setMvDeviceInfo(playBackInfoList);
            mvAvDeviceInfoResult.setState(0);
            return mvAvDeviceInfoResult;
        }
        // Reached only when the playback list is null or empty.
        return null;
    }
}
