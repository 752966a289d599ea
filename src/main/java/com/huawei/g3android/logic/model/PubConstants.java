/*
 * Holds the shared constants for the app's HTTP calls: domain lists, header names, timeouts,
 * avatar path pieces and service URLs. Most values are final. The contact URL and the SubMini URL
 * family are mutable statics, and ServerConfigUpdate replaces them at run time through the two
 * setters. Every SubMini endpoint URL is built from SERVURL_MINI. A new base must therefore go
 * through setServUrlMini, which rebuilds them; assigning SERVURL_MINI directly would leave the
 * endpoints on the old base.
 */
package com.huawei.g3android.logic.model;

import android.util.Log;

public class PubConstants {
    /**
     * Two hosts in one string joined by a semicolon, so reading it as a list means splitting on
     * ';'.
     */
    public static final String DOMAINS = "mblog.carrier.example;shop.mblog.carrier.example";
    public static final String DOMAIN = "carrier.example";

    public static final String REQUEST_HEADER_USERAGENT = "User-Agent";
    public static final String REQUEST_HEADER_AUTH = "Authorization";
    public static final String REQUEST_HEADER_XWSSE = "X-WSSE";
    public static final String CODE_PLAT_SUBMINI = "SUB_";
    
    public static class WeiboCommonConstant {
        /**
         * Timeouts are written as a count of seconds times 1000, giving 8000 and 20000.
         */
        public static final int HTTP_TIMEOUT_CONN = 8 * 1000;
        public static final int HTTP_TIMEOUT_SOCKET = 20 * 1000;
        public static final String SERVURL_AVATAR = "http://static1.mailportal.example/system/avatar/"; // 头像ServUrl
        /**
         * Resolution segments carry a slash at both ends, so they can sit between other path
         * pieces without extra separators.
         */
        public static final String AVATAR_RESOLUTION_48 = "/48x48/";
        public static final String AVATAR_RESOLUTION_64 = "/64x64/";
        
        /** HTTP验证方式 */
        public static final String HEADER_AUTH_BASIC = "Basic"; // 通用验证 
        public static final String HEADER_AUTH_UA = "CMCC-GD-ISPACE"; // UA验证
        
        /** 通信录地址 */
        public static String SERVURL_CONTACT = "http://gw.mblog.carrier.example:18080/richlifeApp/proxy/i139group";
        /**
         * Starts equal to SERVURL_CONTACT, but setServUrlContact replaces only SERVURL_CONTACT, so
         * this one keeps its initial value.
         */
        public static String SERVURL_CONTACT_LIST = "http://gw.mblog.carrier.example:18080/richlifeApp/proxy/i139group";
        public static String SERVURL_CALLLOG = "http://gw.mblog.carrier.example:18080/richlifeApp/openIntf/ICall/queryCallLog";

        /**
         * 更新通信录地址
         * 
         * @param url 新地址
         */
        public static void setServUrlContact(String url) {
            // A null url leaves the current value in place.
            if (null != url) {
                SERVURL_CONTACT = url;
            }
        }
    }

    public static class SubMiniConstant {
        public static final String CLIENT_SOURCE = "10005";
        public static final String DSYC_CLIENT_SOURCE = "210005";
        /**
         * T and Z are quoted literals, so a SimpleDateFormat with this pattern prints a fixed Z
         * and adds no zone offset of its own.
         */
        public static final String TIME_FORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ss'Z'";

        /**
         * Shorter than the WeiboCommonConstant timeouts: 5000 and 10000.
         */
        public static final int HTTP_TIMEOUT_CONN = 5 * 1000;
        public static final int HTTP_TIMEOUT_SOCKET = 10 * 1000;

        public static final String HEADER_AUTH_REALM = "SUBPROXY";
        public static final String HEADER_AUTH_PAN = "WSSE";
        public static final String HEADER_AUTH_PROFILE = "UserToken";

        public static final String HEADER_DSYC_TOKENTYPE = "3";
        public static final String HEADER_XWSSE_TOKENTYPE = "1";
        public static final String HEADER_XWSSE_PAN = "UserToken";
        public static final String SERVICE_G3CALLED = "g3called";

        public static String SERVURL_MINI_OLD = "http://203.0.113.10/miniBuzi/subsProxy";
        public static String SERVURL_MINI = "https://shop.msg.mblog.carrier.example/miniBuzi/subsProxy";
        /**
         * These are computed once at class initialization from the initial SERVURL_MINI. Java runs
         * static initializers in textual order, so SERVURL_MINI must stay declared above them.
         */
        public static String SERVURL_MINI_ApplyPrivilege = SERVURL_MINI + "/applyPrivilege";
        public static String SERVURL_MINI_GetOrderation = SERVURL_MINI + "/getOrderation"; // 查询是否订购权益
        public static String SERVURL_MINI_GetDataInfoMon = SERVURL_MINI + "/getDataInfoMon"; // 订购信息查询
        public static String SERVURL_MINI_GetMarketingActivities = SERVURL_MINI + "/getMarketingActivities"; // 查询活动列表接口
        public static String SERVURL_MINI_ApplyMarketingActivities = SERVURL_MINI + "/applyMarketingActivities"; // 参与活动接口

        public static String SERVURL_MINI_Common = SERVURL_MINI + "/commonReq"; // 微博公共接口
        public static void setServUrlMini(String url) {
            // Null is ignored. Otherwise the base is stored and logged, and only then does
            // updateUrl rebuild the endpoints, because they read the new SERVURL_MINI.
            if (null != url) {
                SERVURL_MINI = url;
                Log.i("设置订购资费查询mini url：", SERVURL_MINI);
                updateUrl();
            }
        }

        /**
         * Appends fixed suffixes to the current base, so a base B gives B + "/commonReq" for the
         * common endpoint. Keep the suffixes in step with the field initializers above.
         */
        private static void updateUrl() {
            SERVURL_MINI_ApplyPrivilege = SERVURL_MINI + "/applyPrivilege"; // 办理&取消包月资费
            SERVURL_MINI_GetOrderation = SERVURL_MINI + "/getOrderation"; // 查询是否订购权益
            SERVURL_MINI_GetDataInfoMon = SERVURL_MINI + "/getDataInfoMon"; // 订购信息查询
            SERVURL_MINI_GetMarketingActivities = SERVURL_MINI + "/getMarketingActivities"; // 查询活动列表接口
            SERVURL_MINI_ApplyMarketingActivities = SERVURL_MINI + "/applyMarketingActivities"; // 参与活动接口

            SERVURL_MINI_Common = SERVURL_MINI + "/commonReq";
        }
    }
 
}
