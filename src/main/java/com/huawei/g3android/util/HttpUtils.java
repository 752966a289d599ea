package com.huawei.g3android.util;

import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the server configuration and version files.
 */
public class HttpUtils
{
    private static final String TAG = "HttpUtils";

    private static final int TIMEOUT = 10 * 1000;

    /**
     * Blocks until the answer is read, so it must run off the main thread.
     *
     * @return the body of an HTTP 200 answer as UTF-8 text; "" on any other answer or failure
     */
    public static String queryStringForGet(String url)
    {
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                Logger.w(TAG, "GET " + url + " answered " + conn.getResponseCode());
                return "";
            }
            InputStream in = conn.getInputStream();
            try
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, len);
                }
                return new String(out.toByteArray(), "UTF-8");
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG, "GET " + url + " failed", e);
            return "";
        }
        finally
        {
            if (null != conn)
            {
                conn.disconnect();
            }
        }
    }
}
