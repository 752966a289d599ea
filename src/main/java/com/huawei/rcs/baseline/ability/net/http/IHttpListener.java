package com.huawei.rcs.baseline.ability.net.http;

/**
 * Receives the outcome of HttpManager.send, on the thread that did the request.
 */
public interface IHttpListener
{
    /**
     * The server answered with HTTP 200.
     *
     * @param action the action given to send
     * @param result what the manager's handleData made of the answer
     */
    void onResult(int action, Object result);

    /**
     * The request failed.
     *
     * @param action the action given to send
     * @param errorCode the HTTP status, or Response.NO_RESULT when no answer came or it
     *            could not be read
     */
    void onError(int action, int errorCode);
}
