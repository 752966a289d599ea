/*
 * Holder passed to MVICallBackListener.onDeviceChanged, with one list of audio input devices and
 * one of audio output devices. It also defines codes for a device's in-use state, connection state
 * and type. The lists are stored and returned as given, and each stays null until its setter runs.
 */
package com.huawei.mcs.voip.sdk.openapi.notify.bean;

import com.huawei.mcs.voip.sdk.openapi.bean.MVDeviceInfo;

import java.util.List;

public class MVDeviceInfoBean {

    /**
     * Package-private, so classes in this package can read or replace the lists without the
     * setters.
     */
    List<MVDeviceInfo> inputDeviceInfoList;//音频输入设备列表
    List<MVDeviceInfo> outputDeviceInfoList;//音频输出设备列表

    /**
     * Both state groups use -1 for an invalid value, so an "unused" check must test for 0, not for
     * anything below 1.
     */
    public static final int  DEVICE_INUSE_INVALID = -1;//设备是否正在用,-1.无效值
    public static final int  DEVICE_INUSE_UNUSE = 0;//设备是否正在用,0.未被使用
    public static final int  DEVICE_INUSE_USED = 1;//设备是否正在用,1:被使用

    public static final int  DEVICE_ISCONNECT_INVALID = -1;//设备是否已连接, -1:无效值
    public static final int  DEVICE_ISCONNECT_UNCONNECT = 0;//设备是否已连接, 0:未被连接
    public static final int  DEVICE_ISCONNECT_CONNECTED = 1;//设备是否已连接, 1:已被连接


    public static final int  DEVICE_TYPE_AUDIO = 1;//设备类型  1:音频设备
    public static final int  DEVICE_TYPE_VIDEO = 2;//设备类型  2:视频设备



    public List<MVDeviceInfo> getInputDeviceInfoList() {
        return inputDeviceInfoList;
    }

    public void setInputDeviceInfoList(List<MVDeviceInfo> inputDeviceInfoList) {
        this.inputDeviceInfoList = inputDeviceInfoList;
    }

    public List<MVDeviceInfo> getOutputDeviceInfoList() {
        return outputDeviceInfoList;
    }

    public void setOutputDeviceInfoList(List<MVDeviceInfo> outputDeviceInfoList) {
        this.outputDeviceInfoList = outputDeviceInfoList;
    }

}
