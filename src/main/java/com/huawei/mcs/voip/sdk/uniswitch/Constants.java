/*
 * Collects the codes shared by the switch layer. Operation results use zero for success and
 * negatives for failure, and notifications use the 12000 range. It also holds recording results,
 * audio route, camera, local video and answer policy selectors, media type names, call types and
 * the reasons a call was closed.
 */
package com.huawei.mcs.voip.sdk.uniswitch;

public class Constants {
    /**
     * Negative results interleave with the RECORD_RESULT codes below: -1, -2 and -6 to -8 are used
     * here, and -3 to -5 are used there. A new negative code has to avoid both sets.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = -1;
    public static final int RESULT_NOCALL = -2;
    public static final int RESULT_HANDWARE_NONSUPPORT = -6;
    public static final int RESULT_LOGINING = -7;
    public static final int RESULT_LOGINED = -8;

    public static final int AUDIO_INPUT_MUTESTATE_OFF = 0;
    public static final int AUDIO_INPUT_MUTESTATE_ON = 1;

    public static final int NOTIFY_SUCCESS = 12000;//通知成功
    public static final int NOTIFY_FAILURE = 12001;//通知失败
    public static final int LOGIN_NOTIFY_FAILURE = 12002;
    /**
     * No-space has two codes: 12003 is the notification form, and RECORD_RESULT_NOSPACE (-5) is
     * the result form.
     */
    public static final int RECORD_NOTIFY_NO_SPACE = 12003;//自动录音空间不足
    public static final int RECORD_RESULT_FILEPATH_NOEXIST = -4;//自动录音文件路径不存在
    public static final int RECORD_RESULT_FILEPATH_NOSETTING = -3;//自动录音文件路径未设置
    public static final int RECORD_RESULT_NOSPACE = -5;//自动录音空间不足

    public static final int AUDIO_OUTPUT_HANDSET = 0;
    public static final int AUDIO_OUTPUT_SPEAKER = 1;

    public static final int VIDEO_CAMERA_FRONT = 0;
    public static final int VIDEO_CAMERA_REAR = 1;

    /**
     * The sense is inverted: ON is 0 and OFF is 1, whereas the mute state uses 1 for ON.
     */
    public static final int VIDEO_LOCAL_SWITCH_ON = 0;
    public static final int VIDEO_LOCAL_SWITCH_OFF = 1;

    /**
     * Answer policy uses 1 and 2, not 0 and 1 like the selectors above.
     */
    public static final int ANSWER_POLICY_ON = 1;
    public static final int ANSWER_POLICY_OFF = 2;

    public static final String MEDIATYPE_AUDIO = "audio";
    public static final String MEDIATYPE_VIDEO = "video";

    /**
     * #define CALLTYPE_CTC_AUDIO = 0,
     * #define CALLTYPE_CTC_VIDEO = 1,
     * #define CALLTYPE_CTP_AUDIO = 2,
     * #define CALLTYPE_CTP_VIDEO = 3
     */
    public interface CallType {
        /**
         * Across the four values, the low bit separates audio (0, 2) from video (1, 3). Values of
         * 2 and above are the CTP pair, and values below 2 are the CTC pair.
         */
        public static final int CALL_TYPE_CTC_AUDIO = 0;
        public static final int CALL_TYPE_CTC_VIDEO = 1;
        public static final int CALL_TYPE_CTP_AUDIO = 2;
        public static final int CALL_TYPE_CTP_VIDEO = 3;
    }

    public interface Closed {
        /**
         * Closure reasons come in two forms: text tokens such as "no-answer", and the numeric
         * codes declared below.
         */
        public static final String CANCELLED = "cancelled";
        public static final String NETWORK_FAILURE = "network-failure";
        public static final String REFRESH_FAIL = "refresh-fail";
        public static final String TIME_OUT = "time-out";
        public static final String NO_ANSWER = "no-answer";
        public static final int CODE_402 = 402;
        public static final int CODE_403 = 403;
        //not exist
        public static final int CODE_404 = 404;
        //temporilly unavailable
        public static final int CODE_480 = 480;
        public static final int CODE_486 = 486;
        public static final int CODE_604 = 604;
        public static final int CODE_603 = 603;

    }

}
