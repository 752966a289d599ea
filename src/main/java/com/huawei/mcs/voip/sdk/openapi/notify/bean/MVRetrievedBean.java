package com.huawei.mcs.voip.sdk.openapi.notify.bean;

/**
 * 恢复保持通知Bean
 */
public class MVRetrievedBean {

}
