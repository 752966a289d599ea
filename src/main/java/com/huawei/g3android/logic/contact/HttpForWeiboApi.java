/*
 * Sends HTTP POST requests with a Basic Authorization header built from a number and a secret,
 * writing an optional UTF-8 body. queryStringForPost reads the whole response into a string and
 * closes the writer and disconnects in finally blocks. queryWeiboForPost hands back the open
 * response stream instead, so its caller must close it. readInputStream is the shared reader that
 * turns a stream into a UTF-8 string.
 */
package com.huawei.g3android.logic.contact;

import com.huawei.g3android.util.CipherUtils;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpForWeiboApi {

    private static final String TAG = "HttpForWeiboApi";
    
    /**
     * 以POST方式发送JSON请求，响应码为200时返回响应内容，否则返回空串
     */
    public static String queryStringForPost(String requestUrl, String msisdn,String id, String jsonParams) throws IOException{
        // Stays empty unless the server answers 200.
        String result = "";
        DataOutputStream writer = null;
                   
        URL url = new URL(requestUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
            
        //Header
        conn.setRequestProperty("Authorization", buildAuthBasicHeader(msisdn, id));  
        conn.setRequestProperty("User-Agent", "CMCC-GD-ISPACE");
        conn.setRequestProperty("Connection", "close");
        conn.setRequestProperty("Content-Type", "text/json; charset=utf-8");
     
        try {
            if (jsonParams != null) {
                // No body is written when jsonParams is null; the request is still sent as a POST.
                writer = new DataOutputStream(conn.getOutputStream());
                writer.write(jsonParams.getBytes("utf-8"));
                writer.flush();
            }
            if (conn.getResponseCode() == 200) {
                result = readInputStream(conn.getInputStream());
            }
        } finally {
            // The nested finally makes disconnect run even if closing the writer throws.
            try {
                if (writer != null){
                    writer.close();
                }
            } finally {
                conn.disconnect();
            }
        }
        
        return result;
    }
    
    /**
     * 以POST方式发送请求，响应码为200时返回响应流，否则返回null
     */
    public static InputStream queryWeiboForPost(String requestUrl, String msisdn,String pwd, String jsonParams,String type) throws IOException{
        DataOutputStream writer = null;
        URL url = new URL(requestUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connect timeout of 8 seconds, longer than the 5 seconds used by queryStringForPost.
        conn.setConnectTimeout(8*1000);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        
        conn.setRequestProperty("Authorization", buildAuthBasicHeader(msisdn, pwd));
        conn.setRequestProperty("Connection", "close");
        // type fills the media subtype: json gives text/json; charset=utf-8.
        conn.setRequestProperty("Content-Type", "text/" + type + "; charset=utf-8");

        if (jsonParams != null) {
            writer = new DataOutputStream(conn.getOutputStream());
            try {
                writer.write(jsonParams.getBytes("utf-8"));
                writer.flush();
            } catch (IOException e) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
                conn.disconnect();
                throw e;
            }
        }
        if (writer != null){
            writer.close();
        }

        InputStream is = null;
        int responseCode = conn.getResponseCode();
        // A non-200 code is only logged and yields null; the connection is not disconnected here,
        // so a returned stream stays readable.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            Logger.w(TAG, "query:" + requestUrl + "\r\nResponseCode:" + responseCode);
        } else {
            is = conn.getInputStream();
        }

        return is;
    }
    
   
    
    /**
     * 构建BasicAuth header
     * 
     * @param msisdn 客户端号码
     */
    protected static String buildAuthBasicHeader(String msisdn, String pwd) {
        // Joins msisdn and pwd with a colon, takes the platform-default bytes and encodes them
        // with CipherUtils after the Basic prefix.
        StringBuilder auth = new StringBuilder(msisdn);
        auth.append(":").append(pwd);
        String basicHeader = auth.toString();
        return "Basic " + CipherUtils.encode(basicHeader.getBytes(), 2);
    }
    
    public static String readInputStream(InputStream inStream) throws IOException {        
        // Collects the stream in 4 KB chunks and decodes once at the end, so multi-byte UTF-8
        // characters split between reads stay intact; the stream is closed even when reading
        // fails.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len = -1;
        try {
            while((len = inStream.read(buffer)) != -1){
                    outStream.write(buffer, 0, len);
            }
        } finally {
            inStream.close();
        }
        return new String(outStream.toByteArray(),"UTF-8");
    }
}
