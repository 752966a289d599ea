/*
 * Declares the operations on recorded audio files: listing a directory, deleting a file, renaming
 * with a separate name check, moving files out of an older directory layout, and removing a whole
 * account's directory.
 */
package com.huawei.g3android.logic.setting;

public interface IRecordFileManagerLogic {
    
    /**
     * <获取所有录音文件>
     */
    public void getAllFiles(String dirPath);
    
    /**
     * <删除录音文件>
     */
    public void delFile(String path);
    
    /**
     * <重命名录音文件>
     */
    public void renameFile(String path, String newName);
    
    /**
     * <名称合法性校验>
     */
    public boolean checkRename(String newName);
    
    /**
     * <检测老版本升级录音目录>
     */
    public void removeOldRecordFile();
    
    /**
     * <按照账号删除文件目录>
     */
    public void delFileByAccount(String account);
}
