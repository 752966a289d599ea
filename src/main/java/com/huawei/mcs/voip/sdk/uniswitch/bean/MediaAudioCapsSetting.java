/*
 * Maps an XML media element that carries audio settings to and from Java objects through Simple
 * XML annotations. The root holds a session id, a bandwidth index and optional device, codec and
 * trans children, and Device and Codec each nest one more option element. Every class is
 * non-strict, so unknown elements and attributes in incoming XML are skipped rather than rejected.
 * Apart from local-port under trans, every mapping is optional, so a partial document still reads:
 * absent object children stay null and absent numbers stay 0. The classes only hold state and
 * check no values.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Body: media
 * **/
@Root(name = "media", strict = false)
public class MediaAudioCapsSetting {
    /**
     * Kept as a String, so it is written verbatim and left out when null; NetInfoBean maps the
     * same session-id tag to an int instead.
     */
    @Element(name = "session-id", required = false)
    private String sessionId;

    @Element(name = "device", required = false)
    private Device device;

    @Element(name = "codec", required = false)
    private Codec codec;

    @Element(name = "trans", required = false)
    private Trans trans;

    /**
     * The tag uses an underscore, unlike the hyphenated tags around it, so it must be matched
     * exactly. As a primitive it is always written, as 0 when never set, and reads as 0 when
     * absent.
     */
    @Element(name = "bandwidth_index", required = false)
    private int bandwidthIndex;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Codec getCodec() {
        return codec;
    }

    public void setCodec(Codec codec) {
        this.codec = codec;
    }

    public Trans getTrans() {
        return trans;
    }

    public void setTrans(Trans trans) {
        this.trans = trans;
    }

    public int getBandwidthIndex() {
        return bandwidthIndex;
    }

    public void setBandwidthIndex(int bandwidthIndex) {
        this.bandwidthIndex = bandwidthIndex;
    }

    /**
     * Content of the device child. Its option child is the nested DeviceOption, and its infilename
     * child carries attributes, which is why it maps to InFile rather than to a String.
     */
    @Root(strict = false)
    public static class Device {
        /**
         * Capturer index is a String while playback index is an int, so a null capturer-index is
         * left out on write whereas playback-index is always written.
         */
        @Element(name = "capturer-index", required = false)
        private String capturerIndex;

        @Element(name = "playback-index", required = false)
        private int playbackIndex;

        /**
         * Mapped to InFile, so the element text becomes the file name and loop and mix-speaker are
         * read as attributes on the same element.
         */
        @Element(name = "infilename", required = false)
        private InFile inFile;

        /**
         * clockrate, channel and bit are primitives: each is written on every serialization and
         * reads back as 0 when its element is missing, so 0 cannot be told apart from absent.
         */
        @Element(name = "clockrate", required = false)
        private int clockrate;

        @Element(name = "channel", required = false)
        private int channel;

        @Element(name = "bit", required = false)
        private int bit;

        @Element(name = "option", required = false)
        private DeviceOption deviceOption;

        public String getCapturerIndex() {
            return capturerIndex;
        }

        public void setCapturerIndex(String capturerIndex) {
            this.capturerIndex = capturerIndex;
        }

        public InFile getInFile() {
            return inFile;
        }

        public void setInFile(InFile inFile) {
            this.inFile = inFile;
        }

        public int getPlaybackIndex() {
            return playbackIndex;
        }

        public void setPlaybackIndex(int playbackIndex) {
            this.playbackIndex = playbackIndex;
        }

        public int getClockrate() {
            return clockrate;
        }

        public void setClockrate(int clockrate) {
            this.clockrate = clockrate;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getBit() {
            return bit;
        }

        public void setBit(int bit) {
            this.bit = bit;
        }

        public DeviceOption getDeviceOption() {
            return deviceOption;
        }

        public void setDeviceOption(DeviceOption deviceOption) {
            this.deviceOption = deviceOption;
        }
    }

    /**
     * Elements without an explicit name take the field name, so the XML tags are name, pt,
     * datarate, ingain, outgain, inpitch and outpitch exactly as the fields are spelled.
     */
    @Root(strict = false)
    public static class Codec {
        @Element(required = false)
        private String name;

        /**
         * Payload type is held as a String here, whereas the video Codec in MediaVideoCapsSetting
         * holds pt as an int.
         */
        @Element(required = false)
        private String pt;

        @Element(required = false)
        private int datarate;

        /**
         * Gains are Strings, so any text passes through unparsed; the pitches below are ints and
         * read as 0 when their elements are absent.
         */
        @Element(required = false)
        private String ingain;

        @Element(required = false)
        private String outgain;

        @Element(required = false)
        private int inpitch;

        @Element(required = false)
        private int outpitch;

        /**
         * The tag option is also used by Device for DeviceOption; the two do not clash because
         * each sits under its own parent element.
         */
        @Element(name = "option", required = false)
        private CodecOption codecOption;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public int getDatarate() {
            return datarate;
        }

        public void setDatarate(int datarate) {
            this.datarate = datarate;
        }

        public String getIngain() {
            return ingain;
        }

        public void setIngain(String ingain) {
            this.ingain = ingain;
        }

        public String getOutgain() {
            return outgain;
        }

        public void setOutgain(String outgain) {
            this.outgain = outgain;
        }

        public int getInpitch() {
            return inpitch;
        }

        public void setInpitch(int inpitch) {
            this.inpitch = inpitch;
        }

        public int getOutpitch() {
            return outpitch;
        }

        public void setOutpitch(int outpitch) {
            this.outpitch = outpitch;
        }

        public CodecOption getCodecOption() {
            return codecOption;
        }

        public void setCodecOption(CodecOption codecOption) {
            this.codecOption = codecOption;
        }
    }

    /**
     * Holds the only mandatory element in this file.
     */
    @Root(strict = false)
    public static class Trans {
        /**
         * required defaults to true, so reading a trans element without local-port fails. On write
         * a primitive always has a value, so this element is always written.
         */
        @Element(name = "local-port")
        private int localPort;

        @Element(required = false)
        private int qos;

        public int getLocalPort() {
            return localPort;
        }

        public void setLocalPort(int localPort) {
            this.localPort = localPort;
        }

        public int getQos() {
            return qos;
        }

        public void setQos(int qos) {
            this.qos = qos;
        }
    }

    /**
     * Combines element text with attributes. Example: <infilename loop="1"
     * mix-speaker="0">name</infilename> reads fileName as name, loop as 1 and mixSpeaker as 0.
     */
    @Root(strict = false)
    public static class InFile {
        @Text(required = false)
        private String fileName;

        /**
         * Attributes absent from the XML leave these fields at 0; on write both attributes always
         * appear.
         */
        @Attribute(name = "loop", required = false)
        private int loop;

        @Attribute(name = "mix-speaker", required = false)
        private int mixSpeaker;

        public int getMixSpeaker() {
            return mixSpeaker;
        }

        public void setMixSpeaker(int mixSpeaker) {
            this.mixSpeaker = mixSpeaker;
        }

        public int getLoop() {
            return loop;
        }

        public void setLoop(int loop) {
            this.loop = loop;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }

    /**
     * Three int elements named anc, aec and agc; each reads as 0 when missing and is always
     * written.
     */
    @Root(strict = false)
    public static class DeviceOption {
        @Element(required = false)
        private int anc;

        @Element(required = false)
        private int aec;

        @Element(required = false)
        private int agc;

        public int getAnc() {
            return anc;
        }

        public void setAnc(int anc) {
            this.anc = anc;
        }

        public int getAec() {
            return aec;
        }

        public void setAec(int aec) {
            this.aec = aec;
        }

        public int getAgc() {
            return agc;
        }

        public void setAgc(int agc) {
            this.agc = agc;
        }
    }

    /**
     * Two int elements, dvi and dvo; each reads as 0 when absent and is always present when
     * written.
     */
    @Root(strict = false)
    public static class CodecOption {
        @Element(required = false)
        private int dvi;

        @Element(required = false)
        private int dvo;

        public int getDvi() {
            return dvi;
        }

        public void setDvi(int dvi) {
            this.dvi = dvi;
        }

        public int getDvo() {
            return dvo;
        }

        public void setDvo(int dvo) {
            this.dvo = dvo;
        }
    }
}
