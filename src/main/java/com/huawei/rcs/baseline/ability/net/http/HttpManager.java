package com.huawei.rcs.baseline.ability.net.http;

import com.huawei.rcs.baseline.ability.log.Logger;

import org.apache.http.NameValuePair;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Base of the HTTP managers. send runs the request on a worker thread: the subclass says what to
 * send for each action (getUrl, getBody, ...), turns the answer into its result in handleData, and
 * the result goes to the listener on that worker thread.
 */
public abstract class HttpManager
{
    private static final String TAG = "HttpManager";

    protected abstract String getUrl(int action, Map<String, Object> sendData);

    protected abstract String getBody(int action, Map<String, Object> sendData);

    protected abstract List<NameValuePair> getRequestProperties(int action);

    protected abstract Object handleData(int action, Map<String, Object> sendData, Response response);

    protected abstract Request.ContentType getContentType(int action);

    protected abstract Request.RequestMethod getRequestMethod(int action);

    /**
     * @return true to leave the answer undecoded (Response.getData then gives null)
     */
    protected abstract boolean isNeedByte(int action);

    /**
     * Starts the request for the action and returns at once; the listener, if any, is called when
     * it ends.
     */
    protected void send(final int action, final Map<String, Object> sendData, final IHttpListener listener)
    {
        new Thread("HttpManager-" + action)
        {
            @Override
            public void run()
            {
                doSend(action, sendData, listener);
            }
        }.start();
    }

    private void doSend(int action, Map<String, Object> sendData, IHttpListener listener)
    {
        int code;
        Object result = null;
        try
        {
            Request request = new Request(getUrl(action, sendData), getBody(action, sendData),
                    getRequestProperties(action), getContentType(action), getRequestMethod(action));
            Logger.i(TAG, "send action " + action + " to " + request.getUrl());
            Response response = request.execute();
            code = response.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK)
            {
                if (!isNeedByte(action))
                {
                    response.decodeData();
                }
                result = handleData(action, sendData, response);
            }
            else
            {
                Logger.w(TAG, "action " + action + " answered HTTP " + code);
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG, "action " + action + " failed", e);
            code = Response.NO_RESULT;
        }
        if (null == listener)
        {
            return;
        }
        if (code == HttpURLConnection.HTTP_OK)
        {
            listener.onResult(action, result);
        }
        else
        {
            listener.onError(action, code);
        }
    }
}
