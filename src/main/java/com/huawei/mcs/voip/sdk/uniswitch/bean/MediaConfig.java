/*
 * Maps an XML media element holding the local transport address and SDP options; MediaConfig holds
 * a Translocal and an Sdp, and Sdp holds an Rfc2833. Unlike the other beans here, trans-local, sdp
 * and most of their children are required. Simple therefore rejects incoming XML that lacks them
 * and fails to write when a required String or object is null.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**{
 *     "media": {
 *         "trans-local": {
 *             "addr-type": 0,
 *             "addr": "203.0.113.10",
 *             "port": 8020
 *         },
 *         "sdp": {
 *             "rfc2833": {
 *                 "use-2833": 1
 *             },
 *             "audio-codec": "G722,G729,PCMA,PCMU",
 *             "video-codec": "H264",
 *             "use-audio-fec": 1,
 *             "use-video-fec": 0
 *         }
 *     }
 * }**/
@Root(name = "media", strict = false)
public class MediaConfig {
    /**
     * Both root children are required, so both must be set before writing and both must be present
     * when reading.
     */
    @Element(name = "trans-local")
    private Translocal translocal;

    @Element(name = "sdp")
    private Sdp sdp;

    public Translocal getTranslocal() {
        return translocal;
    }

    public void setTranslocal(Translocal translocal) {
        this.translocal = translocal;
    }

    public Sdp getSdp() {
        return sdp;
    }

    public void setSdp(Sdp sdp) {
        this.sdp = sdp;
    }

    @Root(strict = false)
    public static class Translocal {
        /**
         * addr, addr-type and port are required; a missing one makes reading fail.
         */
        @Element
        private String addr;
        @Element(name = "addr-type")
        private int addrType;
        @Element
        private int port;
        /**
         * scope-id is the only optional element of this class. As an int it is still written, as
         * 0, whenever the object is serialized.
         */
        @Element(name = "scope-id", required = false)
        private int scopeId;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public int getAddrType() {
            return addrType;
        }

        public void setAddrType(int addrType) {
            this.addrType = addrType;
        }

        public int getScopeId() {
            return scopeId;
        }

        public void setScopeId(int scopeId) {
            this.scopeId = scopeId;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }

    @Root(strict = false)
    public static class Sdp {
        /**
         * rfc2833 and both codec strings are required. audio-codec is one comma-separated string
         * such as G722,G729,PCMA,PCMU and is kept as-is, not split into a list.
         */
        @Element(name = "rfc2833")
        private Rfc2833 rfc2833;

        @Element(name = "audio-codec")
        private String audioCodec;

        @Element(name = "video-codec")
        private String videoCodec;

        /**
         * Both FEC flags start as "1" and are required, so a fresh Sdp writes 1 for each unless
         * changed, and setting one to null makes writing fail.
         */
        @Element(name = "use-audio-fec")
        private String audioFec = "1";

        @Element(name = "use-video-fec")
        private String videoFec = "1";

        public Rfc2833 getRfc2833() {
            return rfc2833;
        }

        public void setRfc2833(Rfc2833 rfc2833) {
            this.rfc2833 = rfc2833;
        }

        public String getAudioCodec() {
            return audioCodec;
        }

        public void setAudioCodec(String audioCodec) {
            this.audioCodec = audioCodec;
        }

        public String getVideoCodec() {
            return videoCodec;
        }

        public void setVideoCodec(String videoCodec) {
            this.videoCodec = videoCodec;
        }

        public String getAudioFec() {
            return audioFec;
        }

        public void setAudioFec(String audioFec) {
            this.audioFec = audioFec;
        }

        public String getVideoFec() {
            return videoFec;
        }

        public void setVideoFec(String videoFec) {
            this.videoFec = videoFec;
        }
    }

    @Root(strict = false)
    public static class Rfc2833 {
        /**
         * Defaults to "1". The element is required, so an incoming rfc2833 element without
         * use-2833 fails to read.
         */
        @Element(name = "use-2833")
        private String use2833 = "1";

        public String getUse2833() {
            return use2833;
        }

        public void setUse2833(String use2833) {
            this.use2833 = use2833;
        }
    }
}
