/*
 * Contract for a call: dial, answer, hold, retrieve, close, and report its media type.
 */
package com.huawei.mcs.voip.sdk.component;

public interface ICall {
    public int call(String phoneNum);

    public boolean answer();

    public boolean hold();

    public boolean retrieve();

    public boolean close();

    public String getType();
}
