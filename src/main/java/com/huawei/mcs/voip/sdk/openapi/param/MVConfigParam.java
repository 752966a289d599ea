/*
 * Configuration object for the SDK, filled by the caller through setters. Registration defaults to
 * quick login mode, a register expiry of 3600, a delayed deregister interval of 1800 and
 * subscription on. Session expiry defaults to 180 with a minimum of 90, and the SDP audio codec
 * list to the comma-separated string "112,97,18,0,8". Logging and network monitoring start off.
 * ringtonePath, backRingPath, logPath and recordPath start null and logLevel starts at 0.
 */
package com.huawei.mcs.voip.sdk.openapi.param;

/**
 * Field initialisers hold the defaults; REGISTER_MODEL_QUICK_LOGIN and MONITOR_NETWORK_STATE_OFF
 * are used before their declarations, which Java allows because they are static constants.
 */
public class MVConfigParam {
    /* 注册模式*/
    private int registerModel = REGISTER_MODEL_QUICK_LOGIN;
    /**
     省电模式
     */
    public final static int REGISTER_MODEL_POWER_SAVING = 1;
    /**
     快速登录模式
     */
    public final static int REGISTER_MODEL_QUICK_LOGIN = 2;

    /* 国际化前缀*/
    private String internationalPrefix = "+";
    /* 被叫端号码特殊前缀，默认为空不配置，需要客户自行配置*/
    private String specialPrefixOfCallee = "";
    /* 延迟注销时间间隔*/
    private int delayDeregisterInterval = 1800;
    /* 来电铃声文件保存路径绝对地址*/
    private String ringtonePath;
    /* 回铃音文件保存路径绝对地址*/
    private String backRingPath;
    /* Sip注冊过期时间*/
    private int registerExpires = 3600;
    /* 是否订阅*/
    private boolean subsrcribe = true;
    /* 会话持续时间,默认为180*/
    private int sessionExpires = 180;
    /* 最小会话持续时间,默认为90*/
    private int minSe = 90;
    /* 软件用户代理,默认为"MV SDK"*/
    private String userAgent = "MV SDK";
    /* SDK生成的SDP支持的音频编码列表,默认为112,97,18,0,8*/
    private String sdpAudioCodec = "112,97,18,0,8";

    /* 日志开关,默认为false,需要时可自行配置开启*/
    private boolean logSwitch = false;
    /* 日志路径*/
    private String logPath;
    /* 日志文件最大值*/
    private int logMaxSize = 1;
    /* 日志保存数量*/
    private int logFileAmount = 2;
    /**
     * 日志等级
     */
    private int logLevel ;
    /* 录音文件路径*/
    private String recordPath;

    //监控网络变化:开关1.开 , 0.关
    private int monitorNetworkState = MONITOR_NETWORK_STATE_OFF ;
    /**
     * Codes for monitorNetworkState; its setter accepts any int, so values other than 1 and 0 are
     * not rejected here.
     */
    public static final int MONITOR_NETWORK_STATE_ON = 1;
    public static final int MONITOR_NETWORK_STATE_OFF = 0;


    public int getRegisterModel() {
        return registerModel;
    }

    /**
     * Takes REGISTER_MODEL_POWER_SAVING (1) or REGISTER_MODEL_QUICK_LOGIN (2, the default); no
     * check is made on the value.
     */
    public void setRegisterModel(int registerModel) {
        this.registerModel = registerModel;
    }

    public String getInternationalPrefix() {
        return internationalPrefix;
    }

    /**
     * Defaults to "+"; the setter stores its argument as is, so passing null replaces that default
     * with null.
     */
    public void setInternationalPrefix(String internationalPrefix) {
        this.internationalPrefix = internationalPrefix;
    }

    public String getSpecialPrefixOfCallee() {
        return specialPrefixOfCallee;
    }

    /**
     * Empty string rather than null by default, so reading it without setting yields an empty
     * prefix.
     */
    public void setSpecialPrefixOfCallee(String specialPrefixOfCallee) {
        this.specialPrefixOfCallee = specialPrefixOfCallee;
    }


    public int getDelayDeregisterInterval() {
        return delayDeregisterInterval;
    }

    /**
     * Default 1800; stored unchecked, so zero or negative values pass through to whatever reads
     * it.
     */
    public void setDelayDeregisterInterval(int delayDeregisterInterval) {
        this.delayDeregisterInterval = delayDeregisterInterval;
    }

    public String getRingtonePath() {
        return ringtonePath;
    }

    public void setRingtonePath(String ringtonePath) {
        this.ringtonePath = ringtonePath;
    }

    public String getBackRingPath() {
        return backRingPath;
    }

    public void setBackRingPath(String backRingPath) {
        this.backRingPath = backRingPath;
    }

    public int getRegisterExpires() {
        return registerExpires;
    }

    public void setRegisterExpires(int registerExpires) {
        this.registerExpires = registerExpires;
    }

    public boolean isSubsrcribe() {
        return subsrcribe;
    }

    public void setSubsrcribe(boolean subsrcribe) {
        this.subsrcribe = subsrcribe;
    }

    public int getSessionExpires() {
        return sessionExpires;
    }

    /**
     * sessionExpires (default 180) and minSe (default 90) are set independently, and nothing here
     * keeps the session time at or above the minimum.
     */
    public void setSessionExpires(int sessionExpires) {
        this.sessionExpires = sessionExpires;
    }

    public int getMinSe() {
        return minSe;
    }

    public void setMinSe(int minSe) {
        this.minSe = minSe;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getSdpAudioCodec() {
        return sdpAudioCodec;
    }

    /**
     * Replaces the whole list rather than adding to it, so pass every wanted code, comma-separated
     * as in the default "112,97,18,0,8".
     */
    public void setSdpAudioCodec(String sdpAudioCodec) {
        this.sdpAudioCodec = sdpAudioCodec;
    }

    public boolean isLogSwitch() {
        return logSwitch;
    }

    /**
     * logPath starts null, so turning logging on leaves the path unset unless setLogPath is also
     * called.
     */
    public void setLogSwitch(boolean logSwitch) {
        this.logSwitch = logSwitch;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public int getLogMaxSize() {
        return logMaxSize;
    }

    /**
     * Defaults to 1, with logFileAmount defaulting to 2; this class does not fix the unit of the
     * size.
     */
    public void setLogMaxSize(int logMaxSize) {
        this.logMaxSize = logMaxSize;
    }

    public int getLogFileAmount() {
        return logFileAmount;
    }

    public void setLogFileAmount(int logFileAmount) {
        this.logFileAmount = logFileAmount;
    }

    public int getLogLevel() {
        return logLevel;
    }

    /**
     * logLevel is the only int field with no explicit initialiser, so it reads 0 until set.
     */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getRecordPath() {
        return recordPath;
    }

    /**
     * recordPath starts null; MVConstants defines RECORD_RESULT_FILEPATH_NOSETTING (-3) as the
     * code for an unset record path.
     */
    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public int getMonitorNetworkState() {
        return monitorNetworkState;
    }

    /**
     * Takes MONITOR_NETWORK_STATE_ON (1) or MONITOR_NETWORK_STATE_OFF (0, the default).
     */
    public void setMonitorNetworkState(int monitorNetworkState) {
        this.monitorNetworkState = monitorNetworkState;
    }
}
