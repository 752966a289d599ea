/*
 * Maps the XML reg element that carries SIP registration settings. Only registrar and aor are
 * required, and every other field is optional with a starting value. A bare instance with just
 * those two set therefore writes expires 600, auto-refresh true, subscribe false, auto-reregister
 * true and reregister-interval 30. The three Strings that start as null are left out on write
 * until set.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * "body": {
 * "reg": {
 * "registrar": "sip:sip.example:5060",
 * "aor": "sip:1000@sip.example",
 * "require": "100rel,histinfo,timer",
 * "expires": 600,
 * "auto-refresh": true,
 * "displayname": "",
 * "subscribe": false,
 * "auto-reregister": false,
 * "reregister-interval": 30,
 * "user-agent": "ExampleClient/1.0"
 * }  }
 **/
@Root(name = "reg", strict = false)
public class Register {
    //请求的目的URL,携带了主机端口等信息
    @Element
    private String registrar;
    //发送注册SIP请求URL
    @Element
    private String aor;
    /**
     * The 600 applies both to new objects and to incoming XML without expires, because Simple sets
     * only the fields whose elements are present and keeps the initial values of the rest.
     */
    @Element(required = false)
    private int expires = 600;
    /**
     * Empty by default, so an empty displayname element is written unless the field is set to
     * null.
     */
    @Element(required = false)
    private String displayname = "";
    /**
     * The booleans are primitives, so each is always written as true or false.
     */
    @Element(name = "auto-refresh", required = false)
    private boolean autoRefresh = true;
    @Element(required = false)
    private boolean subscribe = false;
    @Element(name = "auto-reregister", required = false)
    private boolean autoReregister = true;
    /**
     * The value 30 is kept when the element is absent from incoming XML; nothing here relates it
     * to expires.
     */
    @Element(name = "reregister-interval", required = false)
    private int reregisterInterval = 30;
    /**
     * contact-param, user-agent and require start as null, so they are left out of the written XML
     * until given a value.
     */
    @Element(name = "contact-param", required = false)
    private String contactParam = null;
    @Element(name = "user-agent", required = false)
    private String userAgent = null;
    //要求对端支持的功能选项
    @Element(required = false)
    private String require = null;

    public String getAor() {
        return aor;
    }

    public void setAor(String aor) {
        this.aor = aor;
    }

    public String getRegistrar() {
        return registrar;
    }

    public void setRegistrar(String registrar) {
        this.registrar = registrar;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isAutoReregister() {
        return autoReregister;
    }

    public void setAutoReregister(boolean autoReregister) {
        this.autoReregister = autoReregister;
    }

    public int getReregisterInterval() {
        return reregisterInterval;
    }

    public void setReregisterInterval(int reregisterInterval) {
        this.reregisterInterval = reregisterInterval;
    }

    public String getContactParam() {
        return contactParam;
    }

    public void setContactParam(String contactParam) {
        this.contactParam = contactParam;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }
}
