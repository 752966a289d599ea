/*
 * Holds one request's URL, optional body, extra headers, content type and method; execute sends it
 * through HttpURLConnection and returns the status with the full body as bytes in a Response.
 * HttpManager.doSend builds it from its subclass, calls execute on its worker thread and turns any
 * exception into Response.NO_RESULT.
 */
package com.huawei.rcs.baseline.ability.net.http;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * One HTTP request as HttpManager builds it from its subclass, done with HttpURLConnection.
 */
public class Request
{
    /**
     * In milliseconds: 10 s to open the connection, while READ_TIMEOUT gives each read 20 s.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    private static final int READ_TIMEOUT = 20 * 1000;

    public enum ContentType
    {
        XML("text/xml; charset=UTF-8");

        private final String mimeType;

        ContentType(String mimeType)
        {
            this.mimeType = mimeType;
        }
    }

    public enum RequestMethod
    {
        POST
    }

    private final String url;

    private final String body;

    private final List<NameValuePair> properties;

    private final ContentType contentType;

    private final RequestMethod method;

    public Request(String url, String body, List<NameValuePair> properties, ContentType contentType,
            RequestMethod method)
    {
        this.url = url;
        this.body = body;
        this.properties = properties;
        this.contentType = contentType;
        this.method = method;
    }

    public String getUrl()
    {
        return url;
    }

    /**
     * Sends the request and reads the whole answer.
     *
     * @throws IOException when the server cannot be reached or the connection breaks
     */
    Response execute() throws IOException
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try
        {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(method.name());
            if (null != contentType)
            {
                // Set before the extra properties, so a Content-Type pair in properties replaces
                // it.
                conn.setRequestProperty("Content-Type", contentType.mimeType);
            }
            if (null != properties)
            {
                for (NameValuePair pair : properties)
                {
                    conn.setRequestProperty(pair.getName(), pair.getValue());
                }
            }
            if (null != body)
            {
                byte[] bytes = body.getBytes("UTF-8");
                conn.setDoOutput(true);
                // Fixed-length mode sends the byte count as Content-Length and streams the body
                // without buffering it; the count is of UTF-8 bytes, not characters, e.g. 2 bytes
                // for one 'é'.
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                try
                {
                    out.write(bytes);
                }
                finally
                {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            // Statuses from 400 up carry their body on the error stream; getInputStream would
            // throw for them instead of returning it.
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream()
                    : conn.getErrorStream();
            // getErrorStream can give null, e.g. when there is no error body, so the Response then
            // holds an empty array rather than null.
            return new Response(code, null == in ? new byte[0] : readAll(in));
        }
        finally
        {
            // Runs on every path, including after an exception while writing or reading.
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
        finally
        {
            in.close();
        }
    }
}
