/*
 * Holds the SDK's adjustable settings in one mutable bean, covering registration, call session,
 * SIP header, codec order, logging, recording and network monitoring. Fields start from their
 * initializers or from the Java defaults of null, 0 or false. Most fields have a plain getter and
 * setter pair that reads or replaces the value with no checks and no side effects. toString
 * renders the settings as name:value lines for diagnostics. Nothing here is synchronized, so when
 * several threads share one instance the callers must order writes against reads.
 */
package com.huawei.mcs.voip.sdk.component.model;

/**
 * VOIPSDK一些配置信息
 */
public class Config {
    /**
     * 省电注册模式
     */
    public static final int REGISTER_MODEL_POWER_SAVING = 1;

    /**
     * 快速登录注册模式
     */
    public static final int REGISTER_MODEL_QUICK_LOGIN = 2;

    /**
     * New instances use quick-login registration. setRegisterModel accepts any int, so nothing
     * here limits the value to one of the two constants above.
     */
    private int registerModel = REGISTER_MODEL_QUICK_LOGIN;

    /**
     * 默认的国际前缀值
     */
    private String internationalPrefix = "+";

    /**
     * 被叫号码前缀特殊处理
     */
    private String specialPrefixOfCallee = "";

    /**
     * 注册重试计时器间隔
     */
    private int registerRetryInterval = 0;

    /**
     * 延迟登出定时
     */
    private int delayDeregisterInterval = 1800;

    /**
     * 铃声路径
     */
    private String ringtonePath;

    /**
     * 彩铃路径
     */
    private String backRingPath;

    /**
     * 注册超时有效期
     */
    private int registerExpires;

    /**
     * 订阅开关
     */
    private boolean subsrcribe = true;

    /**
     * 会话超时时间
     */
    private int sessionExpires = 180;

    /**
     * 最小刷新时间
     */
    private int minSe = 90;

    /**
     * SIP 协议user agent 信息
     */
    private String userAgent = "MV SDK";

    /**
     * sdp 音频优先级
     */
    private String sdpAudioCodec = "112,97,18,0,8";

    /**
     * 日志开关
     */
    private boolean logSwitch = false;

    /**
     * 日志路径
     */
    private String logPath;

    /**
     * 日志最大大小
     */
    private int logMaxSize = 1;

    /**
     * 日志归档最多文件个数
     */
    private int logFileAmount = 2;

    /**
     * 日志级别
     */
    private int logLevel = 3;

    /**
     * 录音存储文件的路径
     */
    private String recordPath;

    /**
     * 监控网络状态
     */
    private int monitorNetworkState = 0;

    /**
     * 震动设置
     */
    private boolean vibrationFlag = true;

    /**
     * 铃声设置
     */
    private boolean ringtoneFlag = true;

    /**
     * 0 不监控网络变化
     */
    public static final int MONITOR_NETWORK_STATE_OFF = 0;

    /**
     * 1 监控网络变化
     */
    public static final int MONITOR_NETWORK_STATE_ON = 1;

    public int getRegisterModel() {
        return registerModel;
    }

    public void setRegisterModel(int registerModel) {
        this.registerModel = registerModel;
    }

    public String getInternationalPrefix() {
        return internationalPrefix;
    }

    public void setInternationalPrefix(String internationalPrefix) {
        this.internationalPrefix = internationalPrefix;
    }

    /**
     * Starts as the empty string rather than null, so callers get a non-null value until a setter
     * passes null.
     */
    public String getSpecialPrefixOfCallee() {
        return specialPrefixOfCallee;
    }

    public void setSpecialPrefixOfCallee(String specialPrefixOfCallee) {
        this.specialPrefixOfCallee = specialPrefixOfCallee;
    }

    /**
     * Defaults to 0, the same as registerExpires, and is returned as stored.
     */
    public int getRegisterRetryInterval() {
        return registerRetryInterval;
    }

    public void setRegisterRetryInterval(int registerRetryInterval) {
        this.registerRetryInterval = registerRetryInterval;
    }

    /**
     * Defaults to 1800 and is returned as stored, with no conversion in this class.
     */
    public int getDelayDeregisterInterval() {
        return delayDeregisterInterval;
    }

    public void setDelayDeregisterInterval(int delayDeregisterInterval) {
        this.delayDeregisterInterval = delayDeregisterInterval;
    }

    /**
     * Stays null until set, because the field has no initializer. The same holds for backRingPath,
     * logPath and recordPath, and toString prints the text null for each of them.
     */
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

    /**
     * The field has no initializer, so a new Config reports 0 here until setRegisterExpires is
     * called.
     */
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

    /**
     * Defaults to 180, which is twice the minSe default of 90. Neither setter checks the other, so
     * a caller can set sessionExpires below minSe.
     */
    public int getSessionExpires() {
        return sessionExpires;
    }

    public void setSessionExpires(int sessionExpires) {
        this.sessionExpires = sessionExpires;
    }

    public int getMinSe() {
        return minSe;
    }

    public void setMinSe(int minSe) {
        this.minSe = minSe;
    }

    /**
     * Defaults to the text MV SDK, and setUserAgent replaces it verbatim.
     */
    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Returned as a single comma-separated string in its stored order, five entries by default.
     * This class neither splits nor validates it.
     */
    public String getSdpAudioCodec() {
        return sdpAudioCodec;
    }

    public void setSdpAudioCodec(String sdpAudioCodec) {
        this.sdpAudioCodec = sdpAudioCodec;
    }

    /**
     * Logging starts off. The log path, size, file count and level getters return their values
     * whatever this switch holds.
     */
    public boolean isLogSwitch() {
        return logSwitch;
    }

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

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    /**
     * The class has no setter for this flag or for ringtoneFlag, so both getters return true on
     * every instance.
     */
    public boolean isVibrationFlag() {
        return vibrationFlag;
    }

    public boolean isRingtoneFlag() {
        return ringtoneFlag;
    }

    /**
     * Starts at 0, the same value as MONITOR_NETWORK_STATE_OFF. The setter takes any int, not only
     * the ON and OFF constants.
     */
    public int getMonitorNetworkState() {
        return monitorNetworkState;
    }

    public void setMonitorNetworkState(int monitorNetworkState) {
        this.monitorNetworkState = monitorNetworkState;
    }

    @Override
    public String toString() {
        // Builds one name:value entry per setting, each ending in a CR LF pair. It reads values
        // through the getters rather than the fields, and only the twenty settings appended below
        // appear in the output.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("registerModel:").append(getRegisterModel()).append("\r\n");
        stringBuffer.append("internationalPrefix:").append(getInternationalPrefix()).append("\r\n");
        stringBuffer.append("specialPrefixOfCallee:").append(getSpecialPrefixOfCallee()).append("\r\n");
        stringBuffer.append("registerRetryInterval:").append(getRegisterRetryInterval()).append("\r\n");
        stringBuffer.append("delayDeregisterInterval:").append(getDelayDeregisterInterval()).append("\r\n");
        stringBuffer.append("ringtonePath:").append(getRingtonePath()).append("\r\n");
        stringBuffer.append("backRingPath:").append(getBackRingPath()).append("\r\n");
        stringBuffer.append("registerExpires:").append(getRegisterExpires()).append("\r\n");
        stringBuffer.append("subsrcribe:").append(isSubsrcribe()).append("\r\n");
        stringBuffer.append("sessionExpires:").append(getSessionExpires()).append("\r\n");
        stringBuffer.append("minSe:").append(getMinSe()).append("\r\n");
        stringBuffer.append("userAgent:").append(getUserAgent()).append("\r\n");
        stringBuffer.append("sdpAudioCodec:").append(getSdpAudioCodec()).append("\r\n");
        stringBuffer.append("logSwitch:").append(isLogSwitch()).append("\r\n");
        stringBuffer.append("logPath:").append(getLogPath()).append("\r\n");
        stringBuffer.append("logMaxSize:").append(getLogMaxSize()).append("\r\n");
        stringBuffer.append("logFileAmount:").append(getLogFileAmount()).append("\r\n");
        stringBuffer.append("logLevel:").append(getLogLevel()).append("\r\n");
        stringBuffer.append("recordPath:").append(getRecordPath()).append("\r\n");
        stringBuffer.append("monitorNetworkState:").append(getMonitorNetworkState()).append("\r\n");
        return stringBuffer.toString();
    }

}
