/*
 * Plain holder passed to MVICallBackListener.onAlerting, carrying the remote party's number and
 * the call's media type, both null until set.
 */
package com.huawei.mcs.voip.sdk.openapi.notify.bean;

public class MVAlertingBean {

    private  String remoteNumber;// 呼叫对方号码
    private  String mediaType;// 呼叫中的媒体类型

    public  String getRemoteNumber() {
        return remoteNumber;
    }

    public  void setRemoteNumber(String remoteNumber) {
        this.remoteNumber = remoteNumber;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
