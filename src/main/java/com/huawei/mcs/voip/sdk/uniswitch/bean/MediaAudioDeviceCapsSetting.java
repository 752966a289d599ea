/*
 * Maps an XML media element that adjusts the capture and playback devices: each optional child
 * carries a device index as its text and mute and volume as attributes. Because both children are
 * optional, a document can address just one side, and a child left null is left out on write.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * 音视频设备动态控制
 * **/
@Root(name = "media", strict = false)
public class MediaAudioDeviceCapsSetting {
    @Element(name = "capturer", required = false)
    private Capturer capturer;

    @Element(name = "playback", required = false)
    private PlayBack playBack;

    public PlayBack getPlayBack() {
        return playBack;
    }

    public Capturer getCapturer() {
        return capturer;
    }

    public void setCapturer(Capturer capturer) {
        this.capturer = capturer;
    }

    public void setPlayBack(PlayBack playBack) {
        this.playBack = playBack;
    }

    /**
     * Example: <capturer mute="1" volume="50">2</capturer> reads capturerIndex as 2 and keeps mute
     * and volume as raw strings. Text that is not an integer makes reading fail, because the index
     * is an int.
     */
    @Root(strict = false)
    public static class Capturer {
        @Text(required = false)
        private int capturerIndex;
        /**
         * mute and volume are Strings, so their values pass through unchecked, and a null one is
         * left out of the written element.
         */
        @Attribute(required = false)
        private String mute;
        @Attribute(required = false)
        private String volume;

        public String getMute() {
            return mute;
        }

        public void setMute(String mute) {
            this.mute = mute;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public int getCapturerIndex() {
            return capturerIndex;
        }

        public void setCapturerIndex(int capturerIndex) {
            this.capturerIndex = capturerIndex;
        }
    }

    /**
     * Same layout as Capturer; the index is always written, as 0 when unset.
     */
    @Root(strict = false)
    public static class PlayBack {
        @Text(required = false)
        private int playbackIndex;
        @Attribute(required = false)
        private String mute;
        @Attribute(required = false)
        private String volume;

        public String getMute() {
            return mute;
        }

        public void setMute(String mute) {
            this.mute = mute;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public int getPlaybackIndex() {
            return playbackIndex;
        }

        public void setPlaybackIndex(int playbackIndex) {
            this.playbackIndex = playbackIndex;
        }
    }
}
