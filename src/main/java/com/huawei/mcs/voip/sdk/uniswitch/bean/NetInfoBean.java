/*
 * Maps an XML media element that reports send and receive link statistics for a session; the root
 * holds the session id and one NetInfo for each direction. The directions are optional, but inside
 * NetInfo every metric element is required. A send or receive element missing any of loss, delay,
 * jitter or mos therefore fails to read.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * "media": {
 * "send": {
 * "loss": 0,
 * "delay": 0,
 * "jitter": 0,
 * "mos": 0
 * },
 * "session-id": 0,
 * "receive": {
 * "loss": 0,
 * "delay": 0,
 * "jitter": 0,
 * "mos": 0
 * }
 * }
 **/
@Root(name = "media", strict = false)
public class NetInfoBean {
    @Element(name = "send", required = false)
    private NetInfo send;
    /**
     * An int here, unlike the String session-id of the caps settings, so non-numeric text fails to
     * read.
     */
    @Element(name = "session-id", required = false)
    private int sessionId;
    @Element(name = "receive", required = false)
    private NetInfo receive;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public NetInfo getSend() {
        return send;
    }

    public void setSend(NetInfo send) {
        this.send = send;
    }

    public NetInfo getReceive() {
        return receive;
    }

    public void setReceive(NetInfo receive) {
        this.receive = receive;
    }

    @Root(strict = false)
    public static class NetInfo {
        @Element(name = "loss")
        private int loss;
        @Element(name = "delay")
        private int delay;
        @Element(name = "jitter")
        private int jitter;
        /**
         * mos is a float, so fractional values are kept, while loss, delay and jitter hold whole
         * numbers only.
         */
        @Element(name = "mos")
        private float mos;

        public float getMos() {
            return mos;
        }

        public void setMos(float mos) {
            this.mos = mos;
        }

        public int getLoss() {
            return loss;
        }

        public void setLoss(int loss) {
            this.loss = loss;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public int getJitter() {
            return jitter;
        }

        public void setJitter(int jitter) {
            this.jitter = jitter;
        }
    }
}
