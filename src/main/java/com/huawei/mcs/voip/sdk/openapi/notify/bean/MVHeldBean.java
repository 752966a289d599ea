package com.huawei.mcs.voip.sdk.openapi.notify.bean;

/**
 * 呼叫Hold通知Bean
 */
public class MVHeldBean {

}
