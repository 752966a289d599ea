/*
 * Login state update passed to MVICallBackListener.onLoginState, made of a state string and an
 * event string describing what led to that state. Both are plain Strings, so compare them with
 * equals against the REG_STATE_ and REG_EVENT_ constants. The no-argument constructor leaves both
 * null until the setters run.
 */
package com.huawei.mcs.voip.sdk.openapi.notify.bean;

public class MVLoginStateBean {

    private String state ;// 登录状态
    private String event ;// 事件描述

    //登录状态state
    public static final String REG_STATE_OFFLINE = "Offline";//离线
    public static final String REG_STATE_ONLINE = "Online";//在线
    public static final String REG_STATE_RETRYING = "Retrying";//在重试

    //事件描述event
    public static final String REG_EVENT_REGISTERED = "registered";//已注册
    public static final String REG_EVENT_DEACTIVATED = "deactivated";//已停用
    public static final String REG_EVENT_REJECTED = "rejected";//注册被拒绝
    public static final String REG_EVENT_EXPIRED = "expired";//注册过期
    public static final String REG_EVENT_CREATED = "created";//注册创建中
    public static final String REG_EVENT_UNREGISTED = "unregisted";//注册取消中
    public static final String REG_EVENT_TIMEOUT = "timeout";//注册超时
    public static final String REG_EVENT_SHORTENED = "shortened";//注册过期时间被缩短
    public static final String REG_EVENT_REFRESHED = "refreshed";//注册过期时间被更新
    public static final String REG_EVENT_NETWORK_UNAVAILABLE = "network-unavailable";//网络不可用
    public static final String REG_EVENT_PROBATION = "probation";

    public MVLoginStateBean(){}

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
