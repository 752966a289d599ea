/*
 * Holds the settings for the login and dynamic-password flow: client identifiers, request
 * endpoints, an XML declaration, the charset, HTTP timeouts in milliseconds and account-type
 * codes. Several endpoint fields are non-final statics, so the setters at the end can repoint them
 * at runtime, and any later reader in the process sees the new value. Each setter ignores null, so
 * passing null keeps the current endpoint.
 */
package com.huawei.g3android.logic.login;

/**
 * 认证常量定义
 */
public class LoginConsts
{
    /** 动态密码客户端ID */
    public static final String AUTH_CLIENT_ID = "YOUR_CLIENT_ID";
    
    /** 动态密码客户端CPID */
    public static final String AUTH_CLIENT_CPID = "YOUR_CLIENT_CPID";
    
    /** 动态密码关联标识 */
    public static final String AUTH_CLIENT_RELVAL = "YOUR_CLIENT_RELVAL";
    
    public static final String AUTH_CLIENT_VER = "1.0";
    
    /**
     * Standard XML declaration naming UTF-8, the same encoding as CHARSET_NAME.
     */
    public static final String DOC_XML_HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
    
    /* 获取随机码 */
    public static String AUTH_SERV_RCURL = "http://auth.example:8090/tellin/usr/puc/ispace/topc/getrandomcode.do";
    
    /* 获取随机码 带短信验证码功能 */
    public static final String AUTH_SERV_VCURL = "https://auth.example/tellin/verfycode.do";
    
    /* 获取动态密码 */
    public static String AUTH_SERV_VFCURL = "https://dynpwd.example:443/tellin/getDyncPasswd.do";
    
    /* 登陆 */
    public static String AUTH_SERV_REQURL = "https://auth.example/tellin/thirdlogin.do";
    
    /* 登陆 兼容低版本登录接口 */
    public static String N5_AUTH_SERV_REQURL = "https://203.0.113.10:2118/tellin/thirdlogin.do";
    
    /* 登陆状态刷新 */
    public static String AUTH_SERV_DY = "https://auth.example/tellin/thirdlogin.do";
    
    /**
     * Unlike the full endpoints above, this one ends at a path prefix with a trailing slash.
     */
    public static String AAS_URL = "https://auth.example/tellin/";
    
    // AAS的平台标识
    public static final String AUTH_PLAT_AAS = "AAS_";
    
    /** 字符编码 */
    public static final String CHARSET_NAME = "utf-8";
    
    // 连接超时时间(毫秒)
    public static final int HTTP_TIMEOUT_CONN = 5000;
    
    // Socket超时时间(毫秒)
    public static final int HTTP_TIMEOUT_SOCKET = 10000;
    
    /** 认证类型-普通方式，密码/短信密码 */
    public static final int AUTH_ACCOUNTTYPE_NORMAL = 0;
    
    /** 认证类型-统一认证 */
    public static final int AUTH_ACCOUNTTYPE_DYNAMIC = 1;
    
    /** 认证类型:BM_PWD */
    public static final int AUTH_ACCOUNTTYPE_BM_PWD = 7;
    
    /**
     * 修改地址的接口，传入null时保持原地址
     */
    
    public static void setRandomCodeURL(String tmpUrl)
    {
        // Only null is rejected; an empty or malformed string is still stored as the new endpoint.
        if (null != tmpUrl)
        {
            AUTH_SERV_RCURL = tmpUrl;
        }
    }
    
    /**
     * Replaces AUTH_SERV_VFCURL, the dynamic-password endpoint, not AUTH_SERV_VCURL, which is
     * final and cannot be changed.
     */
    public static void setVerificationCodeURL(String tmpUrl)
    {
        if (null != tmpUrl)
        {
            AUTH_SERV_VFCURL = tmpUrl;
        }
    }
    
    /**
     * Changes only AUTH_SERV_REQURL; N5_AUTH_SERV_REQURL and AUTH_SERV_DY keep their values, even
     * though AUTH_SERV_DY starts out as the same address.
     */
    public static void setLoginURL(String tmpUrl)
    {
        if (null != tmpUrl)
        {
            AUTH_SERV_REQURL = tmpUrl;
        }
    }
    
    public static void setAasURL(String tmpUrl)
    {
        if (null != tmpUrl)
        {
            AAS_URL = tmpUrl;
        }
    }
    
}
