/*
 * Generic result holder for an authentication call: a string return code, a payload of whatever
 * type the caller picks, and an error message, each read and written through plain accessors.
 */
package com.huawei.g3android.logic.login;

public class AuthResponse<T>
{
    /**
     * Starts as "0" with the no-argument constructor; the one-argument constructor replaces it
     * with the given code.
     */
    private String retCode = "0";
    
    private T retObj;
    
    /** 错误消息 */
    private String message;
    
    public AuthResponse()
    {
        
    }
    
    public AuthResponse(String _retCode)
    {
        this.retCode = _retCode;
    }
    
    public String getRetCode()
    {
        return retCode;
    }
    
    public void setRetCode(String retCode)
    {
        this.retCode = retCode;
    }
    
    public T getRetObj()
    {
        return retObj;
    }
    
    public void setRetObj(T retObj)
    {
        this.retObj = retObj;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }
    
}
