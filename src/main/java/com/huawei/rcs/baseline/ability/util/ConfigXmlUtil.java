/*
 * Reads an optional config.xml at the root of external storage so that its entries can override
 * default server addresses. Each public getter parses the file again through getConfig, which uses
 * Simple XML's Persister to fill a ConfigXmlModel, so nothing is cached between calls. A getter
 * returns the caller's default when storage is not mounted, the file is missing or fails to parse,
 * or the entry it needs is null or empty.
 */
package com.huawei.rcs.baseline.ability.util;

import android.os.Environment;

import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.File;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * config.xml操作类
 */
public class ConfigXmlUtil {

    private static final String TAG = "ConfigManager";

    private ConfigXmlUtil() {}

    /**
     * 获得SDcard根目录下的配置文件
     * 
     * @return configModel
     */
    private static ConfigXmlModel getConfig() {
        // Without mounted external storage the file cannot be read, so null tells every getter to
        // use its default.
        String sdStatus = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(sdStatus)) {
            return null;
        }

        File file = new File(Environment.getExternalStorageDirectory() + "/config.xml");
        if (!file.exists()) {
            Logger.e(TAG, "--getConfig 没有网络配置文件--");
            return null;
        } else {
            try {
                Serializer serializer = new Persister();
                // Any parse exception, such as malformed XML, is logged and turned into null
                // rather than passed to the caller.
                return serializer.read(ConfigXmlModel.class, file);
            } catch (Exception e) {
                Logger.e(TAG, "---getConfig parse Xml failed, the error is:" + e.getMessage());
                return null;
            }
        }
    }

    /**
     * 取当前在使用的AAS环境
     * 优先返回config中的环境
     * 
     * @param defaultUrl
     *            默认的环境
     * @return
     */
    public static String getAASUrl(String defaultUrl) {

        ConfigXmlModel configInfo = getConfig();
        if (configInfo != null && !StringUtil.isNullOrEmpty(configInfo.getAasUrl())) {
            return configInfo.getAasUrl();
        }

        return defaultUrl;

    }

    public static String getUpdateUrl(String defaultUrl) {
        ConfigXmlModel configInfo = getConfig();
        if (configInfo != null && !StringUtil.isNullOrEmpty(configInfo.getUpdateUrl())) {
            return configInfo.getUpdateUrl();
        }

        return defaultUrl;
    }

    /**
     * The server-config address with its scheme and host replaced by config.xml's server_config_host.
     */
    public static String getServerConfigUrl(String defaultUrl) {
        ConfigXmlModel configInfo = getConfig();
        if (configInfo != null && !StringUtil.isNullOrEmpty(configInfo.mServerConfigHost)) {
            return defaultUrl.replaceFirst("^[a-z]+://[^/]+", configInfo.mServerConfigHost);
        }
        return defaultUrl;
    }

    /**
     * 
     * <p>
     * 配置文件model
     * 
     */
    @Root(strict = false)
    public static class ConfigXmlModel {
        /**
         * Every element is optional and the root is non-strict, so a file with any subset of known
         * or unknown elements still parses, and absent entries stay null.
         */
        @Element(name = "update_url", required = false)
        private String mUpdateUrl;

        @Element(name = "xmpp_domain", required = false)
        private String mXmppDomain;

        @Element(name = "aas_url", required = false)
        private String mAasUrl;

        @Element(name = "server_config_host", required = false)
        private String mServerConfigHost;



        public String getAasUrl() {
            return mAasUrl;
        }


        public String getUpdateUrl() {
            return mUpdateUrl;
        }


        public String getXmppDomain() {
            return mXmppDomain;
        }


    }
}
