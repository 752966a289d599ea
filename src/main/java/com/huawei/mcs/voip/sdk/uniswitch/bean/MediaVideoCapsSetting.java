/*
 * Maps the XML media element that carries video settings: a session id plus optional device, codec
 * and trans children. Device holds two PlayeBack children for local and remote playback, each
 * placed by attributes and carrying a numeric handler as its text. All mappings are optional and
 * all classes non-strict, so partial or extended XML reads without error and absent numbers read
 * as 0. The layout mirrors MediaAudioCapsSetting, but the nested classes are separate types with
 * different fields.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Body: media/video
 * **/
@Root(name = "media", strict = false)
public class MediaVideoCapsSetting {

    @Element(name = "session-id", required = false)
    private String sessionId;

    @Element(name = "device", required = false)
    private Device device;

    /**
     * The tag is codec even though the accessors are getCodeC and setCodeC; the name is fixed
     * here, so renaming the field leaves the XML unchanged.
     */
    @Element(name = "codec", required = false)
    private Codec codeC;

    /**
     * Unlike the audio Trans, local-port here is optional.
     */
    @Element(name = "trans", required = false)
    private Trans trans;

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

    public Codec getCodeC() {
        return codeC;
    }

    public void setCodeC(Codec codeC) {
        this.codeC = codeC;
    }

    public Trans getTrans() {
        return trans;
    }

    public void setTrans(Trans trans) {
        this.trans = trans;
    }

    @Root(strict = false)
    public static class Device {
        @Element(name = "capturer-index", required = false)
        private String capturerIndex;

        /**
         * A plain String here, whereas the audio Device maps infilename to InFile with loop and
         * mix-speaker attributes.
         */
        @Element(name = "infilename", required = false)
        private String infilename;

        /**
         * Local and remote playback share the PlayeBack type, so both elements take the same
         * attributes and text.
         */
        @Element(name = "playback-local", required = false)
        private PlayeBack playBackLocal;

        @Element(name = "playback-remote", required = false)
        private PlayeBack playBackRemote;

        public String getCapturerIndex() {
            return capturerIndex;
        }

        public void setCapturerIndex(String capturerIndex) {
            this.capturerIndex = capturerIndex;
        }

        public String getInfilename() {
            return infilename;
        }

        public void setInfilename(String infilename) {
            this.infilename = infilename;
        }

        public PlayeBack getPlayBackLocal() {
            return playBackLocal;
        }

        public void setPlayBackLocal(PlayeBack playBackLocal) {
            this.playBackLocal = playBackLocal;
        }

        public PlayeBack getPlayBackRemote() {
            return playBackRemote;
        }

        public void setPlayBackRemote(PlayeBack playBackRemote) {
            this.playBackRemote = playBackRemote;
        }
    }

    /**
     * Example: <playback-local top="0" left="0" width="320" height="240">5</playback-local> reads
     * a 320 by 240 area at the origin with handler 5; orientation is not given and stays 0.
     */
    @Root(strict = false)
    public static class PlayeBack {
        @Attribute(required = false)
        private int orientation;
        @Attribute(required = false)
        private int top;
        @Attribute(required = false)
        private int left;
        @Attribute(required = false)
        private int width;
        @Attribute(required = false)
        private int height;
        @Text(required = false)
        private int handler;

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHandler() {
            return handler;
        }

        public void setHandler(int handler) {
            this.handler = handler;
        }
    }

    @Root(strict = false)
    public static class Codec {
        /**
         * Tags are the field names exactly as written, quanlity included, so incoming XML must use
         * those exact tags.
         */
        @Element(required = false)
        private String name;

        /**
         * pt is an int here, unlike the String pt of the audio Codec, so a non-numeric payload
         * type fails to read.
         */
        @Element(required = false)
        private int pt;

        @Element(required = false)
        private int datarate;

        /**
         * framesize, framerate and quanlity are primitives, always written and 0 when unset.
         */
        @Element(required = false)
        private int framesize;

        @Element(required = false)
        private int framerate;

        @Element(required = false)
        private int quanlity;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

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

        public int getFramesize() {
            return framesize;
        }

        public void setFramesize(int framesize) {
            this.framesize = framesize;
        }

        public int getFramerate() {
            return framerate;
        }

        public void setFramerate(int framerate) {
            this.framerate = framerate;
        }

        public int getQuanlity() {
            return quanlity;
        }

        public void setQuanlity(int quanlity) {
            this.quanlity = quanlity;
        }
    }

    /**
     * Both elements are optional on read and are always written as ints.
     */
    @Root(strict = false)
    public static class Trans {
        @Element(name = "local-port", required = false)
        private int localPort;

        @Element(name = "qos", required = false)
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


}
