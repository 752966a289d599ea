/*
 * Integer and string codes shared across the SDK's public API. They cover call results, callback
 * notify codes, switch values for mute, audio output, local video and camera, media type names,
 * call failure causes and the auto-answer policy. Values are unique only within a group, so
 * several groups reuse 0 and 1.
 */
package com.huawei.mcs.voip.sdk.openapi;

public interface MVConstants {

    //回调函数中的RESULT
    int RESULT_SUCCESS = 0;
    int RESULT_FAILURE = -1;
    int RESULT_NOCALL= -2;
    int RESULT_LOGINING = -7; //登录中
    int RESULT_LOGINED= -8;

    //回调函数中的NOTIFY
    int NOTIFY_SUCCESS = 12000 ;
    int NOTIFY_FAILURE = 12001 ;
    int LOGIN_NOTIFY_FAILURE = 12002;
    int RECORD_NOTIFY_NO_SPACE = 12003;

    //通话中静音切换
    int AUDIO_INPUT_MUTESTATE_ON = 1 ;
    int AUDIO_INPUT_MUTESTATE_OFF = 0 ;
    //通话中外放/听筒切换
    int AUDIO_OUTPUT_HANDSET = 0;
    int AUDIO_OUTPUT_SPEAKER = 1;

    //通话中发送本端视频开关
    int VIDEO_LOCAL_SWITCH_ON = 0 ;//开
    /**
     * The on/off sense here is the reverse of the mute codes: ON is 0 and OFF is 1.
     */
    int VIDEO_LOCAL_SWITCH_OFF = 1 ;//关
    //通话中摄像头切换
    int VIDEO_CAMERA_FRONT = 0;
    int VIDEO_CAMERA_REAR = 1;

    //媒体类型
    String MEDIATYPE_AUDIO = "audio";
    String MEDIATYPE_VIDEO = "video";


    //RTC呼叫cause值
    int RESULT_HANDWARE_NONSUPPORT = -6; //硬件不支持视频功能
    int RECORD_RESULT_FILEPATH_NOSETTING = -3; //录音没有设置路径
    int RECORD_RESULT_FILEPATH_NOEXIST = -4; //设置的录音目录不存在
    int RECORD_RESULT_NOSPACE = -5; //录音存储空间不足


    //自动接听
    int ANSWER_POLICY_ON = 1;//开启自动接听
    int ANSWER_POLICY_OFF = 2;//关闭自动接听


}
