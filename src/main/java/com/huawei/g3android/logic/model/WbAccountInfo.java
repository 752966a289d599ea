/*
 * Holds a name, an avatar path and a number, each set through a setter. number has no getter here
 * and is read only by toString.
 */
package com.huawei.g3android.logic.model;

/**
 * The profile name and avatar path cached for a login number on the fee screen.
 */
public class WbAccountInfo
{
    private String name;
    
    private String imgPath;
    
    private String number;
    
    /**
     * All three fields stay null until their setters are called.
     */
    public WbAccountInfo()
    {
        
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getImgPath()
    {
        return imgPath;
    }
    
    public void setImgPath(String imgPath)
    {
        this.imgPath = imgPath;
    }
    
    public void setNumber(String number)
    {
        this.number = number;
    }
    
    @Override
    public String toString()
    {
        return "WbAccountInfo [name=" + name + ", imgPath=" + imgPath + ", number=" + number + "]";
    }
}
