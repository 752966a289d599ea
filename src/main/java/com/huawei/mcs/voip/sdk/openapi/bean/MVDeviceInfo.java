package com.huawei.mcs.voip.sdk.openapi.bean;

/**
 * One audio or video device. type, isConnect and inUse take the values of the constants in
 * MVDeviceInfoBean (-1 where the engine gives no value).
 */
public class MVDeviceInfo {

    private int id;// 设备序号
    private String name;// 设备名称
    private int type;// 设备类型
    private int isConnect;// 是否已连接
    private int inUse;// 是否正在使用

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsConnect() {
        return isConnect;
    }

    public void setIsConnect(int isConnect) {
        this.isConnect = isConnect;
    }

    public int getInUse() {
        return inUse;
    }

    public void setInUse(int inUse) {
        this.inUse = inUse;
    }

    @Override
    public String toString() {
        return "id:" + id + ",name:" + name + ",type:" + type + ",isConnect:" + isConnect + ",inUse:" + inUse;
    }
}
