package com.huawei.g3android.logic.model;

import com.huawei.g3android.logic.login.AuthResponse;

/**
 * A server result for the screens: the code ("0" unless set), the payload, the error message, and
 * a flag the caller hands through.
 */
public class ResultMessage<T> extends AuthResponse<T>
{
    private Object flag;

    public Object getFlag()
    {
        return flag;
    }

    public void setFlag(Object flag)
    {
        this.flag = flag;
    }

    @Override
    public String toString()
    {
        return "ResultMessage [retCode=" + getRetCode() + ", retObj=" + getRetObj() + ", message="
                + getMessage() + ", flag=" + flag + "]";
    }
}
