/*
 * Maps a <media> XML reply into a tree of beans through Simple XML. The tree holds a required ret
 * code, a <device> element with capture and playback device lists, and a <codec> element with
 * gain, volume and pitch bounds plus a codec list. Each list class pairs a num attribute with
 * entries written inline, one <capturer>, <playback> or <codec> element per item, named by the
 * entry class's root. Nothing compares num with the list length, so the two can differ. All roots
 * are non-strict, so unknown elements and attributes are ignored.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "media", strict = false)
public class AudioCapsBean {
    /**
     * ret, device and codec are all required; if any of the three is missing, the whole read
     * throws.
     */
    @Element(name = "ret")
    private int iRet;
    @Element(name = "device")
    private Device device;
    @Element(name = "codec")
    private Codec codec;

    public int getiRet() {
        return iRet;
    }

    public void setiRet(int iRet) {
        this.iRet = iRet;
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

    /**
     * Both lists are optional, so a reply carrying only one of them leaves the other getter
     * returning null.
     */
    @Root(strict = false)
    public static class Device {
        @Element(name = "capturer-list", required = false)
        private CapturerListInfo capturerListInfo;
        @Element(name = "playback-list", required = false)
        private PlaybackListInfo playbackListInfo;

        public CapturerListInfo getCapturerListInfo() {
            return capturerListInfo;
        }

        public void setCapturerListInfo(CapturerListInfo capturerListInfo) {
            this.capturerListInfo = capturerListInfo;
        }

        public PlaybackListInfo getPlaybackListInfo() {
            return playbackListInfo;
        }

        public void setPlaybackListInfo(PlaybackListInfo playbackListInfo) {
            this.playbackListInfo = playbackListInfo;
        }
    }

    /**
     * One <capturer> entry, with the device name as its element text. Only index and the text are
     * optional; is-connect and in-use are required attributes, so a single entry lacking either
     * makes the whole <media> read fail. An absent index reads as 0.
     */
    @Root(name = "capturer", strict = false)
    public static class CapturerInfo {
        @Attribute(required = false)
        private int index;
        @Attribute(name = "is-connect")
        private int isConnect;
        @Attribute(name = "in-use")
        private int inUse;
        @Text(required = false)
        private String name;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIsConnect() {
            return isConnect;
        }

        public void setIsConnect(int isConnect) {
            this.isConnect = isConnect;
        }

        public int getInUse() {
            return inUse;
        }

        public void setInUse(int inUse) {
            this.inUse = inUse;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * num is read from the attribute as written and is independent of cList, which stays null when
     * no <capturer> children exist. For example, num="2" with one child gives getNum() 2 and a
     * list of size 1.
     */
    @Root(strict = false)
    public static class CapturerListInfo {
        @Attribute(required = false)
        private int num;
        @ElementList(inline = true, required = false)
        private List<CapturerInfo> cList;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<CapturerInfo> getcList() {
            return cList;
        }

        public void setcList(List<CapturerInfo> cList) {
            this.cList = cList;
        }
    }

    /**
     * Same shape and rules as CapturerInfo: is-connect and in-use must be present on every
     * <playback> entry, or the read fails.
     */
    @Root(name = "playback", strict = false)
    public static class PlaybackInfo {
        @Attribute(required = false)
        private int index;
        @Attribute(name = "is-connect")
        private int isConnect;
        @Attribute(name = "in-use")
        private int inUse;
        @Text(required = false)
        private String name;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIsConnect() {
            return isConnect;
        }

        public void setIsConnect(int isConnect) {
            this.isConnect = isConnect;
        }

        public int getInUse() {
            return inUse;
        }

        public void setInUse(int inUse) {
            this.inUse = inUse;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * num is not derived from pList. pList stays null when there are no <playback> entries.
     */
    @Root(strict = false)
    public static class PlaybackListInfo {
        @Attribute(required = false)
        private int num;
        @ElementList(inline = true, required = false)
        private List<PlaybackInfo> pList;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<PlaybackInfo> getpList() {
            return pList;
        }

        public void setpList(List<PlaybackInfo> pList) {
            this.pList = pList;
        }
    }

    /**
     * One <codec> entry inside <codec-list>, named by this root, with the codec name as text. The
     * resulting nesting is <media><codec><codec-list><codec>, so the outer <codec> binds to Codec
     * and the inner ones bind here. All four attributes are optional ints that read as 0 when
     * absent.
     */
    @Root(name = "codec", strict = false)
    public static class CodecInfo {
        @Attribute(required = false)
        private int pt;
        @Attribute(required = false)
        private int datarate;
        @Attribute(required = false)
        private int packettime;
        @Attribute(required = false)
        private int maxpackettime;
        @Text(required = false)
        private String name;

        public int getPt() {
            return pt;
        }

        public void setPt(int pt) {
            this.pt = pt;
        }

        public int getDatarate() {
            return datarate;
        }

        public void setDatarate(int datarate) {
            this.datarate = datarate;
        }

        public int getPackettime() {
            return packettime;
        }

        public void setPackettime(int packettime) {
            this.packettime = packettime;
        }

        public int getMaxpackettime() {
            return maxpackettime;
        }

        public void setMaxpackettime(int maxpackettime) {
            this.maxpackettime = maxpackettime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds the inline <codec> entries of <codec-list>. cList stays null when the list has no
     * entries, and num is not checked against the list size.
     */
    @Root(strict = false)
    public static class CodecListInfo {
        @Attribute(required = false)
        private int num;
        @ElementList(inline = true, required = false)
        private List<CodecInfo> cList;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<CodecInfo> getcList() {
            return cList;
        }

        /**
         * Stores into cList, the same field that getcList returns.
         */
        public void setpList(List<CodecInfo> cList) {
            this.cList = cList;
        }
    }

    /**
     * The six bounds are optional int elements, so a missing bound reads as 0, the same as an
     * explicit 0. codecListInfo is null when <codec-list> is absent.
     */
    @Root(strict = false)
    public static class Codec {
        @Element(required = false)
        private int mingain;
        @Element(required = false)
        private int maxgain;
        @Element(required = false)
        private int minvolume;
        @Element(required = false)
        private int maxvolume;
        @Element(required = false)
        private int minpitch;
        @Element(required = false)
        private int maxpitch;
        @Element(name = "codec-list", required = false)
        private CodecListInfo codecListInfo;

        public CodecListInfo getCodecListInfo() {
            return codecListInfo;
        }

        public void setCodecListInfo(CodecListInfo codecListInfo) {
            this.codecListInfo = codecListInfo;
        }

        public int getMingain() {
            return mingain;
        }

        public void setMingain(int mingain) {
            this.mingain = mingain;
        }

        public int getMaxgain() {
            return maxgain;
        }

        public void setMaxgain(int maxgain) {
            this.maxgain = maxgain;
        }

        public int getMinvolume() {
            return minvolume;
        }

        public void setMinvolume(int minvolume) {
            this.minvolume = minvolume;
        }

        public int getMaxvolume() {
            return maxvolume;
        }

        public void setMaxvolume(int maxvolume) {
            this.maxvolume = maxvolume;
        }

        public int getMinpitch() {
            return minpitch;
        }

        public void setMinpitch(int minpitch) {
            this.minpitch = minpitch;
        }

        public int getMaxpitch() {
            return maxpitch;
        }

        public void setMaxpitch(int maxpitch) {
            this.maxpitch = maxpitch;
        }
    }
}
