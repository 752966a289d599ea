/*
 * Snapshot of call quality in both directions, handed to MVICallBackListener.onNetQualityChange.
 * Each side has a float MOS score in the range 1 to 5, packet loss as a whole-number percent, and
 * delay and jitter in milliseconds. The setters store any value unchecked, and unset fields read
 * 0, which lies outside the MOS range.
 */
package com.huawei.mcs.voip.sdk.openapi.notify.bean;

public class MVNetQualityBean {

    private float sendMos;// 发送端MOS，取值为[1,5]
    /**
     * Loss is held as an int percent, so 25 lost packets out of 1000 (2.5 percent) can only be
     * stored as 2 or 3.
     */
    private int sendLoss;// 发送端RTP包的丢包率：单位:%
    private int sendDelay;// 发送端延迟：单位:毫秒(ms)
    private int sendJitter; //发送端抖动：单位:毫秒(ms)
    private float receiveMos;// 接收端MOS，取值为[1,5]
    private int receiveLoss;// 接收端RTP包的丢包率：单位:%
    private int receiveDelay;// 接收端延迟：单位:毫秒(ms)
    private int receiveJitter; //接收端抖动：单位:毫秒(ms)

    public float getSendMos() {
        return sendMos;
    }

    public void setSendMos(float sendMos) {
        this.sendMos = sendMos;
    }

    public int getSendLoss() {
        return sendLoss;
    }

    public void setSendLoss(int sendLoss) {
        this.sendLoss = sendLoss;
    }

    public int getSendDelay() {
        return sendDelay;
    }

    public void setSendDelay(int sendDelay) {
        this.sendDelay = sendDelay;
    }

    public int getSendJitter() {
        return sendJitter;
    }

    public void setSendJitter(int sendJitter) {
        this.sendJitter = sendJitter;
    }

    public float getReceiveMos() {
        return receiveMos;
    }

    public void setReceiveMos(float receiveMos) {
        this.receiveMos = receiveMos;
    }

    public int getReceiveLoss() {
        return receiveLoss;
    }

    public void setReceiveLoss(int receiveLoss) {
        this.receiveLoss = receiveLoss;
    }

    public int getReceiveDelay() {
        return receiveDelay;
    }

    public void setReceiveDelay(int receiveDelay) {
        this.receiveDelay = receiveDelay;
    }

    public int getReceiveJitter() {
        return receiveJitter;
    }

    public void setReceiveJitter(int receiveJitter) {
        this.receiveJitter = receiveJitter;
    }
}
