package com.huawei.mcs.voip.sdk.openapi.bean;

import java.util.List;

/**
 * Result of mvGetAVOutputDeviceInfo: the output devices and a state, 0 when devices were found.
 */
public class MVAVDeviceInfoResult {

    private List<MVDeviceInfo> mvDeviceInfo;// 设备列表
    private int state;// 结果状态

    public List<MVDeviceInfo> getMvDeviceInfo() {
        return mvDeviceInfo;
    }

    public void setMvDeviceInfo(List<MVDeviceInfo> mvDeviceInfo) {
        this.mvDeviceInfo = mvDeviceInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
