/*
 * Drives a native call engine through one UniSwitch object, which takes a component id, a numeric
 * command and an XML string and answers with XML that is then parsed for fields such as "ret",
 * "id" and "handle". A single process-wide instance goes through init (native libraries, audio
 * service, engine components, notification subscriptions, optional logging, broadcast receiver),
 * then login (one-time system and call setup, SIP stack, audio and media setup, registration),
 * then per-call commands, and finally unInit. Engine notifications arrive in notifyCallBack and
 * are re-sent as a package-restricted, permission-guarded broadcast to the receiver that init
 * registered. The flags isInit and isFastSdkInit gate these stages. Cached caps beans and the
 * ringing and playback state are shared with the short-lived threads that the ring and
 * file-playback methods start.
 */
package com.huawei.mcs.voip.sdk.uniswitch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.huawei.AudioDeviceAndroidService;
import com.huawei.Hmejni;
import com.huawei.mcs.voip.sdk.ability.common.FusionMessageType.NetworkMessageType;
import com.huawei.mcs.voip.sdk.ability.log.LogApi;
import com.huawei.mcs.voip.sdk.ability.net.ConnectionChangedReceiver;
import com.huawei.mcs.voip.sdk.uniswitch.bean.AnswerCallBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.AudioCapsBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.AudioRecordParam;
import com.huawei.mcs.voip.sdk.uniswitch.bean.BaseBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.CallVedioSeperateControlBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.DeviceInfoBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.MediaAudioDeviceCapsSetting;
import com.huawei.mcs.voip.sdk.uniswitch.bean.RedialBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.SystemSetting;
import com.huawei.mcs.voip.sdk.uniswitch.bean.VideoCapsBean;
import com.huawei.mcs.voip.sdk.uniswitch.callback.IUniSwitchCallBack;
import com.huawei.videoengine.ViERenderer;

import dorranex.UniSwitch;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing IUniSwitchCallBack lets the engine deliver notifications to notifyCallBack. The
 * private constructor and the eagerly created static instance make getInstance return the one
 * object that holds all of this state.
 */
public class FastVoIPImpl implements IUniSwitchCallBack {

    private static final String TAG = "FastVoIPImpl";

    /**
     * File name used when copyMediaLib writes a raw resource into the app's data directory for the
     * video build on CPUs without NEON.
     */
    private static final String LIB_NAME = "libfastmedia.so";

    /**
     * Value of versionType that loads only the audio media libraries, creates no Hmejni, and makes
     * getLocalView and getRemoteView return null.
     */
    private static final int VERSIONTYPE_AUDIO = 0;

    /**
     * Value of versionType that loads the video libraries in loadLibrary and creates the Hmejni
     * bridge in init.
     */
    private static final int VERSIONTYPE_VIDEO = 1;

    private static FastVoIPImpl instance = new FastVoIPImpl();

    /**
     * Stays null unless init runs with a non-audio versionType; setRmtView checks for null before
     * using it.
     */
    private static Hmejni jni = null;

    /**
     * Chooses the library set in loadLibrary and whether video views can be created; it starts as
     * the audio build.
     */
    private int versionType = VERSIONTYPE_AUDIO;

    public static FastVoIPImpl getInstance() {
        return instance;
    }

    private FastVoIPImpl() {
    }

    /**
     * Set by init. Until then getPackageName returns null, so any action or permission string
     * built from it would begin with "null".
     */
    private Context mContext = null;

    /**
     * Makes a second init return 0 at once and lets login go ahead; unInit clears it.
     */
    private boolean isInit = false;

    /**
     * Set inside initFastSdk after the system setting is sent. While it is false, both caps
     * queries return null without calling the engine.
     */
    private boolean isFastSdkInit = false;

    /**
     * Only changed through setRegSuccess; sendLogoutCommand clears it before it sends the
     * unregister command.
     */
    private boolean isRegSuccess = false;

    private UniSwitch uniSwitch = UniSwitch.getInstance();

    private FastVoIPNotify fastRCSNotify;

    /**
     * Created once with the singleton, registered in registerReceiver and unregistered in unInit,
     * so it is the same object each time.
     */
    private FastVoIPNotifyReceive fastVoIPNotifyReceive = new FastVoIPNotifyReceive();

    /**
     * Engine handle of the file being played, shared by ringback and ordinary playback; -1 means
     * nothing is playing.
     */
    private int playFileHandle = -1;

    /**
     * True between a played ringback and an end command that returned 0; playBackRing refuses to
     * start a second ringback while it is set.
     */
    private boolean isBackRinging = false;

    /**
     * When false, playBackRing does nothing; sendCloseCallCommand sets it back to true for the
     * next call.
     */
    private boolean isCanPlayRing = true;

    /**
     * Set by playFile and cleared by endPlayFile only when the end command returns 0.
     */
    private boolean isPlaying = false;

    /**
     * Cache filled by the first successful sendGetVideoCapsCommand and returned by later calls
     * without asking the engine again.
     */
    private VideoCapsBean videoCapsBean;

    /**
     * Cache filled by sendGetAudioCapsCommand; refreshAudioCaps updates its device lists in place.
     */
    private AudioCapsBean audioCapsBean;

    /**
     * Reads every line of /proc/cpuinfo in lower case and reports true if any line contains both
     * "features" and "neon". For example, "Features : swp half thumb vfp neon" gives true. Read
     * errors are printed and leave the result false.
     */
    private boolean getNeon() {
        boolean isNeon = false;
        FileReader fr = null;
        BufferedReader localBufferedReader = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            localBufferedReader = new BufferedReader(fr, 1024);
            String text = null;
            while ((text = localBufferedReader.readLine()) != null) {
                text = text.toLowerCase();
                if (text.contains("neon") && text.contains("features")) {
                    isNeon = true;
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                    localBufferedReader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                    fr = null;
                } catch (IOException e) {
                }
            }
        }
        LogApi.d("getNeon", "neon:" + isNeon);
        return isNeon;
    }

    /**
     * Reads only the first line of /proc/cpuinfo, splits it on runs of whitespace and joins the
     * tokens from index 2 on, each followed by a space, then lower-cases the result. For example,
     * "Processor : ARMv7 Processor rev 10 (v7l)" becomes "armv7 processor rev 10 (v7l) ".
     */
    public String getCpuInfo() {
        String cpumodel = "";
        String cpuinfo ="/proc/cpuinfo";
        FileReader fr = null;
        BufferedReader localBufferedReader = null;
        try{
            fr = new FileReader(cpuinfo);
            localBufferedReader = new BufferedReader(fr, 8192);
            String[] cpuSt = localBufferedReader.readLine().split("\\s+");
            // Starting at index 2 skips the key and the colon token, so only the model text is
            // kept.
            for(int i = 2;i < cpuSt.length;i++){
                cpumodel = cpumodel + cpuSt[i] + " ";
            }
        }catch (IOException e){
            // an unreadable cpuinfo yields whatever was collected so far
        }finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                    localBufferedReader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                    fr = null;
                } catch (IOException e) {
                }
            }
        }
        return cpumodel.toLowerCase();
    }

    /**
     * Copies the raw resource with the given id into /data/data/<package>/libfastmedia.so in 1 KB
     * chunks and returns that path. Any exception is only printed, so the path comes back even
     * when nothing was written, and System.load then fails on it.
     */
    private String copyMediaLib(int id) {
        String libDir = String.format("/data/data/%s", mContext.getPackageName());
        String v6LibPath = String.format("%s/%s", libDir, LIB_NAME);
        LogApi.i(TAG, "armv6LibPath:" + v6LibPath);
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buf = new byte[1024];
            is = mContext.getResources().openRawResource(id);
            os = new FileOutputStream(v6LibPath);
            int redBytes = 0;
            // Only the bytes actually read are written, so a last partial chunk does not carry
            // stale buffer data into the file.
            while ((redBytes = is.read(buf)) != -1) {
                os.write(buf, 0, redBytes);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return v6LibPath;
    }

    /**
     * Returns -6 when the model string from getCpuInfo contains neither "armv7" nor "armv6".
     * Otherwise it loads HME-Audio first, then a media variant, then the same five libraries in a
     * fixed order, and returns 0. System.loadLibrary throws UnsatisfiedLinkError when a library is
     * missing, and that error is not caught here, so it propagates out of init.
     */
    private int loadLibrary(int id) {
        String cpuinfo = getCpuInfo();
        LogApi.d(TAG, "cpuInfo :" + cpuinfo);
        // Matching is on the lower-cased model text, so "ARMv7 Processor" in cpuinfo passes, while
        // a first line lacking both substrings returns -6 without loading anything.
        if (cpuinfo.contains("armv7") || cpuinfo.contains("armv6")) {
            System.loadLibrary("HME-Audio");
            // In the audio build fastmedia comes from the app's own library directory. The video
            // build picks HME-Video plus fastmedia only on armv7 with NEON. Any other ARM CPU gets
            // HME-Video-v6 plus a fastmedia copied out of the raw resource and loaded by absolute
            // path.
            if (versionType == VERSIONTYPE_AUDIO) {
                System.loadLibrary("fastmedia");
            } else {
                if (cpuinfo.contains("armv7") && getNeon()) {
                    System.loadLibrary("HME-Video");
                    System.loadLibrary("fastmedia");
                } else {
                    System.loadLibrary("HME-Video-v6");
                    String libPath = copyMediaLib(id);
                    System.load(libPath);
                }
            }
            // These load after the media variant in every branch, so every ARM path ends with the
            // same library set.
            System.loadLibrary("FastKDCore");
            System.loadLibrary("us");
            System.loadLibrary("sipstack");
            System.loadLibrary("FastFx");
            System.loadLibrary("sdp");
        } else {
            return -6;
        }
        return 0;
    }

    public FastVoIPNotify getFastVoIPNotify() {
        return fastRCSNotify;
    }

    /**
     * On a repeated call it returns 0 without replacing the notify target or the context. On -6 it
     * returns before mContext is used for anything else and before isInit is set, so a later call
     * tries again. The steps then run in order: audio service, engine components, notification
     * subscriptions, logging, receiver. isInit becomes true only after all of them have returned.
     */
    public int init(Context context, FastVoIPNotify fastNotify, boolean openLog, int id) {
        LogApi.d(TAG, "init| Enter");
        int ret = 0;
        if (isInit) {
            LogApi.d(TAG, "init has init");
            return 0;
        }
        this.fastRCSNotify = fastNotify;
        mContext = context;
        ret = loadLibrary(id);
        // -6: unsupported cpu architecture
        if (ret == -6) {
            return -6;
        }
        // Only the video build needs the Hmejni bridge, which getRemoteView later hands the remote
        // surface to.
        if (versionType != VERSIONTYPE_AUDIO) {
            jni = new Hmejni();
        }
        startAudioService();
        // Components must be loaded before subNotify subscribes to their notifications and before
        // any command is sent to them.
        initModule();
        subNotify();
        initFastVoIPLog(openLog);
        // The receiver is registered before isInit becomes true, so broadcasts produced by
        // notifyCallBack after login have somewhere to go.
        registerReceiver();
        isInit = true;
        LogApi.d(TAG, "init| End");
        return 0;
    }

    /**
     * Initialises the engine frame and then loads five component libraries by absolute path from
     * the app's lib directory. Each return code is only logged, so a failed load does not stop the
     * later ones or init.
     */
    private void initModule() {
        LogApi.d(TAG, "initModule| Enter");
        int ret = uniSwitch.initializeFrame();
        LogApi.d(TAG, "initModule |initializeFrame:" + ret);
        // Built from mContext's package name, so this needs init to have set the context first.
        String strPath = "/data/data/" + this.getPackageName() + "/lib/";

        int iret = uniSwitch.loadComponent(strPath + "libSipStackService.so");
        LogApi.d(TAG, "initModule |loadmodule libSipStackService.so:" + iret);
        iret = uniSwitch.loadComponent(strPath + "libSubService.so");
        LogApi.d(TAG, "initModule |loadmodule libSubService.so:" + iret);

        iret = uniSwitch.loadComponent(strPath + "libRegService.so");
        LogApi.d(TAG, "initModule |loadmodule libRegService.so:" + iret);

        iret = uniSwitch.loadComponent(strPath + "libMediaService.so");
        LogApi.d(TAG, "initModule |loadmodule libMediaService.so:" + iret);

        iret = uniSwitch.loadComponent(strPath + "libCallService.so");
        LogApi.d(TAG, "initModule |loadmodule libCallService.so:" + iret);

        LogApi.d(TAG, "initModule| End");
    }

    /**
     * Subscribes to fixed notification ids on three component ids. Those ids are the ntfId values
     * that later reach notifyCallBack and are forwarded as "funId". Subscribing to an id here is
     * what lets it reach the receiver at all.
     */
    private void subNotify() {
        LogApi.d(TAG, "subNotify| Enter");
        uniSwitch.subNotify("{8836E13D-A307-43DF-8C88-B7783DC728BF}", 4096);
        uniSwitch.subNotify("{8836E13D-A307-43DF-8C88-B7783DC728BF}", 4097);
        uniSwitch.subNotify("{8836E13D-A307-43DF-8C88-B7783DC728BF}", 4098);
        uniSwitch.subNotify("{8836E13D-A307-43DF-8C88-B7783DC728BF}", 4099);

        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4102);
        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4098);
        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4097);
        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4104);
        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4105);
        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4100);
        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4101);
        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4107);
        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4109);
        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4106);
        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4108);
        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4110);

        uniSwitch.subNotify("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 4169);
        uniSwitch.subNotify("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 4170);

        uniSwitch.subNotify("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4125);
        LogApi.d(TAG, "subNotify| End");
    }

    /**
     * Runs once per init cycle. isFastSdkInit is set before initCallConfig because initCallConfig
     * goes on to initVideoConfig, and that calls sendGetVideoCapsCommand, which returns null while
     * the flag is false. Without this order, no capturer index would be chosen.
     */
    private void initFastSdk() {
        if (isFastSdkInit) {
            LogApi.d(TAG, "initFastSdk | has init");
            return;
        }
        initSystemSetting();
        isFastSdkInit = true;
        initCallConfig();
    }

    /**
     * Thin wrapper that returns the "ret" value parsed from the unregister reply.
     */
    public int logout(int regId) {
        LogApi.d(TAG, "longout| Enter");
        int iRet = sendLogoutCommand(regId);
        LogApi.d(TAG, "longout| End");
        return iRet;
    }

    public void setCanPlayRing(boolean canplay) {
        isCanPlayRing = canplay;
    }

    /**
     * Needs mContext, which is why init stores the context before calling this.
     */
    private void startAudioService() {
        Intent intent = new Intent(mContext, AudioDeviceAndroidService.class);
        mContext.startService(intent);
    }

    /**
     * Does nothing before init, so calling it on an uninitialised instance cannot reach a null
     * context.
     */
    public void stopAudioService() {
        if (isInit) {
            Intent intent = new Intent(mContext, AudioDeviceAndroidService.class);
            mContext.stopService(intent);
        }
    }

    /**
     * Stops the audio service and the receiver first. It ends ringback on the calling thread,
     * sends the system uninit command, unloads five components, and tears down the frame. Only
     * then are the flags cleared. The cached caps beans are left alone, so after a later init and
     * login both caps queries return the old objects without asking the engine.
     */
    public void unInit() {
        LogApi.d(TAG, "unInit| Enter");
        stopAudioService();

        mContext.unregisterReceiver(fastVoIPNotifyReceive);
        // Called directly instead of through stopBackRinging, so the end command is sent before
        // the components are unloaded, not on a thread that might run afterwards.
        endBackRinging();

        LogApi.d(TAG, "unInit |FAST_SYSTEM_CMD_UNINIT start");
        UniSwitch.getInstance().executeCommand("{79A93AC2-47E8-4985-A75B-7EC4C79C0FD0}", 65537, "");
        LogApi.d(TAG, "unInit |FAST_SYSTEM_CMD_UNINIT end ");

        // Unload results are only logged; a failure does not stop the remaining unloads or
        // uninitializeFrame.
        int iRet = UniSwitch.getInstance().unloadComponent("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}");
        LogApi.d(TAG, "unInit |unloadmodule FAST_COM_CALL_ID : " + iRet);

        iRet = UniSwitch.getInstance().unloadComponent("{9738FC28-424D-4a18-BA87-FCB19C629A14}");
        LogApi.d(TAG, "unInit |unloadmodule FAST_COM_MEDIA_ID : " + iRet);

        iRet = UniSwitch.getInstance().unloadComponent("{8836E13D-A307-43DF-8C88-B7783DC728BF}");
        LogApi.d(TAG, "unInit |unloadmodule FAST_COM_REGISTER_ID : " + iRet);

        iRet = UniSwitch.getInstance().unloadComponent("{C560987C-AD84-40B7-8D17-84583CC090ED}");
        LogApi.d(TAG, "unInit |unloadmodule FAST_COM_SUBSCRIBE_ID : " + iRet);

        iRet = UniSwitch.getInstance().unloadComponent("{3F765D68-5BE7-4BF1-A413-A02AF614461B}");
        LogApi.d(TAG, "unInit |unloadmodule FAST_COM_SIPSTACK_ID : " + iRet);

        UniSwitch.getInstance().uninitializeFrame();

        isInit = false;
        isFastSdkInit = false;
        LogApi.d(TAG, "unInit | End");
    }

    /**
     * Sends command 1 with an empty parameter and then command 2 with sipParam to the same
     * component. Both results are only logged, so a failure here does not stop login.
     */
    private void initSipStack(String sipParam) {

        String reuslt = uniSwitch.executeCommand("{3F765D68-5BE7-4BF1-A413-A02AF614461B}", 1, "");
        LogApi.d(TAG, "initSipStack | FAST_SIPSTACK_CMD_INIT  result:" + reuslt);

        reuslt = uniSwitch.executeCommand("{3F765D68-5BE7-4BF1-A413-A02AF614461B}", 2, sipParam);
        LogApi.d(TAG, "initSipStack | FAST_SIPSTACK_CMD_CONFIG  result:" + reuslt);
    }

    /**
     * Sends the default call configuration and then the video caps. Only the call configuration
     * reply is returned; the video reply is just logged.
     */
    private String initCallConfig() {
        String result = uniSwitch.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 1, FastVoIPUtils.buildCallConfigParam());
        LogApi.d(TAG, "initCallConfig | FAST_CALL_CMD_CONFIG  result:" + result);
        initVideoConfig();
        LogApi.d(TAG, "initCallConfig | End");
        return result;
    }

    /**
     * Takes the index of the first playback device from the audio caps, if the engine reported
     * any, then stores the option and bandwidth values. Only after that does it send the audio
     * caps parameter. Because that parameter is built last, any of these stored values it reads
     * are already current.
     */
    private void initAudioConfig() {

        AudioCapsBean audioCapsBean = sendGetAudioCapsCommand();
        if (audioCapsBean != null && audioCapsBean.getDevice() != null
                && audioCapsBean.getDevice().getPlaybackListInfo() != null
                && audioCapsBean.getDevice().getPlaybackListInfo().getpList() != null
                && !audioCapsBean.getDevice().getPlaybackListInfo().getpList().isEmpty()) {
            List<AudioCapsBean.PlaybackInfo> pList = audioCapsBean.getDevice().getPlaybackListInfo().getpList();
            if (pList.size() >= 1) {
                FastVoIPConfig.getInstance().setDevicePlaybackIndex(pList.get(0).getIndex());
            }
        }

        FastVoIPConfig.getInstance().setOption_dvi(0);
        FastVoIPConfig.getInstance().setOption_dvi(0);

        // bandwidth index follows the current network type
        int netStatus = ConnectionChangedReceiver.getNetStatus(mContext);
        // 3G maps to bandwidth index 1, WiFi to 2, and any other status, including no network, to
        // 0.
        if (netStatus == NetworkMessageType.NET_STATUS_TYPE_3G) {
            FastVoIPConfig.getInstance().setBandwidthIndex(1);
        } else if (netStatus == NetworkMessageType.NET_STATUS_TYPE_WIFI) {
            FastVoIPConfig.getInstance().setBandwidthIndex(2);
        } else {
            FastVoIPConfig.getInstance().setBandwidthIndex(0);
        }

        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 4, FastVoIPUtils.buildMediaAudioCapsParam());
        LogApi.d(TAG, "initCallConfig | E_MEDIA_CMD_SET_AUDIO_CAPS  result:" + result);

    }

    /**
     * With at least two capturers it uses the index of the second list entry; with one it uses the
     * first. For entries with indexes 0 and 1, the capturer index becomes 1. With no caps or an
     * empty list the stored index is left unchanged, and the video caps command is still sent.
     */
    private String initVideoConfig() {
        VideoCapsBean videoCapsBean = sendGetVideoCapsCommand();
        if (videoCapsBean != null && videoCapsBean.getDevice() != null
                && videoCapsBean.getDevice().getCapturerListInfo() != null
                && videoCapsBean.getDevice().getCapturerListInfo().getcList() != null
                && !videoCapsBean.getDevice().getCapturerListInfo().getcList().isEmpty()) {
            List<VideoCapsBean.CapturerInfo> vcList = videoCapsBean.getDevice().getCapturerListInfo().getcList();
            if (vcList.size() >= 2) {
                FastVoIPConfig.getInstance().setVideoDeviceCapturerIndex(vcList.get(1).getIndex());
            } else {
                FastVoIPConfig.getInstance().setVideoDeviceCapturerIndex(vcList.get(0).getIndex());
            }

        }
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 5, FastVoIPUtils.buildMediaVideoCapsParam());
        LogApi.d(TAG, "initCallConfig | E_MEDIA_CMD_SET_VIDEO_CAPS  result:" + result);
        return result;
    }

    /**
     * Resends the call configuration with the given autoReject value and returns the raw reply XML
     * rather than a parsed code.
     */
    public String setCallConfig(int autoReject) {

        String reuslt = uniSwitch.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 1, FastVoIPUtils.buildCallConfigParam(autoReject));
        LogApi.d(TAG, "setCallConfig | FAST_CALL_CMD_CONFIG  result:" + reuslt);
        return reuslt;
    }

    /**
     * Returns null before initFastSdk and the cached bean after the first query. Because the cache
     * test is a null check, a query whose reply parses to null is repeated on the next call.
     */
    public VideoCapsBean sendGetVideoCapsCommand() {
        LogApi.d(TAG, "sendGetVideoCapsCommand | Enter");
        if (!isFastSdkInit) {
            LogApi.d(TAG, "sendGetVideoCapsCommand | has not initSystem");
            return null;
        } else if (videoCapsBean != null) {
            LogApi.d(TAG, "sendGetVideoCapsCommand | has get videoCapsBean");
            return videoCapsBean;
        }

        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 3, "");
        LogApi.d(TAG, "sendGetVideoCapsCommand | GetVideoCaps : " + result);
        videoCapsBean = FastVoIPUtils.parseVideoCaps(result);
        LogApi.d(TAG, "sendGetVideoCapsCommand | End");
        return videoCapsBean;
    }

    /**
     * Logging is switched on only when openLog is true and the configured directory is non-empty.
     * The directory is created before the command is sent.
     */
    private void initFastVoIPLog(boolean openLog) {
        String logDir = FastVoIPConfig.getInstance().getFastVoIPLogDir();
        LogApi.d(TAG, "initFastVoIPLog | FAST_SYSTEM_CMD_LOGSWITCH  logDir:" + logDir);
        if (openLog && (logDir != null && !logDir.equals(""))) {
            FastVoIPUtils.makeDir(logDir);
            String result = uniSwitch.executeCommand("{79A93AC2-47E8-4985-A75B-7EC4C79C0FD0}", 65540, FastVoIPUtils.buildLogSwitchParam());
            LogApi.d(TAG, "initFastVoIPLog | FAST_SYSTEM_CMD_LOGSWITCH  result:" + result);
        }
    }

    /**
     * Sends a freshly constructed SystemSetting serialised to XML, so the engine receives that
     * bean's default values.
     */
    private void initSystemSetting() {
        LogApi.d(TAG, "initSystemSetting | Enter");
        SystemSetting setting = new SystemSetting();
        String result = uniSwitch.executeCommand("{79A93AC2-47E8-4985-A75B-7EC4C79C0FD0}", 65536, FastVoIPUtils.getSerializationXml(setting));
        LogApi.d(TAG, "initSystemSetting | End : " + result);
    }

    /**
     * Returns -1 unless init has run. It then makes sure the one-time setup is done and clears any
     * sessions left from earlier. The SIP stack, audio and media configuration are re-sent on
     * every call, followed by the registration command. The registration id is the "id" parsed
     * from the reply.
     */
    public int login() {
        LogApi.d(TAG, "login | Enter");
        int iRegId = -1;
        // initFastSdk is tried only after init, since it sends commands to components that
        // initModule loads.
        if (isInit) {
            initFastSdk();
        }
        if (!isInit || !isFastSdkInit) {
            LogApi.d(TAG, "login | not init ");
            return iRegId;
        }
        // Sessions left from an earlier registration are dropped before a new one is made, so old
        // call ids cannot be looked up afterwards.
        FastCallSessionManager.getInstance().clearSession();
        initSipStack(FastVoIPUtils.buildInitSipParam());

        initAudioConfig();
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 1, FastVoIPUtils.buildMediaConfigParam());
        LogApi.d(TAG, "initMediaConfig | E_MEDIA_CMD_CONFIG  result:" + result);

        result = uniSwitch.executeCommand("{8836E13D-A307-43DF-8C88-B7783DC728BF}", 3, FastVoIPUtils.buildRegisterParam());
        LogApi.d(TAG, "login | send reg result : " + result);

        iRegId = FastVoIPUtils.getXmlId(result, "id");
        LogApi.d(TAG, "login | End login regid : " + iRegId);
        return iRegId;
    }

    /**
     * isRegSuccess is cleared before the command is sent, so it is false even if unregistering
     * then fails.
     */
    public int sendLogoutCommand(int regId) {
        LogApi.d(TAG, "sendLogoutCommand | Enter");
        setRegSuccess(false);
        String result = uniSwitch.executeCommand("{8836E13D-A307-43DF-8C88-B7783DC728BF}", 4, FastVoIPUtils.buildUnRegisterParam(regId));
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendLogoutCommand | End result : " + result);
        return iRet;
    }

    /**
     * Parses "ret", "id" and "session-id" from the reply. A non-zero ret forces the result to -1.
     * A session is stored only when the result is not -1. For example, ret 0, id 5 and session-id
     * 12 return 5 and store a session with call id 5, session id 12 and status 2. conversationType
     * goes into the command; localType is kept only on the session.
     */
    public int sendNewCallCommand(String number, String conversationType, String localType) {
        LogApi.d(TAG, "sendNewCallCommand | Enter");
        String result = uniSwitch.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 2, FastVoIPUtils.buildNewCallParam(number, conversationType));
        int ret = FastVoIPUtils.getXmlId(result, "ret");
        int iRet = FastVoIPUtils.getXmlId(result, "id");
        int sesssionId = FastVoIPUtils.getXmlId(result, "session-id");
        if (ret != 0) {
            iRet = -1;
        }
        if (iRet != -1) {
            FastCallSession session = new FastCallSession();
            session.setCallId(iRet);
            session.setSessionId(sesssionId);
            session.setStatus(2);
            session.setLocalType(localType);
            FastCallSessionManager.getInstance().addCallSession(session);
        }
        LogApi.d(TAG, "sessionIdMap | put sessionId : " + sesssionId);
        LogApi.d(TAG, "sendNewCallCommand | End : " + result);
        return iRet;
    }

    /**
     * Only an exact, case-sensitive "audio" sends a bare call id. Any other value, "Audio"
     * included, answers with a session listing an audio and a video content, so its count is 2.
     * The result is the parsed "ret".
     */
    public int sendAnswerCallCommand(int callId, String conversationType) {
        LogApi.d(TAG, "sendAnswerCallCommand | Enter");
        String param = null;
        if (conversationType.equals("audio")) {
            BaseBean baseBean = new BaseBean();
            baseBean.setCallId(callId);
            param = FastVoIPUtils.getSerializationXml(baseBean);
        } else {
            List<AnswerCallBean.SessionContent> clist = new ArrayList<AnswerCallBean.SessionContent>();
            AnswerCallBean answerCallBean = new AnswerCallBean();
            answerCallBean.setId(callId);
            AnswerCallBean.Session session = new AnswerCallBean.Session();
            AnswerCallBean.SessionContent audio = new AnswerCallBean.SessionContent();
            audio.setContent("audio");
            clist.add(audio);
            AnswerCallBean.SessionContent video = new AnswerCallBean.SessionContent();
            video.setContent("video");
            clist.add(video);
            session.setcList(clist);
            session.setCount(clist.size());
            answerCallBean.setSession(session);
            param = FastVoIPUtils.getSerializationXml(answerCallBean);
        }
        String result = uniSwitch.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 3, param);
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendAnswerCallCommand | End : " + result);
        return iRet;
    }

    /**
     * Stops ringback asynchronously, allows ringing again and removes the session locally before
     * anything goes to the engine. The close command itself is sent on a new thread, so the method
     * returns 0 at once and never sees the engine's reply.
     */
    public int sendCloseCallCommand(final int callId, final int closeCallId) {
        LogApi.d(TAG, "sendCloseCallCommand | Enter");
        stopBackRinging();
        setCanPlayRing(true);
        FastCallSessionManager.getInstance().delCallSession(callId);

        new Thread() {
            @Override
            public void run() {
                LogApi.d(TAG, "sendCloseCallCommand thread| Enter");
                BaseBean baseBean = new BaseBean();
                baseBean.setCallId(callId);
                // closeCallId travels as the bean's code field next to the call id.
                baseBean.setCode(closeCallId);
                String param = FastVoIPUtils.getSerializationXml(baseBean);
                LogApi.d(TAG, "buildCloseXml:" + param);

                String result = uniSwitch.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4, param);
                LogApi.d(TAG, "FAST_CALL_CMD_CLOSE | result : " + result);
                LogApi.d(TAG, "sendCloseCallCommand thread| End");
            }
        }.start();
        LogApi.d(TAG, "sendCloseCallCommand | END");

        return 0;
    }

    /**
     * Hold goes to the call component as command 5 with only the call id; the parsed "ret" is
     * returned.
     */
    public int sendHoldCommand(int callId) {
        LogApi.d(TAG, "sendHoldCommand | Enter");
        BaseBean baseBean = new BaseBean();
        baseBean.setCallId(callId);
        String param = FastVoIPUtils.getSerializationXml(baseBean);
        String result = uniSwitch.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 5, param);
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendHoldCommand | End : " + result);
        return iRet;
    }

    /**
     * Retrieve mirrors hold with command 6.
     */
    public int sendRetrieveCommand(int callId) {
        LogApi.d(TAG, "sendRetrieveCommand | Enter");
        BaseBean baseBean = new BaseBean();
        baseBean.setCallId(callId);
        String param = FastVoIPUtils.getSerializationXml(baseBean);
        String result = uniSwitch.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 6, param);
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendRetrieveCommand | End : " + result);
        return iRet;
    }

    /**
     * The bean carries the session id looked up for callId, not callId itself. The code string has
     * "*" replaced by "10" and "#" by "11" before sending. For example, "1*#" becomes "11011".
     */
    public int sendRedialCommand(int callId, String code) {
        LogApi.d(TAG, "sendRedialCommand | Enter");
        RedialBean redialBean = new RedialBean();
        int sessionId = FastCallSessionManager.getInstance().getSessionId(callId);
        redialBean.setCallId(sessionId);
        redialBean.setCode(code.replaceAll("\\*", "10").replaceAll("\\#", "11"));
        String param = FastVoIPUtils.getSerializationXml(redialBean);
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 62, param);
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendRedialCommand | End : " + result);
        return iRet;
    }

    /**
     * Same caching rules as sendGetVideoCapsCommand: null before initFastSdk, then the cached bean
     * once a reply has parsed to non-null.
     */
    public AudioCapsBean sendGetAudioCapsCommand() {
        LogApi.d(TAG, "sendGetAudioCapsCommand | Enter");
        if (!isFastSdkInit) {
            LogApi.d(TAG, "sendGetAudioCapsCommand | has not initSystem");
            return null;
        } else if (audioCapsBean != null) {
            LogApi.d(TAG, "sendGetAudioCapsCommand | has get audioCapsBean");
            return audioCapsBean;
        }

        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 2, "");
        LogApi.d(TAG, "sendGetAudioCapsCommand | GetAudioCaps : " + result);
        audioCapsBean = FastVoIPUtils.parseAudioCaps(result);
        LogApi.d(TAG, "sendGetAudioCapsCommand | End");
        return audioCapsBean;
    }

    /**
     * Command 5 is the same one initVideoConfig uses; this variant sends the device parameter from
     * FastVoIPUtils.
     */
    public int sendSetVideoCapsDeviceCommand() {
        LogApi.d(TAG, "sendSetVideoCapsDeviceCommand | Enter");
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 5, FastVoIPUtils.buildMediaVideoCapsDeviceParam());
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendSetVideoCapsDeviceCommand | End : " + result);
        return iRet;
    }

    /**
     * Same command as sendSetVideoCapsDeviceCommand, with the local-file parameter instead.
     */
    public int sendSetVideoCapsDeviceLocalFileCommand() {
        LogApi.d(TAG, "sendSetVideoCapsDeviceLocalFileCommand | Enter");
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 5, FastVoIPUtils.buildMediaVideoCapsDeviceLocalFileParam());
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendSetVideoCapsDeviceLocalFileCommand | End : " + result);
        return iRet;
    }

    /**
     * Command 4 is the audio caps command from initAudioConfig, here carrying the given playback
     * index.
     */
    public int sendSetAudioCapsDeviceCommand(int device_playbackIndex) {
        LogApi.d(TAG, "sendSetAudioCapsDeviceCommand | Enter");
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 4, FastVoIPUtils.buildMediaAudioCapsDeviceParam(device_playbackIndex));
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendSetAudioCapsDeviceCommand | End : " + result);
        return iRet;
    }

    /**
     * Same command, with the local-file audio parameter built for the given playback index.
     */
    public int sendSetAudioCapsDeviceLocalFileCommand(int device_playbackIndex) {
        LogApi.d(TAG, "sendSetAudioCapsDeviceLocalFileCommand | Enter");
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 4, FastVoIPUtils.buildMediaAudioCapsDeviceLocalFileParam(device_playbackIndex));
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendSetAudioCapsDeviceLocalFileCommand | End : " + result);
        return iRet;
    }

    /**
     * Also command 4; only the parameter differs from the other audio caps setters.
     */
    public int sendSetAudioCapsMuteCommand() {
        LogApi.d(TAG, "sendSetAudioCapsMuteCommand | Enter");
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 4, FastVoIPUtils.buildMediaAudioCapsMuteParam());
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendSetAudioCapsMuteCommand | End : " + result);
        return iRet;
    }

    /**
     * Uses the stored session id when callId has a session, otherwise callId itself. On a reply
     * with ret 0 and a known session, the session's record status becomes 2.
     */
    public int sendStartRecordCommand(int callId, String filename) {
        LogApi.d(TAG, "sendStartRecordCommand | Enter");
        FastCallSession session = FastCallSessionManager.getInstance().getCallSession(callId);
        int sessionId = callId;
        if (session != null) {
            sessionId = session.getSessionId();
        }
        AudioRecordParam audioRecordParam = new AudioRecordParam();
        audioRecordParam.setSessionId(String.valueOf(sessionId));
        audioRecordParam.setType(3);
        audioRecordParam.setFileName(filename);
        String param = FastVoIPUtils.getSerializationXml(audioRecordParam);
        LogApi.d(TAG, "sendStartRecordCommand | xml" + param);
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 43, param);
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        if (iRet == 0 && session != null) {
            session.setRecordStatus(2);
        }
        LogApi.d(TAG, "sendStartRecordCommand | End : " + result);
        return iRet;
    }

    /**
     * Returns -1 without sending anything when the session's record status is 1, the value a
     * successful stop sets. Otherwise it mirrors the start command with command 44 and marks the
     * status 1 on success. An unknown callId is sent as the session id unchanged.
     */
    public int sendStopRecord(int callId) {
        LogApi.d(TAG, "sendStopRecord | Enter");
        FastCallSession session = FastCallSessionManager.getInstance().getCallSession(callId);
        if (session != null && session.getRecordStatus() == 1) {
            return -1;
        }
        int sessionId = callId;
        if (session != null) {
            sessionId = session.getSessionId();
        }
        AudioRecordParam audioRecordParam = new AudioRecordParam();
        audioRecordParam.setSessionId(String.valueOf(sessionId));
        audioRecordParam.setType(3);
        String param = FastVoIPUtils.getSerializationXml(audioRecordParam);
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 44, param);
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        if (iRet == 0 && session != null) {
            session.setRecordStatus(1);
        }
        LogApi.d(TAG, "sendStopRecord | End : " + result);
        return iRet;
    }

    /**
     * Registered with getNotifyPermission as the broadcast permission, so only senders holding
     * that permission can deliver this action to the receiver.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getNotifyReceiveAction());
        mContext.registerReceiver(fastVoIPNotifyReceive, intentFilter, getNotifyPermission(), null);
    }

    /**
     * The signature permission that the app declares, so that only broadcasts sent by this app's
     * signer reach the receiver.
     */
    private String getNotifyPermission() {
        // Gives "<package>.permission.FAST_VOIP_NOTIFY". notifyCallBack passes the same string to
        // sendBroadcast, so a receiver must also hold it to get the broadcast.
        return this.getPackageName() + ".permission.FAST_VOIP_NOTIFY";
    }

    /**
     * Returns -1 when init has not supplied a notify target, or when comId or param is null or
     * ntfId is negative. Otherwise it packs the three values into the extras "param", "funId" and
     * "comId" and returns 0 once the broadcast is queued, before any receiver has run.
     */
    @Override
    public int notifyCallBack(String comId, int ntfId, String param) {
        Log.d(TAG, "notifyCallBack | Enter");
        if (fastRCSNotify == null) {
            Log.e(TAG, "notifyCallBack | fastRCSNotify == null");
            return -1;
        }
        if (null == comId || ntfId < 0 || null == param) {
            Log.e(TAG, "notifyCallBack | param error");
            return -1;
        }
        Intent intent = new Intent();
        intent.putExtra("param", param);
        intent.putExtra("funId", ntfId);
        intent.putExtra("comId", comId);
        intent.setAction(getNotifyReceiveAction());
        // setPackage limits delivery to components of this app, in addition to the permission
        // check on the receiver side.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent, getNotifyPermission());

        Log.d(TAG, "notifyCallBack | End");
        return 0;
    }

    /**
     * Appends a fixed suffix to the package name; for "com.example.app" the action is
     * "com.example.app.fast.voip.FastVoIPNotifyReceive". The same string is used to register and
     * to send, so they always match.
     */
    public String getNotifyReceiveAction() {
        String temp = this.getPackageName() + "." + "fast.voip.FastVoIPNotifyReceive";
        LogApi.d(TAG, "getNotifyreceiveaction | current Broadcast action :" + temp);
        return temp;
    }

    /**
     * Returns null until init sets mContext.
     */
    private String getPackageName() {
        String string = null;
        if (mContext != null) {
            string = mContext.getPackageName();
        }
        return string;
    }

    public boolean isRegSuccess() {
        return isRegSuccess;
    }

    public void setRegSuccess(boolean isRegSuccess) {
        this.isRegSuccess = isRegSuccess;
    }

    /**
     * An operation of 1 maps to "add" and any other value to "del"; the direction is always
     * "local". The sessionId argument is sent in the bean's call id field.
     */
    public int sendSwitchLocalVideoCommand(int sessionId, int operation) {
        LogApi.d(TAG, "sendSwitchLocalVideoCommand | Enter");
        String direction = "local";
        String videoOperation = "del";
        if (operation == 1) {
            videoOperation = "add";
        }
        CallVedioSeperateControlBean callVedioSeperateControlBean = new CallVedioSeperateControlBean();
        callVedioSeperateControlBean.setCallId(sessionId);
        callVedioSeperateControlBean.setOperation(videoOperation);
        callVedioSeperateControlBean.setDirection(direction);
        String param = FastVoIPUtils.getSerializationXml(callVedioSeperateControlBean);
        LogApi.d(TAG, "sendSwitchLocalVideoCommand | param: " + param);

        String result = uniSwitch.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 16, param);
        LogApi.d(TAG, "sendSwitchLocalVideoCommand | result: " + result);
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendSwitchLocalVideoCommand | End");

        return iRet;
    }

    /**
     * A null or empty file name is ignored. Otherwise playBackRing runs on a new thread so the
     * caller does not wait for the engine.
     */
    public void startBackRinging(final String filename, final int loop) {
        if (null == filename || "".equals(filename)) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                playBackRing(filename, loop);
            }
        }.start();
    }

    /**
     * Synchronized so a start and an end cannot interleave on the shared handle. It does nothing
     * while a ringback is active or ringing is disabled. Otherwise it stores the handle returned
     * for the play command and marks ringback active.
     */
    private synchronized void playBackRing(String filename, int loop) {
        LogApi.d(TAG, "playBackRing Enter");
        if (isBackRinging) {
            LogApi.d(TAG, "playBackRing | isBackRinging");
            return;
        } else if (!isCanPlayRing) {
            LogApi.d(TAG, "playBackRing | !isCanPlayRing");
            return;
        } else {
            int playbackIndex = FastVoIPConfig.getInstance().getAudioPlaybackIndex();
            playFileHandle = sendPlayFileCommand(filename, loop, playbackIndex);
            isBackRinging = true;
            LogApi.d(TAG, "playBackRing | playFileHandle :" + playFileHandle);
            LogApi.d(TAG, "playBackRing | End");
        }
    }

    /**
     * Always returns 0 right away; the actual stop happens later on its own thread.
     */
    public int stopBackRinging() {

        new Thread() {
            @Override
            public void run() {
                endBackRinging();
            }
        }.start();
        return 0;
    }

    /**
     * Sends the end command for the stored handle. State is cleared only when that command reports
     * 0; otherwise the ringback stays marked active and the handle is kept.
     */
    private synchronized void endBackRinging() {
        LogApi.d(TAG, "endBackRinging | Enter");
        if (!isBackRinging) {
            LogApi.d(TAG, "!isBackRinging");
            return;
        } else {
            int iRet = sendEndFileCommand(playFileHandle);
            if (iRet == 0) {
                playFileHandle = -1;
                isBackRinging = false;
            }
            LogApi.d(TAG, "endBackRinging | iRet :" + iRet);
            LogApi.d(TAG, "endBackRinging | End");
        }
    }

    /**
     * Unlike startBackRinging there is no check on the file name, and playback is not blocked by
     * ringback or by isCanPlayRing.
     */
    public void startPlayFile(final String filename, final int loop) {
        new Thread() {
            @Override
            public void run() {
                playFile(filename, loop);
            }
        }.start();
    }

    /**
     * Overwrites the shared handle with the new play result and marks playback active whatever
     * handle came back.
     */
    private synchronized void playFile(String filename, int loop) {
        LogApi.d(TAG, "playFile Enter");
        int playbackIndex = FastVoIPConfig.getInstance().getAudioPlaybackIndex();
        playFileHandle = sendPlayFileCommand(filename, loop, playbackIndex);
        isPlaying = true;
        LogApi.d(TAG, "playFile | playFileHandle :" + playFileHandle);
        LogApi.d(TAG, "playFile | End");
    }

    /**
     * Returns 0 immediately; endPlayFile runs on a separate thread.
     */
    public int stopPlayFile() {

        new Thread() {
            @Override
            public void run() {
                endPlayFile();
            }
        }.start();
        return 0;
    }

    /**
     * Ends the stored handle and clears the playing state only when the end command reports 0.
     */
    private synchronized void endPlayFile() {
        LogApi.d(TAG, "endPlayFile | Enter");
        if (!isPlaying) {
            LogApi.d(TAG, "endPlayFile | !isPlaying");
            return;
        } else {
            int iRet = sendEndFileCommand(playFileHandle);
            if (iRet == 0) {
                playFileHandle = -1;
                isPlaying = false;
            }
            LogApi.d(TAG, "endPlayFile | iRet :" + iRet);
            LogApi.d(TAG, "endPlayFile | End");
        }

    }

    /**
     * Builds the XML by hand, for example "<media><handle>7</handle></media>" for handle 7, and
     * sends it as command 41 to the media component. It shares the instance lock with the play and
     * end methods; Java monitors are reentrant, so calls from those methods do not block.
     */
    public synchronized int sendEndFileCommand(int handle) {
        LogApi.d(TAG, "sendEndFileCommand | Enter");
        StringBuffer buffer = new StringBuffer();
        buffer.append("<media>");
        buffer.append("<handle>" + handle + "</handle>");
        buffer.append("</media>");
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 41, buffer.toString());
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendEndFileCommand | iRet :" + iRet);
        LogApi.d(TAG, "sendEndFileCommand | End");
        return 0;
    }

    /**
     * Builds the XML by hand; for "/sdcard/ring.wav", loop 3 and index 0 it sends
     * "<media><filename>/sdcard/ring.wav</filename><loops>3</loops><playback-index>0</playback-index></media>".
     * Only a ret of exactly -1 returns -1; any other ret goes on to return the parsed "handle".
     */
    public synchronized int sendPlayFileCommand(String filename, int loop, int playbackIndex) {
        LogApi.d(TAG, "sendPlayFileCommand | Enter");
        int iRet = -1;
        StringBuffer buffer = new StringBuffer();
        buffer.append("<media>");
        buffer.append("<filename>" + filename + "</filename>");
        buffer.append("<loops>" + loop + "</loops>");
        buffer.append("<playback-index>" + playbackIndex + "</playback-index>");
        buffer.append("</media>");
        LogApi.d(TAG, "sendPlayFileCommand | xml" + buffer.toString());
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 40, buffer.toString());
        LogApi.d(TAG, "sendPlayFileCommand | result" + result);
        iRet = FastVoIPUtils.getXmlId(result, "ret");
        if (iRet == -1) {
            return -1;
        }
        iRet = FastVoIPUtils.getXmlId(result, "handle");
        LogApi.d(TAG, "sendPlayFileCommand | handle :" + iRet);
        LogApi.d(TAG, "sendPlayFileCommand | End");
        return iRet;
    }

    /**
     * Sends command 76 carrying only the playback index currently stored in FastVoIPConfig.
     */
    public int sendSetAudioDeviceCapsCommand() {
        LogApi.d(TAG, "sendSetAudioDeviceCapsCommand | Enter");
        FastVoIPConfig config = FastVoIPConfig.getInstance();
        MediaAudioDeviceCapsSetting mediaAudioDeviceCapsSetting = new MediaAudioDeviceCapsSetting();
        MediaAudioDeviceCapsSetting.PlayBack playBack = new MediaAudioDeviceCapsSetting.PlayBack();
        playBack.setPlaybackIndex(config.getAudioPlaybackIndex());
        mediaAudioDeviceCapsSetting.setPlayBack(playBack);
        String param = FastVoIPUtils.getSerializationXml(mediaAudioDeviceCapsSetting);
        String result = uniSwitch.executeCommand("{9738FC28-424D-4a18-BA87-FCB19C629A14}", 76, param);
        int iRet = FastVoIPUtils.getXmlId(result, "ret");
        LogApi.d(TAG, "sendSetAudioDeviceCapsCommand | End : " + result);
        return iRet;
    }

    /**
     * Hands the remote surface to the video bridge, which exists only in the video build.
     */
    private void setRmtView(SurfaceView view) {
        if (jni != null) {
            jni.setRmtSurface(view);
        }
    }

    /**
     * Returns null in the audio build; otherwise a new local renderer view is created on every
     * call.
     */
    public View getLocalView() {
        if (versionType == VERSIONTYPE_AUDIO) {
            return null;
        }
        return ViERenderer.CreateLocalRenderer(mContext);
    }

    /**
     * Returns null in the audio build. Otherwise it creates a new renderer surface and gives it to
     * the bridge before returning it, so the view the caller gets is the one the bridge holds.
     */
    public View getRemoteView() {
        if (versionType == VERSIONTYPE_AUDIO) {
            return null;
        }
        SurfaceView view = ViERenderer.CreateRenderer(mContext, true);
        setRmtView(view);
        return view;
    }

    /**
     * Does nothing until an audio caps query has filled the cache. Each incoming entry is copied
     * field by field into new caps objects. A list is replaced only when the incoming one is
     * non-null and non-empty, so an empty report keeps the previous devices. The updated cache is
     * what sendGetAudioCapsCommand returns and what initAudioConfig reads on the next login.
     */
    public void refreshAudioCaps(DeviceInfoBean.AudioCapturerListInfo cLI,
                                 DeviceInfoBean.AudioPlaybackListInfo pLI) {
        if (this.audioCapsBean == null) return;

        List<DeviceInfoBean.AudioCapturerInfo> cList = cLI.getcList();
        List<DeviceInfoBean.AudioPlaybackInfo> pList = pLI.getpList();

        if (cList != null && cList.size() > 0) {
            AudioCapsBean.CapturerListInfo ncLI = new AudioCapsBean.CapturerListInfo();
            // The count is copied from the incoming info rather than taken from the list size, so
            // the two may differ if the reporter's count does not match its list.
            ncLI.setNum(cLI.getNum());
            List<AudioCapsBean.CapturerInfo> ncList = new ArrayList<AudioCapsBean.CapturerInfo>();

            for (DeviceInfoBean.AudioCapturerInfo info : cList) {
                AudioCapsBean.CapturerInfo model = new AudioCapsBean.CapturerInfo();
                model.setIndex(info.getIndex());
                model.setName(info.getName());
                model.setIsConnect(info.getIsConnect());
                model.setInUse(info.getInUse());
                ncList.add(model);
            }

            ncLI.setcList(ncList);
            this.audioCapsBean.getDevice().setCapturerListInfo(ncLI);
        }

        if (pList != null && pList.size() > 0) {
            AudioCapsBean.PlaybackListInfo npLI = new AudioCapsBean.PlaybackListInfo();
            // As with capturers, the playback count is carried over as reported rather than
            // recounted.
            npLI.setNum(pLI.getNum());
            List<AudioCapsBean.PlaybackInfo> npList = new ArrayList<AudioCapsBean.PlaybackInfo>();

            for (DeviceInfoBean.AudioPlaybackInfo info : pList) {
                AudioCapsBean.PlaybackInfo model = new AudioCapsBean.PlaybackInfo();
                model.setIndex(info.getIndex());
                model.setName(info.getName());
                model.setIsConnect(info.getIsConnect());
                model.setInUse(info.getInUse());
                npList.add(model);
            }

            npLI.setpList(npList);
            this.audioCapsBean.getDevice().setPlaybackListInfo(npLI);
        }

    }
}
