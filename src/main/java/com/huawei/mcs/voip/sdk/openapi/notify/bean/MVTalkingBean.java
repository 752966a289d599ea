package com.huawei.mcs.voip.sdk.openapi.notify.bean;

/**
 * Passed to onTalking once the call is connected.
 */
public class MVTalkingBean {

    private String mediaType;// 通话中的媒体类型

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
