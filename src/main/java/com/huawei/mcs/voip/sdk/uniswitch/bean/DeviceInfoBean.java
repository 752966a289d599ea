/*
 * Maps a <media> element holding optional capture and playback device lists through Simple XML.
 * The per-device layout matches the device part of AudioCapsBean, but there are no ret or codec
 * sections. Each list has a num attribute and inline entries, one <capturer> or <playback> element
 * per device, named by the entry class's root. num is never compared with the list length. A
 * missing list leaves its getter returning null, and unknown elements and attributes are ignored.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "media", strict = false)
public class DeviceInfoBean {
    /**
     * Null when the reply has no <capturer-list> element.
     */
    @Element(name = "capturer-list", required = false)
    private AudioCapturerListInfo capturerListInfo;
    /**
     * Null when the reply has no <playback-list> element.
     */
    @Element(name = "playback-list", required = false)
    private AudioPlaybackListInfo playbackListInfo;

    public AudioCapturerListInfo getCapturerListInfo() {
        return capturerListInfo;
    }

    public void setCapturerListInfo(AudioCapturerListInfo capturerListInfo) {
        this.capturerListInfo = capturerListInfo;
    }

    public AudioPlaybackListInfo getPlaybackListInfo() {
        return playbackListInfo;
    }

    public void setPlaybackListInfo(AudioPlaybackListInfo playbackListInfo) {
        this.playbackListInfo = playbackListInfo;
    }

    /**
     * One <capturer> entry, with the device name as its element text. is-connect and in-use are
     * required attributes, so one entry lacking either makes the whole read throw. index is
     * optional and reads as 0 when absent.
     */
    @Root(name = "capturer", strict = false)
    public static class AudioCapturerInfo {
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
     * num comes straight from the attribute and may differ from the number of <capturer> children.
     * For example, num="3" with two children gives getNum() 3 and a list of size 2. cList is null
     * when there are no children.
     */
    @Root(strict = false)
    public static class AudioCapturerListInfo {
        @Attribute(required = false)
        private int num;
        @ElementList(inline = true, required = false)
        private List<AudioCapturerInfo> cList;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<AudioCapturerInfo> getcList() {
            return cList;
        }

        public void setcList(List<AudioCapturerInfo> cList) {
            this.cList = cList;
        }
    }

    /**
     * One <playback> entry, following the same rules as AudioCapturerInfo: missing is-connect or
     * in-use fails the read, and a missing index reads as 0.
     */
    @Root(name = "playback", strict = false)
    public static class AudioPlaybackInfo {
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
     * pList stays null when there are no <playback> children, and num is not checked against it.
     */
    @Root(strict = false)
    public static class AudioPlaybackListInfo {
        @Attribute(required = false)
        private int num;
        @ElementList(inline = true, required = false)
        private List<AudioPlaybackInfo> pList;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<AudioPlaybackInfo> getpList() {
            return pList;
        }

        public void setpList(List<AudioPlaybackInfo> pList) {
            this.pList = pList;
        }
    }
}
