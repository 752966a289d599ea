package com.huawei.rcs.baseline.ability.net.http;

import java.io.UnsupportedEncodingException;

/**
 * The server's answer: the HTTP status and the body as text (UTF-8), unless the manager's
 * isNeedByte leaves it undecoded.
 */
public class Response
{
    /**
     * The code given to IHttpListener.onError when no answer came, or it could not be read.
     */
    public static final int NO_RESULT = -1;

    private final int responseCode;

    private final byte[] byteData;

    private String data;

    public Response(int responseCode, byte[] byteData)
    {
        this.responseCode = responseCode;
        this.byteData = byteData;
    }

    public int getResponseCode()
    {
        return responseCode;
    }

    /**
     * @return the body as UTF-8 text; null when the body was kept as bytes only
     */
    public String getData()
    {
        return data;
    }

    void decodeData() throws UnsupportedEncodingException
    {
        data = new String(byteData, "UTF-8");
    }
}
