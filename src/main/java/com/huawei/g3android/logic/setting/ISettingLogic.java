package com.huawei.g3android.logic.setting;

import java.io.File;

/**
 * Sends user feedback, optionally with one attached file.
 */
public interface ISettingLogic {
    
    /**
     * 意见反馈
     * 
     * @param content 反馈内容
     * @param hasAccessory 是否有附件
     * @param name 附件名称
     * @param size 文件内容长度
     * @param file 文件对象
     */
    public void feedBack(String content, boolean hasAccessory, String name, long size, File file);
}
