package com.huawei.mcs.voip.sdk.openapi.param;

/**
 * Recording parameters; MVApi does not read them yet.
 */
public class MVRecordParam {

    private int fileType;// 录音文件类型

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
