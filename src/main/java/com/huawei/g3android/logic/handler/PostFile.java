package com.huawei.g3android.logic.handler;

import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Multipart form upload: text fields and files in one POST.
 */
public class PostFile {

    private static final String TAG = "PostFile";

    /**
     * Posts the fields and files as multipart/form-data; each file part is named by its map key.
     * A null field value is sent as "".
     * 
     * @return the HTTP status code of the response
     */
    public static int post(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create()
                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(Charset.forName("UTF-8"));
        ContentType text = ContentType.create("text/plain", "UTF-8");
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addTextBody(entry.getKey(), entry.getValue() == null ? "" : entry.getValue(), text);
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                builder.addBinaryBody(entry.getKey(), entry.getValue(), ContentType.DEFAULT_BINARY,
                        entry.getValue().getName());
            }
        }
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(builder.build());
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(httpPost);
            int status = response.getStatusLine().getStatusCode();
            // The body is consumed so the connection is released.
            EntityUtils.consume(response.getEntity());
            Logger.d(TAG, "post " + url + " status:" + status);
            return status;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
