/*
 * Holds the timestamp, name, path, size and display time of one recording file. The setters store
 * values as given, so showModifyTime matches lastModifyTime only if the caller sets both.
 */
package com.huawei.g3android.logic.model;

/**
 * One recording file in the recording manager. size is in KB; showModifyTime is the formatted
 * lastModifyTime.
 */
public class RecordFileInfo
{
    private long lastModifyTime;
    
    /** 不带扩展名的文件名 */
    private String name;
    
    private String path;
    
    /**
     * A float, so a fractional size such as 1.5 KB is kept rather than rounded.
     */
    private float size;
    
    private String showModifyTime;
    
    public long getLastModifyTime()
    {
        return lastModifyTime;
    }
    
    public void setLastModifyTime(long lastModifyTime)
    {
        this.lastModifyTime = lastModifyTime;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getPath()
    {
        return path;
    }
    
    public void setPath(String path)
    {
        this.path = path;
    }
    
    public float getSize()
    {
        return size;
    }
    
    public void setSize(float size)
    {
        this.size = size;
    }
    
    public String getShowModifyTime()
    {
        return showModifyTime;
    }
    
    public void setShowModifyTime(String showModifyTime)
    {
        this.showModifyTime = showModifyTime;
    }
}
