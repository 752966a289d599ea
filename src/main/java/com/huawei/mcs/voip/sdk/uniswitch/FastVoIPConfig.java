/*
 * Holds SIP registration, session, audio, video and logging settings in one process-wide instance
 * that other code reads through getters. Fields start with the defaults written here, and those
 * without a setter keep them for good. The isImsType flag is true and has no setter, so getAor,
 * getImpi, getRegistrar and getUserUri always build their strings from aor and proxyDomain instead
 * of returning the stored impi, registrar or userUri. Callers therefore need to set aor and
 * proxyDomain before reading these values, and later changes show up on the next read, since
 * nothing is cached.
 */
package com.huawei.mcs.voip.sdk.uniswitch;

/********************************
 * 软终端参数配置
 *
 */

public class FastVoIPConfig {

	/**
	 * Built once at class load; getInstance always returns this object.
	 */
	private static final FastVoIPConfig INSTANCE = new FastVoIPConfig();

	// 日志目录
	private String fastVoIPLogDir;

	// 是否为IMS注册
	private boolean isImsType = true;

	// 来电铃声地址
	private String sipRingtone = "";

	// 回铃地址
	private String sipQueuedtone = "";
	
	/**
	 * Set through setAor as the bare user part, because the IMS-mode getters append "@" and
	 * proxyDomain; if it is still null, string concatenation produces the text "null" in front of
	 * "@".
	 */
	private String aor;

	/**
	 * Read only when isImsType is false; no setter exists, so it stays null.
	 */
	private String impi;
	
	/**
	 * Returned only when isImsType is false; with no setter it stays null.
	 */
	private String registrar;

	// 注册请求有效期（默认：3600，单位：s）
	private int expires = 3600;

	// 是否支持注册自动刷新
	private boolean autoRefresh = true;

	// 是否支持订阅消息
	private boolean subscribe = false;

	// 是否支持异常注销后自动重新注册
	private boolean autoReregister = false;
	
	// 异常注销后自动重新注册间隔(默认：30)
	private int reregisterInterval = 30;
	
	// 软终端的呈现名
	private String userAgent = null;

	// 用户URI
	private String userUri;

	// 用户注册密码
	private String password;
	
	// 代理域名
	private String proxyDomain = "proxy.example";


	// 代理IP
	private String proxyIp = "";

	// 代理端口
	private int proxyPort =  5080;
	
	// 信令传输协议
	private String protocol = "UDP";

	// 本地端口类型
	private int localType = 2;

	// 本地信令端口
	private String localSipPort = "5060";
	
	// 是否开启Auth认证（1：开启；0：非开启）
	private int useAuth = 1;
	
	// AkaK（默认："11223344556677889900AABBCCDDEEFF"）
	private String akaK = "11223344556677889900AABBCCDDEEFF";
	
	// Aka Opc（默认："11223344556677889900AABBCCDDEEFF"）
	private String akaOpc = "11223344556677889900AABBCCDDEEFF";
	
	// Auth认证方式（默认：MD5）
	private String authMode = "MD5";
	
	// 最大呼叫数，默认：1
	private int maxCallNum = 1;
	
	/**
	 * 视频呼叫模式
	 */
	private String addvideomode = "optional";
	
	
	// 会话刷新间隔（Session-Expires默认：180，单位：s）
	private int sessionExpires = 180;
	
	/**
	 * Default 90, settable alongside sessionExpires (default 180); neither setter checks the two
	 * against each other.
	 */
	private int minSe = 90;
	
	// 刷新方式（默认：-1）
	private int refresher = -1;
	
	// 新建通话类型(默认：normal)
	private String newCallType = "normal";

	/**
	 * Only a getter exists, so this stays 0.
	 */
	private int translocalAddrType = 0;
	
	// 语音编码
	private String sdpAudioCodec = "112,98,18,0,8";

	/**
	 * Same comma-separated layout as sdpAudioCodec; read through getSdp_videoCodec and has no
	 * setter.
	 */
	private String sdpVideoCodec = "106,34";

	// 音频采集设备索引
	private int deviceCapturerIndex = 0;
	
	// 媒体源文件名
	private String deviceInfilename = "";

	// 音频输入输出设备的采样率(8000/11000/16000/22050/24000/44100/48000Hz)
	private int deviceClockrate = 8000;

	// 音频输入输出设备的通道数(1/2)
	private int deviceChannel = 1;
	
	// 音频输入输出设备的比特率(8/16)
	private int deviceBit = 16;

	// Anc噪声抑制(默认：1(开启))
	private int optionAnc = 1;

	// Aec回声消除(默认：1(开启))
	private int optionAec = 1;
	
	// Agc自动增益控制
	private int optionAgc = 0;
	
	// 音频编解码
	private String codecName = "G729";
	
	// 内置语音编码的payload type
	private String codecPt = "18";
	
	// 自定义的codec的datarate
	private int codecDatarate = 0;
	
	// 语音输入缩放系数（默认：50）
	private int codecIngain = 50;
	
	// 语音输出缩放系数（默认：50）
	private int codecOutgain = 50;
	
	// 语音输入音调调整（默认：0）
	private int codecInpitch = 0;
	
	// 语音输出音调调整（默认：0）
	private int codecOutpitch = 0;
	
	/**
	 * Only read through isOption_dvo, which returns this int despite the is- prefix; no setter, so
	 * it stays 0.
	 */
	private int option_dvo = 0;
	
	// 音频传输的本地端口号（默认：10500）
	private int transLocalPort = 10500;
	
	// 音频传输的QoS系数（默认：0）
	private int transQos = 0;
	
	// 音频带宽选择
	private int bandwidthIndex = 0;
	
	// 视频采集设备索引
	private int videoDeviceCapturerIndex = 0;
	
	// 加载视频文件名字
	private String videoDevice_InfileName = "";
	
	// 视频码率
	private int videoDataRate = 192;
	
	// 视频帧率
	private int videoFrameRate = 18;
	
	// 视频帧的宽高
	private int videoFrameSize = 263;
	
	// 视频编解码
	private String videoCodecName = "H264";
	
	// 内置播放视频对应的payloadType
	private int VideoPt = 106;
	
	// 视频质量
	private int videoQuanlity = 15;
	
	// 本地视频旋转方向
	private int videoLocalOrientation = 1;
	
	// 本地视频显示窗口的Handle
	private int videoLocalHandler = 123456;
	
	// 对端视频显示窗口的Handle，接收视频
	private int videoRemoteHandler = 7891011;
	
	// 对端视频旋转方向
	private int videoRemoteOrientation = 1;
	
	// 视频传输本地端口
	private int trans_localVideoPort = 10520;
	
	// 视频的QoS等级
	private int videoQos = 0;
	
	// 是否支持扩展的SIP
	private boolean isSipExtensionSupport = false;
	
	// 音频输出设备index（默认：0）
	private int audioPlaybackIndex = 0;
    
	// 日志模块MAX SIZE
	private int logMaxSize = 1;
	
	// 日志模块FileAmount
	private int logFileAmount = 2;
	
	// 日志模块日志等级
	private int logLevel = 3;
	
	// 媒体日志模块MAX SIZE
	private int logAudioMaxSize = 1;
	
	// 媒体日志模块日志等级
	private int logAudioLevel = 2;
	
	// 视频日志模块MAX SIZE
	private int logVideoMaxSize = 1;
	
	// 视频日志模块日志等级
	private int logVideoLevel = 2;
	
	/**
	 * Starts at 0 and changes only through setSessionId; nothing in this class assigns it.
	 */
	private int sessionId = 0;
	
	/**
	 * No initializer, so it holds Java's default 0 until setVideoSessionId is called.
	 */
	private int videoSessionId;
	
	// 默认：0
	private int option_dvi = 0;
	
	// 音频播放设备索引（默认：0）
	private int devicePlaybackIndex = 0;
	
	public static FastVoIPConfig getInstance() {
		return INSTANCE;
	}

	/**
	 * Private so INSTANCE is the only object; there is no reset method, so a value set once
	 * persists until another setter call overwrites it.
	 */
	private FastVoIPConfig() {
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
	
	public int getLogAudioMaxSize() {
		return logAudioMaxSize;
	}
	
	public void setLogAudioMaxSize(int logAudioMaxSize) {
		this.logAudioMaxSize = logAudioMaxSize;
	}
	
	public int getLogAudioLevel() {
		return logAudioLevel;
	}
	
	public void setLogAudioLevel(int logAudioLevel) {
		this.logAudioLevel = logAudioLevel;
	}
	
	public int getLogVideoMaxSize() {
		return logVideoMaxSize;
	}
	
	public void setLogVideoMaxSize(int logVideoMaxSize) {
		this.logVideoMaxSize = logVideoMaxSize;
	}
	
	public int getLogVideoLevel() {
		return logVideoLevel;
	}
	
	public void setLogVideoLevel(int logVideoLevel) {
		this.logVideoLevel = logVideoLevel;
	}

	public int getAudioPlaybackIndex() {
		return audioPlaybackIndex;
	}

	public void setAudioPlaybackIndex(int audioPlaybackIndex) {
		this.audioPlaybackIndex = audioPlaybackIndex;
	}

	public boolean isSipExtensionSupport() {
		return isSipExtensionSupport;
	}

	public void setSipExtensionSupport(boolean isSipExtensionSupport) {
		this.isSipExtensionSupport = isSipExtensionSupport;
	}

	public int getVideoRemoteOrientation() {
		return videoRemoteOrientation;
	}
	
	public int getVideoLocalOrientation() {
		return videoLocalOrientation;
	}
	
	public int getVideoQos() {
		return videoQos;
	}

	public int getTrans_localVideoPort() {
		return trans_localVideoPort;
	}

	public void setTrans_localVideoPort(int trans_localVideoPort) {
		this.trans_localVideoPort = trans_localVideoPort;
	}
	
	public int getVideoRemoteHandler() {
		return videoRemoteHandler;
	}

	public int getVideoLocalHandler() {
		return videoLocalHandler;
	}
	
	public int getVideoFrameRate() {
		return videoFrameRate;
	}

	public int getVideoFrameSize() {
		return videoFrameSize;
	}

	public String getVideoCodecName() {
		return videoCodecName;
	}

	public void setVideoCodecName(String videoCodecName) {
		this.videoCodecName = videoCodecName;
	}

	public int getVideoPt() {
		return VideoPt;
	}

	public void setVideoPt(int videoPt) {
		// Assigns the capitalized field directly; the parameter name differs only in case.
		VideoPt = videoPt;
	}

	public int getVideoQuanlity() {
		return videoQuanlity;
	}

	public void setVideoQuanlity(int videoQuanlity) {
		this.videoQuanlity = videoQuanlity;
	}

	public int getVideoDataRate() {
		return videoDataRate;
	}

	public void setVideoDataRate(int videoDataRate) {
		this.videoDataRate = videoDataRate;
	}

	public String getVideoDevice_InfileName() {
		return videoDevice_InfileName;
	}

	public void setVideoDevice_InfileName(String videoDevice_InfileName) {
		this.videoDevice_InfileName = videoDevice_InfileName;
	}

	public int getVideoDeviceCapturerIndex() {
		return videoDeviceCapturerIndex;
	}

	public void setVideoDeviceCapturerIndex(int videoDeviceCapturerIndex) {
		this.videoDeviceCapturerIndex = videoDeviceCapturerIndex;
	}

	public int getDeviceCapturerIndex() {
		return deviceCapturerIndex;
	}

	public String getDeviceInfilename() {
		return deviceInfilename;
	}

	public void setDeviceInfilename(String deviceInfilename) {
		this.deviceInfilename = deviceInfilename;
	}

	public int getDeviceClockrate() {
		return deviceClockrate;
	}

	public int getDeviceChannel() {
		return deviceChannel;
	}

	public int getDeviceBit() {
		return deviceBit;
	}

	/**
	 * Returns the int flag, 1 for on and 0 for off per the field comment, not a boolean; the same
	 * holds for isOptionAec and isOptionAgc.
	 */
	public int isOptionAnc() {
		return optionAnc;
	}

	public int isOptionAec() {
		return optionAec;
	}

	public int isOptionAgc() {
		return optionAgc;
	}

	public String getCodecName() {
		return codecName;
	}

	public String getCodecPt() {
		return codecPt;
	}

	public int getCodecDatarate() {
		return codecDatarate;
	}

	public int getCodecIngain() {
		return codecIngain;
	}

	public int getCodecOutgain() {
		return codecOutgain;
	}

	public int getCodecInpitch() {
		return codecInpitch;
	}

	public int getCodecOutpitch() {
		return codecOutpitch;
	}

	public int getTransLocalPort() {
		return transLocalPort;
	}

	public int getTransQos() {
		return transQos;
	}

	public int getBandwidthIndex() {
		return bandwidthIndex;
	}

	public void setBandwidthIndex(int bandwidthIndex) {
		this.bandwidthIndex = bandwidthIndex;
	}

	public String getFastVoIPLogDir() {
		return fastVoIPLogDir;
	}

	public void setFastVoIPLogDir(String fastVoIPLogDir) {
		this.fastVoIPLogDir = fastVoIPLogDir;
	}

	/**
	 * The field is never reassigned, so this always returns true.
	 */
	public boolean isImsType() {
		return isImsType;
	}

	public String getSipRingtone() {
		return sipRingtone;
	}

	public void setSipRingtone(String sipRingtone) {
		this.sipRingtone = sipRingtone;
	}

	public String getSipQueuedtone() {
		return sipQueuedtone;
	}

	public void setSipQueuedtone(String sipQueuedtone) {
		this.sipQueuedtone = sipQueuedtone;
	}

	public String getAor() {
		// In IMS mode appends "@" and proxyDomain to aor, so aor A with proxyDomain D gives "A@D";
		// otherwise returns aor as set.
		return isImsType  ? aor + "@" + this.proxyDomain  : aor;
	}

	public void setAor(String aor) {
		this.aor = aor;
	}

	public String getRegistrar() {
		// In IMS mode builds "sip:@" plus proxyDomain with no user part, e.g. "sip:@D", ignoring
		// both aor and the registrar field.
		return isImsType  ? "sip:@" + this.proxyDomain : registrar;
	}

	public int getExpires() {
		return expires;
	}

	public void setExpires(int expires) {
		this.expires = expires;
	}

	public boolean isAutoRefresh() {
		return autoRefresh;
	}

	public boolean isSubscribe() {
		return subscribe;
	}

	public void setSubscribe(boolean subscribe) {
		this.subscribe = subscribe;
	}

	public boolean isAuto_reregister() {
		return autoReregister;
	}

	public void setAutoReregister(boolean autoReregister) {
		this.autoReregister = autoReregister;
	}

	/**
	 * Default 30; the field comment gives no unit.
	 */
	public int getReregister_interval() {
		return reregisterInterval;
	}

	public void setReregister_interval(int reregister_interval) {
		this.reregisterInterval = reregister_interval;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getUserUri() {
		// In IMS mode returns "sip:" + aor + "@" + proxyDomain, e.g. "sip:A@D", so a value passed
		// to setUserUri is only returned when isImsType is false.
		return isImsType  ? "sip:" + aor + "@" + proxyDomain  : userUri;
	}

	public void setUserUri(String userUri) {
		this.userUri = userUri;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getProxyDomain() {
		return proxyDomain;
	}

	public void setProxyDomain(String proxyDomain) {
		// Changes the strings built by getAor, getImpi, getRegistrar and getUserUri, which read
		// proxyDomain each time they are called.
		this.proxyDomain = proxyDomain;
	}


	public String getProxyIp() {
		return proxyIp;
	}

	public void setProxyIp(String proxyIp) {
		this.proxyIp = proxyIp;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public int getLocalType() {
		return localType;
	}

	public void setLocalType(int localType) {
		this.localType = localType;
	}

	public String getLocalSipPort() {
		return localSipPort;
	}

	/**
	 * 1 enables authentication and 0 disables it, per the field comment; with no setter it stays
	 * 1.
	 */
	public int getUseAuth() {
		return useAuth;
	}

	public String getAuthMode() {
		return authMode;
	}

	public String getImpi() {
		// In IMS mode this is the same string getAor returns, e.g. "A@D".
		return isImsType  ? aor + "@" + proxyDomain  : impi;
	}

	/**
	 * Returns the field default; neither this nor getAkaOpc has a setter.
	 */
	public String getAkaK() {
		return akaK;
	}

	public String getAkaOpc() {
		return akaOpc;
	}

	public int getMaxCallNum() {
		return maxCallNum;
	}

	public String getAddvideomode() {
		return addvideomode;
	}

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

	public int getRefresher() {
		return refresher;
	}

	public String getNewCallType() {
		return newCallType;
	}

	public int getTranslocalAddrType() {
		return translocalAddrType;
	}

	public String getSdpAudioCodec() {
		return sdpAudioCodec;
	}

	public void setSdpAudioCodec(String sdpAudioCodec) {
		this.sdpAudioCodec = sdpAudioCodec;
	}

	/**
	 * Returns sdpVideoCodec; the getter name does not match the field name.
	 */
	public String getSdp_videoCodec() {
		return sdpVideoCodec;
	}
	
	/**
	 * Returns the int despite the is- prefix; setOption_dvi is the only way to change it.
	 */
	public int isOption_dvi() {
		return option_dvi;
	}

	public void setOption_dvi(int option_dvi) {
		this.option_dvi = option_dvi;
	}

	public int isOption_dvo() {
		return option_dvo;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public int getVideoSessionId() {
		return videoSessionId;
	}

	public void setVideoSessionId(int videoSessionId) {
		this.videoSessionId = videoSessionId;
	}

	public int getDevicePlaybackIndex() {
		return devicePlaybackIndex;
	}

	public void setDevicePlaybackIndex(int devicePlaybackIndex) {
		this.devicePlaybackIndex = devicePlaybackIndex;
	}
}
