package com.huawei.g3android.logic.contact.bean;

/**
 * A user's simple profile from the profile API: display name and avatar file path.
 */
public class UserSimpleProfile
{
    private String fullName;
    
    /** 头像文件路径 */
    private String filePath;
    
    public String getFullName()
    {
        return fullName;
    }
    
    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }
    
    public String getFilePath()
    {
        return filePath;
    }
    
    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }
}
