/*
 * Defines XMPP call-failure results as pairs of an int code and a readable reason string, plus a
 * separate set of fast-call error codes. The paired codes are offsets from BASE, and each code has
 * its reason declared on the next line.
 */
package com.huawei.mcs.voip.sdk.openapi.xmpp;

public interface XmppConstants {

    public interface XmppCallResult {
        /**
         * Paired codes come out as 11001 (not an MCS user) through 11007 (timeout).
         */
        static final int BASE = 11000;
        /**
         * UNKNOWN_CODE is 11000 + 999 = 11999, well above the numbered cases.
         */
        static final int UNKNOWN_CODE = BASE + 999;
        static final String UNKNOWN_REASON = "XMPP error, unknown";
        static final int IS_NOT_MCS_USER_CODE = BASE + 1;
        static final String IS_NOT_MCS_USER_REASON = "XMPP error, callee is not MCS user";
        static final int CALLEE_IS_NOT_ONLINE_CODE = BASE + 2;
        static final String CALLEE_IS_NOT_ONLINE_REASON = "XMPP error, callee is not online";
        static final int CALLEE_RESPONSE_TIMEOUT_CODE = BASE + 3;
        static final String CALLEE_RESPONSE_TIMEOUT_REASON = "XMPP error, callee response timeout";
        static final int CALLEE_CAN_NOT_USE_VOIP_CODE = BASE + 4;
        static final String CALLEE_CAN_NOT_USE_VOIP_REASON = "XMPP error, callee can not use voip";
        static final int CALLEE_NETWORK_IS_NOT_SUPPORTED_CODE = BASE + 5;
        static final String CALLEE_NETWORK_IS_NOT_SUPPORTED_REASON = "XMPP error, callee network is not supported";
        static final int CALLEE_IS_BUSY_CODE = BASE + 6;
        static final String CALLEE_IS_BUSY_REASON = "XMPP error, callee is busy";
        static final int TIMEOUT_CODE = BASE + 7;
        static final String TIMEOUT_REASON = "XMPP error, timeout";

        //快速呼叫的错误码
        static final int TIMEOUT_FAST = 1003;
        /**
         * Fast-call codes are absolute values, not offsets from BASE: TIMEOUT_FAST is 1003, while
         * the others sit in the 2060000xx range.
         */
        static final int IS_NOT_MCS_USER_FAST = 206000011;
        static final int CALLEE_IS_NOT_ONLINE_FAST = 206000016;
        static final int CALLEE_RESPONSE_TIMEOUT_FAST = 206000017;
        static final int CALLEE_CAN_NOT_USE_FAST = 206000021;
        static final int CALLEE_NETWORK_IS_NOT_SUPPORTED_FAST = 206000022;
        static final int CALLEE_IS_BUSY_FAST = 206000023;

    }

}
