/*
 * Turns the settings held by the FastVoIPConfig singleton into XML request strings for the call
 * engine, and reads XML replies back into beans. Each build method fills a fresh bean tree from
 * the current configuration and passes it to getSerializationXml, which writes it with the Simple
 * XML Persister. Parsing goes the other way through getDeserializationXml, and getXmlId and
 * getXmlUri pull one tag's text out of a raw reply without a full parse. Several builders consume
 * a one-shot session id held in FastVoIPConfig. They map it through FastCallSessionManager and
 * then reset it to 0, so the caller must set it again before each build that should carry it.
 */
package com.huawei.mcs.voip.sdk.uniswitch;

import com.huawei.mcs.voip.sdk.ability.log.LogApi;
import com.huawei.mcs.voip.sdk.uniswitch.bean.AudioCapsBean;
import com.huawei.mcs.voip.sdk.uniswitch.bean.CallConfig;
import com.huawei.mcs.voip.sdk.uniswitch.bean.CallExtension;
import com.huawei.mcs.voip.sdk.uniswitch.bean.CallExtensionElement;
import com.huawei.mcs.voip.sdk.uniswitch.bean.LogConfig;
import com.huawei.mcs.voip.sdk.uniswitch.bean.MediaAudioCapsSetting;
import com.huawei.mcs.voip.sdk.uniswitch.bean.MediaConfig;
import com.huawei.mcs.voip.sdk.uniswitch.bean.MediaVideoCapsSetting;
import com.huawei.mcs.voip.sdk.uniswitch.bean.NewCallSetting;
import com.huawei.mcs.voip.sdk.uniswitch.bean.Register;
import com.huawei.mcs.voip.sdk.uniswitch.bean.SipConfig;
import com.huawei.mcs.voip.sdk.uniswitch.bean.UnRegister;
import com.huawei.mcs.voip.sdk.uniswitch.bean.VideoCapsBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Stateless helper: every member is static. Each call reads FastVoIPConfig at call time, so the
 * output follows the configuration as it stands at that moment.
 */
public class FastVoIPUtils
{
    /**
     * Log tag used by every LogApi call in this class.
     */
    private static final String TAG = "FastVoIPUtils";

    /**
     * Serializes any Simple-XML-annotated object to a string. On any exception it logs the error
     * and returns the empty string, so callers get "" rather than an exception and pass it on
     * unchanged.
     */
    public static String getSerializationXml(Object object)
    {
        String strSerializer = "";
        ByteArrayOutputStream baos = null;
        try
        {
            Serializer serializer = new Persister();
            // The initial capacity of 8 bytes is only a starting size; the stream grows as the
            // Persister writes.
            baos = new ByteArrayOutputStream(8);
            serializer.write(object, baos);
            // Decodes with the platform default charset, the same charset getDeserializationXml
            // uses when it turns a string back into bytes.
            strSerializer = new String(baos.toByteArray());
        }
        catch (Exception e)
        {
            LogApi.e(TAG, "getSerializationXml | error :" + e.getMessage());
        }
        finally
        {
            if (baos != null)
            {
                try
                {
                    baos.close();
                }
                catch (IOException e)
                {
                    LogApi.e(TAG, "getSerializationXml | error :" + e.getMessage());
                }
            }
        }
        // Still "" here if writing failed partway, because strSerializer is assigned only after a
        // complete write.
        return strSerializer;
    }

    /**
     * Reads XML into a new instance of clazz and returns it as Object, which the caller casts. It
     * returns null on any failure, including a null data string: the NullPointerException from
     * data.getBytes() is caught below, and bais stays null, so the finally block skips close.
     */
    public static Object getDeserializationXml(String data, Class<?> clazz)
    {
        Object object = null;
        Serializer serializer = new Persister();
        ByteArrayInputStream bais = null;
        try
        {
            bais = new ByteArrayInputStream(data.getBytes());
            // The Persister matches elements to the annotations of clazz, so the XML must follow
            // that bean's layout or the read throws and null is returned.
            object = serializer.read(clazz, bais);
        }
        catch (Exception e)
        {
            LogApi.e(TAG, "getDeserializationXml | error :" + e.getMessage());
        }
        finally
        {
            if (bais != null)
            {
                try
                {
                    bais.close();
                }
                catch (IOException e)
                {
                    LogApi.e(TAG, "getDeserializationXml | error :" + e.getMessage());
                }
            }
        }
        return object;

    }

    /**
     * Builds the log settings XML: one main LogSwitch block with path, size, file count and level,
     * plus separate level and size settings for the audio and video base modules.
     */
    public static String buildLogSwitchParam()
    {
        LogApi.d(TAG, "buildLogSwitchParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        LogConfig logConfig = new LogConfig();
        LogConfig.LogSwitch lsw = new LogConfig.LogSwitch();
        lsw.setPath(fastConfig.getFastVoIPLogDir());
        lsw.setMaxSize(fastConfig.getLogMaxSize());
        lsw.setFileCount(fastConfig.getLogFileAmount());
        lsw.setLevel(fastConfig.getLogLevel());
        // The switch value is fixed at 1 here, whatever FastVoIPConfig holds; only the other
        // fields come from configuration.
        lsw.setLogSwitch(1);
        logConfig.setLogSwitch(lsw);

        // The audio and video module switches are separate objects, each with its own level and
        // maximum size taken from its own config getters.
        LogConfig.BaseModule baseModule = new LogConfig.BaseModule();

        LogConfig.BaseModuleLogSwitch audioSw = new LogConfig.BaseModuleLogSwitch();
        audioSw.setLevel(fastConfig.getLogAudioLevel());
        audioSw.setMaxSize(fastConfig.getLogAudioMaxSize());
        baseModule.setAudioLogSwitch(audioSw);

        LogConfig.BaseModuleLogSwitch videoSw = new LogConfig.BaseModuleLogSwitch();
        videoSw.setLevel(fastConfig.getLogVideoLevel());
        videoSw.setMaxSize(fastConfig.getLogVideoMaxSize());
        baseModule.setVideoLogSwitch(videoSw);
        logConfig.setBaseModule(baseModule);
        // If serialization fails, the "" result is still logged and returned.
        String logxml = getSerializationXml(logConfig);
        LogApi.d(TAG, "buildLogSwitchParam | logxml : " + logxml);
        LogApi.d(TAG, "buildLogSwitchParam | End");
        return logxml;
    }

    /**
     * Builds call-level settings: maximum call count, add-video mode, session timer, the fixed
     * two-entry extension list and the user agent. It matches the int overload except that no
     * autoReject value is set, so that field keeps the CallConfig default.
     */
    protected static String buildCallConfigParam()
    {
        LogApi.d(TAG, "buildCallConfigParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        CallConfig callConfig = new CallConfig();
        callConfig.setMaxCallNum(fastConfig.getMaxCallNum());
        callConfig.setAddvideomode(fastConfig.getAddvideomode());
        callConfig.setSessionExpires(fastConfig.getSessionExpires());
        // Min-SE and refresher are copied only when the session timer is enabled. For example,
        // with sessionExpires 0 both keep their CallConfig defaults, while with 1800 the
        // configured minSe and refresher are written.
        if (fastConfig.getSessionExpires() > 0)
        {
            callConfig.setMinSe(fastConfig.getMinSe());
            callConfig.setRefresher(fastConfig.getRefresher());
        }

        // A fresh list is built on every call, so changes to one CallConfig never reach another.
        CallExtension callExtension = defaultCallExtension();

        callConfig.setCallExtension(callExtension);

        callConfig.setUserAgent(fastConfig.getUserAgent());

        String callconfigxml = getSerializationXml(callConfig);
        LogApi.d(TAG, "buildCallConfigParam | callconfigxml : " + callconfigxml);
        LogApi.d(TAG, "buildCallConfigParam | End");
        return callconfigxml;
    }

    /**
     * Builds the extension list sent with every call config: "100rel" and "precondition", both
     * with intension "supported".
     */
    private static CallExtension defaultCallExtension()
    {
        CallExtension callExtension = new CallExtension();
        List<CallExtensionElement> callExtensionList = new ArrayList<CallExtensionElement>();
        CallExtensionElement element1 = new CallExtensionElement();
        element1.setIntension("supported");
        element1.setName("100rel");
        callExtensionList.add(element1);
        CallExtensionElement element2 = new CallExtensionElement();
        element2.setIntension("supported");
        element2.setName("precondition");
        callExtensionList.add(element2);
        // The count is set separately from the list and must equal its size, 2 here; adding an
        // element means raising this number as well.
        callExtension.setCount(2);
        callExtension.setcList(callExtensionList);
        return callExtension;
    }

    /**
     * Same as the no-argument overload, plus the autoReject value passed in; the value is written
     * as given, with no range check.
     */
    protected static String buildCallConfigParam(int autoReject)
    {
        LogApi.d(TAG, "buildCallConfigParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        CallConfig callConfig = new CallConfig();
        callConfig.setMaxCallNum(fastConfig.getMaxCallNum());
        callConfig.setAddvideomode(fastConfig.getAddvideomode());
        callConfig.setSessionExpires(fastConfig.getSessionExpires());
        if (fastConfig.getSessionExpires() > 0)
        {
            callConfig.setMinSe(fastConfig.getMinSe());
            callConfig.setRefresher(fastConfig.getRefresher());
        }
        CallExtension callExtension = defaultCallExtension();

        callConfig.setCallExtension(callExtension);
        callConfig.setUserAgent(fastConfig.getUserAgent());
        // The only line that differs from the no-argument overload.
        callConfig.setAutoReject(autoReject);
        String callconfigxml = getSerializationXml(callConfig);
        LogApi.d(TAG, "buildCallConfigParam | callconfigxml : " + callconfigxml);
        LogApi.d(TAG, "buildCallConfigParam | End");
        return callconfigxml;
    }

    /**
     * Builds the media transport and SDP settings: local address and port, address type, and audio
     * and video codec strings.
     */
    protected static String buildMediaConfigParam()
    {
        LogApi.d(TAG, "buildMediaConfigParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();

        MediaConfig mediaconfig = new MediaConfig();
        MediaConfig.Translocal translocal = new MediaConfig.Translocal();
        // Uses the address chosen by getLocalIpAddress. That may be an IPv6 literal, or "" when no
        // interface qualifies, and it is written either way.
        translocal.setAddr(getLocalIpAddress());
        // Reads the same transport port getter that the audio capability builders use for their
        // Trans block.
        translocal.setPort(fastConfig.getTransLocalPort());
        translocal.setAddrType(fastConfig.getTranslocalAddrType());

        MediaConfig.Sdp sdp = new MediaConfig.Sdp();

        sdp.setAudioCodec(fastConfig.getSdpAudioCodec());
        sdp.setVideoCodec(fastConfig.getSdp_videoCodec());
        // Attached with only its default field values; nothing from FastVoIPConfig is copied into
        // it.
        MediaConfig.Rfc2833 rfc2833 = new MediaConfig.Rfc2833();
        sdp.setRfc2833(rfc2833);

        mediaconfig.setTranslocal(translocal);
        mediaconfig.setSdp(sdp);
        String mediaconfigxml = getSerializationXml(mediaconfig);
        LogApi.d(TAG, "buildMediaConfigParam | Mediaconfigxml : " + mediaconfigxml);
        LogApi.d(TAG, "buildMediaConfigParam | End");
        return mediaconfigxml;
    }

    /**
     * Builds the full video capability XML: optional session id, capture device index, local and
     * remote playback settings, codec parameters and transport port and QoS.
     */
    protected static String buildMediaVideoCapsParam()
    {
        LogApi.d(TAG, "buildMediaVideoCapsParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        MediaVideoCapsSetting mediaVideoCaps = new MediaVideoCapsSetting();
        // The video session id is held in a separate slot from the audio one (getVideoSessionId
        // versus getSessionId). A value of 0 or below means no session element is set.
        if (fastConfig.getVideoSessionId() > 0)
        {
            int tag = fastConfig.getVideoSessionId();
            int realSessionId = FastCallSessionManager.getInstance().getSessionId(tag);
            mediaVideoCaps.setSessionId(String.valueOf(realSessionId));
            // Resetting to 0 makes the id one-shot. The next video caps build leaves the session
            // id out unless the caller stores a new one first.
            fastConfig.setVideoSessionId(0);
        }
        MediaVideoCapsSetting.Device d = new MediaVideoCapsSetting.Device();
        d.setCapturerIndex(String.valueOf(fastConfig.getVideoDeviceCapturerIndex()));

        MediaVideoCapsSetting.PlayeBack playBackLocal = new MediaVideoCapsSetting.PlayeBack();
        playBackLocal.setOrientation(fastConfig.getVideoLocalOrientation());
        playBackLocal.setHandler(fastConfig.getVideoLocalHandler());
        d.setPlayBackLocal(playBackLocal);

        MediaVideoCapsSetting.PlayeBack playBackRemote = new MediaVideoCapsSetting.PlayeBack();
        playBackRemote.setOrientation(fastConfig.getVideoRemoteOrientation());
        playBackRemote.setHandler(fastConfig.getVideoRemoteHandler());
        d.setPlayBackRemote(playBackRemote);

        mediaVideoCaps.setDevice(d);

        // This codec block is the only part missing from buildMediaVideoCapsDeviceParam; both
        // methods build everything else the same way.
        MediaVideoCapsSetting.Codec codeC = new MediaVideoCapsSetting.Codec();
        codeC.setDatarate(fastConfig.getVideoDataRate());
        codeC.setFramerate(fastConfig.getVideoFrameRate());
        codeC.setFramesize(fastConfig.getVideoFrameSize());
        codeC.setName(fastConfig.getVideoCodecName());
        codeC.setPt(fastConfig.getVideoPt());
        codeC.setQuanlity(fastConfig.getVideoQuanlity());
        mediaVideoCaps.setCodeC(codeC);

        // The video transport port comes from its own getter, separate from the audio transport
        // port.
        MediaVideoCapsSetting.Trans trans = new MediaVideoCapsSetting.Trans();
        trans.setLocalPort(fastConfig.getTrans_localVideoPort());
        trans.setQos(fastConfig.getVideoQos());
        mediaVideoCaps.setTrans(trans);
        String mediaVideoCapsxml = getSerializationXml(mediaVideoCaps);
        LogApi.d(TAG, "buildMediaVideoCapsParam | MediaVideoCapsxml : " + mediaVideoCapsxml);
        LogApi.d(TAG, "buildMediaVideoCapsParam | End ");
        return mediaVideoCapsxml;
    }

    /**
     * Like buildMediaVideoCapsParam but without the Codec element, so only device, playback and
     * transport settings are sent. It consumes the one-shot video session id in the same way.
     */
    protected static String buildMediaVideoCapsDeviceParam()
    {
        LogApi.d(TAG, "buildMediaVideoCapsDeviceParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();

        MediaVideoCapsSetting mediaVideoCaps = new MediaVideoCapsSetting();
        if (fastConfig.getVideoSessionId() > 0)
        {
            int tag = fastConfig.getVideoSessionId();
            int realSessionId = FastCallSessionManager.getInstance().getSessionId(tag);
            mediaVideoCaps.setSessionId(String.valueOf(realSessionId));
            fastConfig.setVideoSessionId(0);
        }
        MediaVideoCapsSetting.Device d = new MediaVideoCapsSetting.Device();
        d.setCapturerIndex(String.valueOf(fastConfig.getVideoDeviceCapturerIndex()));

        MediaVideoCapsSetting.PlayeBack playBackLocal = new MediaVideoCapsSetting.PlayeBack();
        playBackLocal.setOrientation(fastConfig.getVideoLocalOrientation());
        playBackLocal.setHandler(fastConfig.getVideoLocalHandler());
        d.setPlayBackLocal(playBackLocal);

        MediaVideoCapsSetting.PlayeBack playBackRemote = new MediaVideoCapsSetting.PlayeBack();
        playBackRemote.setOrientation(fastConfig.getVideoRemoteOrientation());
        playBackRemote.setHandler(fastConfig.getVideoRemoteHandler());
        d.setPlayBackRemote(playBackRemote);

        mediaVideoCaps.setDevice(d);

        // Transport is still included, with the same port and QoS getters as the full builder.
        MediaVideoCapsSetting.Trans trans = new MediaVideoCapsSetting.Trans();
        trans.setLocalPort(fastConfig.getTrans_localVideoPort());
        trans.setQos(fastConfig.getVideoQos());
        mediaVideoCaps.setTrans(trans);
        String mediaVideoCapsxml = getSerializationXml(mediaVideoCaps);
        LogApi.d(TAG, "buildMediaVideoCapsDeviceParam | MediaVideoCapsDevicexml : " + mediaVideoCapsxml);
        LogApi.d(TAG, "buildMediaVideoCapsDeviceParam | End ");
        return mediaVideoCapsxml;
    }

    /**
     * Like buildMediaVideoCapsDeviceParam, but the device names an input file instead of a
     * capturer index.
     */
    protected static String buildMediaVideoCapsDeviceLocalFileParam()
    {
        LogApi.d(TAG, "buildMediaVideoCapsDeviceLocalFileParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();

        MediaVideoCapsSetting mediaVideoCaps = new MediaVideoCapsSetting();
        if (fastConfig.getVideoSessionId() > 0)
        {
            int tag = fastConfig.getVideoSessionId();
            int realSessionId = FastCallSessionManager.getInstance().getSessionId(tag);
            mediaVideoCaps.setSessionId(String.valueOf(realSessionId));
            fastConfig.setVideoSessionId(0);
        }
        MediaVideoCapsSetting.Device d = new MediaVideoCapsSetting.Device();

        // No capturer index is set on this device, only the input file name from configuration.
        d.setInfilename(fastConfig.getVideoDevice_InfileName());

        MediaVideoCapsSetting.PlayeBack playBackLocal = new MediaVideoCapsSetting.PlayeBack();
        playBackLocal.setOrientation(fastConfig.getVideoLocalOrientation());
        playBackLocal.setHandler(fastConfig.getVideoLocalHandler());
        d.setPlayBackLocal(playBackLocal);

        MediaVideoCapsSetting.PlayeBack playBackRemote = new MediaVideoCapsSetting.PlayeBack();
        playBackRemote.setOrientation(fastConfig.getVideoRemoteOrientation());
        playBackRemote.setHandler(fastConfig.getVideoRemoteHandler());
        d.setPlayBackRemote(playBackRemote);

        mediaVideoCaps.setDevice(d);

        MediaVideoCapsSetting.Trans trans = new MediaVideoCapsSetting.Trans();
        trans.setLocalPort(fastConfig.getTrans_localVideoPort());
        trans.setQos(fastConfig.getVideoQos());
        mediaVideoCaps.setTrans(trans);
        String mediaVideoCapsxml = getSerializationXml(mediaVideoCaps);
        LogApi.d(TAG, "buildMediaVideoCapsDeviceLocalFileParam | MediaVideoCapsDevicexml : " + mediaVideoCapsxml);
        LogApi.d(TAG, "buildMediaVideoCapsDeviceLocalFileParam | End ");
        return mediaVideoCapsxml;
    }

    /**
     * Builds the full audio capability XML: optional session id, capture and playback devices with
     * clock rate, channels, bit depth and AEC/AGC/ANC options, codec settings, transport, and
     * bandwidth index. Only this audio builder sends codec name, gains and bandwidth index.
     */
    protected static String buildMediaAudioCapsParam()
    {
        LogApi.d(TAG, "buildMediaAudioCapsParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();

        MediaAudioCapsSetting mediaAudioCaps = new MediaAudioCapsSetting();

        // The audio session id slot is separate from the video one. A tag above 0 is turned into
        // the engine's session id through FastCallSessionManager.
        if (fastConfig.getSessionId() > 0)
        {
            int tag = fastConfig.getSessionId();
            int realSessionId = FastCallSessionManager.getInstance().getSessionId(tag);
            mediaAudioCaps.setSessionId(String.valueOf(realSessionId));
            // Cleared right after use. Two builds in a row with one stored tag give a session id
            // only in the first XML.
            fastConfig.setSessionId(0);
        }
        MediaAudioCapsSetting.Device device = new MediaAudioCapsSetting.Device();

        device.setCapturerIndex(String.valueOf(fastConfig.getDeviceCapturerIndex()));
        // The playback index comes from configuration here, while the Device and LocalFile
        // variants take it as a parameter.
        device.setPlaybackIndex(fastConfig.getDevicePlaybackIndex());

        device.setClockrate(fastConfig.getDeviceClockrate());
        device.setChannel(fastConfig.getDeviceChannel());
        device.setBit(fastConfig.getDeviceBit());

        MediaAudioCapsSetting.DeviceOption deviceOption = new MediaAudioCapsSetting.DeviceOption();
        deviceOption.setAec(fastConfig.isOptionAec());
        deviceOption.setAgc(fastConfig.isOptionAgc());
        deviceOption.setAnc(fastConfig.isOptionAnc());
        device.setDeviceOption(deviceOption);
        mediaAudioCaps.setDevice(device);

        MediaAudioCapsSetting.Codec codec = new MediaAudioCapsSetting.Codec();
        codec.setDatarate(fastConfig.getCodecDatarate());
        // The two gains are written as strings of the configured numbers, while pitch values are
        // passed as they are.
        codec.setIngain(String.valueOf(fastConfig.getCodecIngain()));
        codec.setInpitch(fastConfig.getCodecInpitch());
        codec.setName(fastConfig.getCodecName());
        codec.setOutgain(String.valueOf(fastConfig.getCodecOutgain()));
        codec.setOutpitch(fastConfig.getCodecOutpitch());
        codec.setPt(fastConfig.getCodecPt());
        MediaAudioCapsSetting.CodecOption codecOption = new MediaAudioCapsSetting.CodecOption();
        codecOption.setDvi(fastConfig.isOption_dvi());
        codecOption.setDvo(fastConfig.isOption_dvo());
        codec.setCodecOption(codecOption);
        mediaAudioCaps.setCodec(codec);

        MediaAudioCapsSetting.Trans trans = new MediaAudioCapsSetting.Trans();
        trans.setLocalPort(fastConfig.getTransLocalPort());
        trans.setQos(fastConfig.getTransQos());
        mediaAudioCaps.setTrans(trans);
        // Set only in this builder; the other audio builders leave the bandwidth index at the bean
        // default.
        mediaAudioCaps.setBandwidthIndex(fastConfig.getBandwidthIndex());
        String mediaAudioCapsxml = getSerializationXml(mediaAudioCaps);
        LogApi.d(TAG, "buildMediaAudioCapsParam | MediaAudioCapsxml : " + mediaAudioCapsxml);
        LogApi.d(TAG, "buildMediaAudioCapsParam | End ");
        return mediaAudioCapsxml;
    }

    /**
     * Builds audio device-only settings with a caller-chosen playback index in place of the
     * configured one. It has no codec block and no bandwidth index, and it consumes the one-shot
     * audio session id.
     */
    protected static String buildMediaAudioCapsDeviceParam(int device_playbackIndex)
    {
        LogApi.d(TAG, "buildMediaAudioCapsDeviceParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        MediaAudioCapsSetting mediaAudioCaps = new MediaAudioCapsSetting();

        if (fastConfig.getSessionId() > 0)
        {
            int tag = fastConfig.getSessionId();
            int realSessionId = FastCallSessionManager.getInstance().getSessionId(tag);
            mediaAudioCaps.setSessionId(String.valueOf(realSessionId));
            fastConfig.setSessionId(0);
        }
        MediaAudioCapsSetting.Device device = new MediaAudioCapsSetting.Device();

        device.setCapturerIndex(String.valueOf(fastConfig.getDeviceCapturerIndex()));
        // The argument replaces fastConfig.getDevicePlaybackIndex() for this request; the stored
        // configuration is not changed.
        device.setPlaybackIndex(device_playbackIndex);

        device.setClockrate(fastConfig.getDeviceClockrate());
        device.setChannel(fastConfig.getDeviceChannel());
        device.setBit(fastConfig.getDeviceBit());

        MediaAudioCapsSetting.DeviceOption deviceOption = new MediaAudioCapsSetting.DeviceOption();
        deviceOption.setAec(fastConfig.isOptionAec());
        deviceOption.setAgc(fastConfig.isOptionAgc());
        deviceOption.setAnc(fastConfig.isOptionAnc());
        device.setDeviceOption(deviceOption);

        mediaAudioCaps.setDevice(device);

        MediaAudioCapsSetting.Trans trans = new MediaAudioCapsSetting.Trans();
        trans.setLocalPort(fastConfig.getTransLocalPort());
        trans.setQos(fastConfig.getTransQos());
        mediaAudioCaps.setTrans(trans);
        String mediaAudioCapsxml = getSerializationXml(mediaAudioCaps);
        LogApi.d(TAG, "buildMediaAudioCapsDeviceParam | MediaAudioCapsDevicexml : " + mediaAudioCapsxml);
        LogApi.d(TAG, "buildMediaAudioCapsDeviceParam | End ");
        return mediaAudioCapsxml;

    }

    /**
     * Builds device settings that feed a file as audio input instead of a capturer, with the
     * caller's playback index. Codec and bandwidth index are left out, and the one-shot audio
     * session id is consumed as in the other audio builders.
     */
    protected static String buildMediaAudioCapsDeviceLocalFileParam(int device_playbackIndex)
    {
        LogApi.d(TAG, "buildMediaAudioCapsDeviceLocalParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        MediaAudioCapsSetting mediaAudioCaps = new MediaAudioCapsSetting();
        if (fastConfig.getSessionId() > 0)
        {
            int tag = fastConfig.getSessionId();
            int realSessionId = FastCallSessionManager.getInstance().getSessionId(tag);
            mediaAudioCaps.setSessionId(String.valueOf(realSessionId));
            fastConfig.setSessionId(0);
        }
        MediaAudioCapsSetting.Device device = new MediaAudioCapsSetting.Device();

        // The InFile node takes the place of the capturer index that the other device builders
        // set; no capturer index is written here.
        MediaAudioCapsSetting.InFile inFileNode = new MediaAudioCapsSetting.InFile();
        inFileNode.setFileName(fastConfig.getDeviceInfilename());
        // Mix-speaker and loop are both fixed at 1 rather than read from configuration.
        inFileNode.setMixSpeaker(1);
        inFileNode.setLoop(1);

        device.setInFile(inFileNode);

        device.setPlaybackIndex(device_playbackIndex);
        device.setClockrate(fastConfig.getDeviceClockrate());
        device.setChannel(fastConfig.getDeviceChannel());
        device.setBit(fastConfig.getDeviceBit());

        MediaAudioCapsSetting.DeviceOption deviceOption = new MediaAudioCapsSetting.DeviceOption();
        deviceOption.setAec(fastConfig.isOptionAec());
        deviceOption.setAgc(fastConfig.isOptionAgc());
        deviceOption.setAnc(fastConfig.isOptionAnc());
        device.setDeviceOption(deviceOption);
        mediaAudioCaps.setDevice(device);

        MediaAudioCapsSetting.Trans trans = new MediaAudioCapsSetting.Trans();
        trans.setLocalPort(fastConfig.getTransLocalPort());
        trans.setQos(fastConfig.getTransQos());
        mediaAudioCaps.setTrans(trans);
        String mediaAudioCapsxml = getSerializationXml(mediaAudioCaps);
        LogApi.d(TAG, "buildMediaAudioCapsDeviceLocalParam | MediaAudioCapsDevicexml : " + mediaAudioCapsxml);
        LogApi.d(TAG, "buildMediaAudioCapsDeviceLocalParam | End ");
        return mediaAudioCapsxml;
    }

    /**
     * Builds the smallest audio caps request: optional session id, a codec holding only the dvi
     * and dvo options, and transport. No device block is included.
     */
    protected static String buildMediaAudioCapsMuteParam()
    {
        LogApi.d(TAG, "buildMediaAudioCapsMuteParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        MediaAudioCapsSetting mediaAudioCaps = new MediaAudioCapsSetting();
        if (fastConfig.getSessionId() > 0)
        {
            int tag = fastConfig.getSessionId();
            int realSessionId = FastCallSessionManager.getInstance().getSessionId(tag);
            mediaAudioCaps.setSessionId(String.valueOf(realSessionId));
            fastConfig.setSessionId(0);
        }

        // Only the codec options are filled; name, rate, gains and payload type stay at the bean
        // defaults.
        MediaAudioCapsSetting.Codec codec = new MediaAudioCapsSetting.Codec();
        MediaAudioCapsSetting.CodecOption codecOption = new MediaAudioCapsSetting.CodecOption();

        codecOption.setDvi(fastConfig.isOption_dvi());
        codecOption.setDvo(fastConfig.isOption_dvo());
        codec.setCodecOption(codecOption);
        mediaAudioCaps.setCodec(codec);

        MediaAudioCapsSetting.Trans trans = new MediaAudioCapsSetting.Trans();
        trans.setLocalPort(fastConfig.getTransLocalPort());
        trans.setQos(fastConfig.getTransQos());
        mediaAudioCaps.setTrans(trans);
        String mediaAudioCapsxml = getSerializationXml(mediaAudioCaps);
        LogApi.d(TAG, "buildMediaAudioCapsMuteParam | MediaAudioCapsMutexml : " + mediaAudioCapsxml);
        LogApi.d(TAG, "buildMediaAudioCapsMuteParam | End ");
        return mediaAudioCapsxml;
    }

    /**
     * Builds the registration XML from configured AOR, registrar, expiry, refresh, subscription,
     * re-registration and user agent values.
     */
    protected static String buildRegisterParam()
    {
        LogApi.d(TAG, "buildRegisterParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        Register register = new Register();
        register.setAor(fastConfig.getAor());
        register.setRegistrar(fastConfig.getRegistrar());
        register.setExpires(fastConfig.getExpires());
        register.setAutoRefresh(fastConfig.isAutoRefresh());
        register.setSubscribe(fastConfig.isSubscribe());
        register.setAutoReregister(fastConfig.isAuto_reregister());
        register.setReregisterInterval(fastConfig.getReregister_interval());
        register.setUserAgent(fastConfig.getUserAgent());
        String registerxml = getSerializationXml(register);
        LogApi.d(TAG, "buildRegisterParam | regxml :" + registerxml);
        LogApi.d(TAG, "buildRegisterParam | End ");
        return registerxml;
    }

    /**
     * Builds the unregistration XML for the given registration id; it reads nothing from
     * FastVoIPConfig.
     */
    protected static String buildUnRegisterParam(int regId)
    {
        LogApi.d(TAG, "buildUnRegisterParam | Enter");
        UnRegister unReg = new UnRegister();
        unReg.setId(regId);
        // Constraint is always 0 here; callers cannot choose another value.
        unReg.setConstraint(0);
        String unregisterxml = getSerializationXml(unReg);
        LogApi.d(TAG, "buildUnRegisterParam | unregxml :" + unregisterxml);
        LogApi.d(TAG, "buildUnRegisterParam | End ");
        return unregisterxml;
    }

    /**
     * Builds SIP initialisation settings: user URI and password, local address and port, protocol,
     * proxy, local type and IMS/AKA authentication fields.
     */
    protected static String buildInitSipParam()
    {
        LogApi.d(TAG, "buildInitSipParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        SipConfig config = new SipConfig();
        config.setUserUri(fastConfig.getUserUri());
        config.setPassword(fastConfig.getPassword());
        config.setLocalIp(getLocalIpAddress());
        config.setLocalSipPort(fastConfig.getLocalSipPort());
        config.setProtocol(fastConfig.getProtocol());
        config.setProxyDomain(fastConfig.getProxyDomain());
        config.setProxyIp(fastConfig.getProxyIp());
        config.setProxyPort(fastConfig.getProxyPort());
        // The destination is always the proxy: destIp and destPort repeat proxyIp and proxyPort.
        config.setDestIp(fastConfig.getProxyIp());
        config.setDestPort(fastConfig.getProxyPort());
        config.setLocalType(fastConfig.getLocalType());
        config.setImpi(fastConfig.getImpi());
        config.setAkaK(fastConfig.getAkaK());
        config.setAkaOpc(fastConfig.getAkaOpc());
        config.setAuthMode(fastConfig.getAuthMode());
        config.setUseAuth(fastConfig.getUseAuth());
        String temp = getSerializationXml(config);
        // the xml carries the password and AKA keys, so it is not logged
        LogApi.d(TAG, "buildInitSipParam | create initsipxml");
        LogApi.d(TAG, "buildInitSipParam | End ");
        return temp;
    }

    /**
     * Builds the new-call XML. The from and to URIs follow the IMS or non-IMS form, and callType
     * chooses between an audio-only session and an audio plus video session.
     */
    protected static String buildNewCallParam(String toNumber, String callType)
    {
        LogApi.d(TAG, "buildNewCallParam | Enter");
        FastVoIPConfig fastConfig = FastVoIPConfig.getInstance();
        NewCallSetting newCall = new NewCallSetting();
        String toSipAccount = null;
        // In IMS mode the user URI is used as stored and the callee is addressed at the proxy
        // domain; otherwise "sip:" is added to the user URI and the callee is addressed at the
        // proxy IP.
        if (fastConfig.isImsType())
        {
            newCall.setFrom(fastConfig.getUserUri());
            // For example, toNumber "1001" gives "sip:1001@" + proxyDomain + ";user=phone", while
            // the non-IMS branch gives "sip:1001@" + proxyIp with no user parameter.
            toSipAccount = "sip:" + toNumber + "@" + fastConfig.getProxyDomain() + ";user=phone";
        }
        else
        {
            newCall.setFrom("sip:" + fastConfig.getUserUri());
            toSipAccount = "sip:" + toNumber + "@" + fastConfig.getProxyIp();
        }

        newCall.setTo(toSipAccount);
        newCall.setNewCallType(fastConfig.getNewCallType());

        NewCallSetting.Session session = new NewCallSetting.Session();
        List<NewCallSetting.SessionContent> pList = new ArrayList<NewCallSetting.SessionContent>();
        // The comparison is exact and case-sensitive: only "audio" gives one stream, and any other
        // value, such as "Audio" or "video", gives two.
        if (callType.equals("audio"))
        {
            session.setCount(1);
            NewCallSetting.SessionContent content = new NewCallSetting.SessionContent();
            content.setSendmode("sendrecv");
            content.setContent("audio");
            pList.add(content);
        }
        else
        {
            // The count must match the number of SessionContent entries added below, 2 here and 1
            // in the audio branch.
            session.setCount(2);
            NewCallSetting.SessionContent audio = new NewCallSetting.SessionContent();
            audio.setSendmode("sendrecv");
            audio.setContent("audio");
            pList.add(audio);

            NewCallSetting.SessionContent video = new NewCallSetting.SessionContent();
            video.setSendmode("sendrecv");
            video.setContent("video");
            pList.add(video);
        }
        // Both branches add every stream as "sendrecv".
        session.setcList(pList);

        newCall.setSession(session);

        String newcallsettingxml = getSerializationXml(newCall);
        LogApi.d(TAG, "buildNewCallParam | newcallsettingxml :" + newcallsettingxml);
        LogApi.d(TAG, "buildNewCallParam | End ");
        return newcallsettingxml;
    }

    /**
     * Returns an empty string when no address below qualifies or the interfaces cannot be
     * listed. Callers put this value into the SIP and media XML as it is.
     */
    public static String getLocalIpAddress()
    {
        // Stays "" when no address qualifies or the interfaces cannot be listed.
        String localAddress = "";
        try
        {
            // Every interface and every address is visited, and each non-loopback, non-link-local
            // address of an interface that is up overwrites the one before it. The result is
            // therefore the last such one enumerated, and it may be either an IPv4 or an IPv6
            // literal.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && intf.isUp())
                    {
                        localAddress = inetAddress.getHostAddress();
                        LogApi.d(TAG, "getLocalIpAddress | local address :" + localAddress);
                    }
                }
            }
        }
        catch (SocketException ex)
        {
            // An exception thrown partway, for example by isUp, stops the scan but keeps any
            // address already stored, so the result can come from an incomplete pass.
            LogApi.e(TAG, "getLocalIpAddress | error :" + ex.toString());
        }
        return localAddress;
    }

    /**
     * Returns null for null or "" input without calling the parser. For other input it returns
     * null when parsing fails, since getDeserializationXml reports failure that way.
     */
    protected static VideoCapsBean parseVideoCaps(String xml)
    {
        VideoCapsBean videoCapsBean = null;
        // Checked here so that empty replies are logged as an input error before any parse is
        // tried.
        if (xml == null || xml.equals(""))
        {
            LogApi.e(TAG, "parseVideoCaps | xml error");
            return videoCapsBean;
        }
        videoCapsBean = (VideoCapsBean) getDeserializationXml(xml, VideoCapsBean.class);
        return videoCapsBean;
    }

    /**
     * Same rules as parseVideoCaps, for the audio capability bean: null on null, empty or
     * unparseable input.
     */
    protected static AudioCapsBean parseAudioCaps(String xml)
    {
        AudioCapsBean audioCaps = null;
        if (xml == null || xml.equals(""))
        {
            LogApi.e(TAG, "parseAudioCaps | xml error");
            return audioCaps;
        }

        audioCaps = (AudioCapsBean) getDeserializationXml(xml, AudioCapsBean.class);
        return audioCaps;

    }

    /**
     * Creates the directory and any missing parent directories. A path that already exists,
     * whether file or directory, is left untouched, and the result of mkdirs is not checked.
     */
    public static void makeDir(String paramStr)
    {
        File mAudioFilePath = new File(paramStr);
        if (mAudioFilePath != null)
        {
            if (!mAudioFilePath.exists())
            {
                mAudioFilePath.mkdirs();
            }
        }
    }

    /**
     * Reads the integer held in a <subString>...</subString> pair of an XML string. Returns -1
     * when either argument is null or empty, when the opening tag is missing, or when no closing tag
     * follows it.
     */
    public static int getXmlId(final String param, final String subString)
    {
        int id = -1;
        if (param == null || param.equals("") || subString == null || subString.equals(""))
        {
            return id;
        }
        LogApi.d(TAG, "getXmlId | Enter subString : " + subString);
        final String startString = "<" + subString + ">";
        final String endString = "</" + subString + ">";
        // indexOf finds only the first occurrence of each tag. For param "<id>12</id>" and
        // subString "id": "<id>" has length 4 and starts at 0, so startIndex is 4; "</id>" starts
        // at 6, so the text taken is "12".
        final int startIndex = param.indexOf(startString) + startString.length();
        final int endIndex = param.indexOf(endString);
        // The contains check is needed because a missing tag still gives startIndex = -1 + 4 = 3,
        // which could pass the index test. A closing tag that comes first gives endIndex <=
        // startIndex, and -1 is returned.
        if (param.contains(startString) && endIndex > startIndex)
        {
            final String subParam = param.substring(startIndex, endIndex);
            // Parses the raw text between the tags; a value such as "12" becomes 12.
            id = Integer.valueOf(subParam);
        }
        LogApi.d(TAG, "getXmlId | End id : " + id);
        return id;
    }

    /**
     * Same tag lookup as getXmlId, but returns the raw text between the tags without parsing it.
     * Returns null when subString is null or empty, when the opening tag is missing, or when no
     * closing tag follows it.
     */
    public static String getXmlUri(final String param, final String subString)
    {
        String uri = null;
        if (subString == null || subString.equals(""))
        {
            return uri;
        }
        LogApi.d(TAG, "getXmlUri | Enter subString : " + subString);
        final String startString = "<" + subString + ">";
        final String endString = "</" + subString + ">";
        // Same index arithmetic as getXmlId. For "<uri>sip:a@b</uri>" with subString "uri",
        // startIndex is 5, endIndex is 12, and "sip:a@b" is returned.
        final int startIndex = param.indexOf(startString) + startString.length();
        final int endIndex = param.indexOf(endString);
        // Guards the same cases as getXmlId: a missing opening tag, or a closing tag that does not
        // come after it, leaves uri null.
        if (param.contains(startString) && endIndex > startIndex)
        {
            uri = param.substring(startIndex, endIndex);
        }
        LogApi.d(TAG, "getXmlUri | End uri : " + uri);
        return uri;
    }

}
