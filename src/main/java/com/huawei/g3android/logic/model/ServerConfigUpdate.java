/*
 * Decides which service URLs the app uses and applies them. checkServer works on a background
 * thread. It reads the config XML saved in the app's files directory, and if none can be read it
 * falls back to built-in defaults. Otherwise it fetches a remote version number, and only when
 * that number is higher than the local one does it download the full config. It keeps the download
 * if its version matches, saving it over the local file. The chosen ServerUrlInfo travels in a
 * message to TaskHandler, which pushes the URLs into LoginConsts and PubConstants and then
 * notifies the listener; copyConfigFileToDataDir can seed the local file from a bundled asset.
 */
package com.huawei.g3android.logic.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.g3android.logic.login.LoginConsts;
import com.huawei.g3android.util.HttpUtils;
import com.huawei.g3android.util.XmlParse;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.util.ConfigXmlUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 用于网络资源定位器(URL)更新管理
 */
public class ServerConfigUpdate {
    private static final String TAG = "ServerConfigUpdate";
    public static final String CONFIG_FILE_NAME = "server_cfg.conf";
    /**
     * Both remote URLs pass through ConfigXmlUtil.getServerConfigUrl before each request, so the
     * address actually fetched is whatever that method returns for them.
     */
    private static final String SERVER_CONFIG_URL = "http://203.0.113.30:8090/G3Android/serverConfig.xml";
    private static final String VERSION_CODE_URL = "http://203.0.113.30:8090/G3Android/serverVersion.xml";

    /**
     * Fallback URLs are used when no local config can be read, and for any element that a parsed
     * config leaves out or leaves empty.
     */
    private static final String DEFAULT_RANDOMCODE_URL = "http://gw.community.carrier.example:8090/tellin/usr/puc/ispace/topc/getrandomcode.do";
    private static final String DEFAULT_VERIFICATIONCODE_URL = "https://gw.mblog.carrier.example:443/tellin/getDyncPasswd.do";
    private static final String DEFAULT_AAS_URL = "https://gw.community.carrier.example/tellin/";
    private static final String DEFAULT_LOGIN_URL = "https://gw.community.carrier.example/tellin/thirdlogin.do";
    private static final String DEFAULT_MINI_URL = "https://shop.msg.mblog.carrier.example/miniBuzi/subsProxy";
    private static final String DEFAULT_CONTACT_URL = "http://203.0.113.20:18080/richlifeApp/proxy/i139group";

    private Context mContext;
    private OnCheckServerComplete mOnCheckServerComplete = null;
    private TaskHandler mHandler;

    /**
     * Written by the worker thread in checkServer. TaskHandler receives its result through
     * msg.obj, not through these fields.
     */
    private ServerUrlInfo localInfo;

    private ServerUrlInfo serverInfo;

    /**
     * TaskHandler is built with the no-argument Handler constructor, which binds it to the calling
     * thread's Looper. Construct this object on a thread that has one, such as the main thread,
     * and the completion work runs on that thread.
     */
    public ServerConfigUpdate(Context context) {
        this.mContext = context;
        this.mHandler = new TaskHandler();
    }

    /**
     * Null is allowed; the listener is called after the URLs have been applied.
     */
    public void setOnCheckServerCompleteListener(OnCheckServerComplete in) {
        mOnCheckServerComplete = in;
    }

    /**
     * The worker sends a single TASK_CHECK_COMPLETE message holding the chosen info. The return
     * after a successful download keeps the fall-through send at the end from sending a second
     * one.
     */
    public void checkServer() {
        new Thread() {
            public void run() {
                Message msg = mHandler.obtainMessage();

                localInfo = getLocalServerInfo();
                if (localInfo == null) {
                    // 本地配置文件不存在，则直接使用默认值
                    Logger.i(TAG, "checkServer:localInfo=null.");
                    // On this path the network is never queried and nothing is written to disk.
                    // The defaults carry versionCode 0.
                    localInfo = resetDefaultServerInfo();
                    msg.what = TaskHandler.TASK_CHECK_COMPLETE;
                    msg.obj = localInfo;
                    mHandler.sendMessage(msg);
                } else {
                    Logger.i(TAG, "ServerConfigUpdate:query versioncode start.");
                    String versionCodeXmlString = HttpUtils.queryStringForGet(ConfigXmlUtil.getServerConfigUrl(VERSION_CODE_URL));
                    Logger.i(TAG, "ServerConfigUpdate:query versioncode end.");
                    // An empty reply is treated as a failed query and drops to the local info at
                    // the end.
                    if (!versionCodeXmlString.equals("")) {
                        String versionCodeString = XmlParse.getElemString(versionCodeXmlString, "versionCode");
                        if (!versionCodeString.equals("")) {
                            int newVersionCode;
                            // A newer version triggers a download. With a local versionCode of 3,
                            // a remote 4 leads to a download, while a remote 3 or 2 keeps the
                            // local config.
                            newVersionCode = Integer.parseInt(versionCodeString);
                            // 当发现有新版本时，则查询配置文件，否则直接使用本地配置文件中的值
                            if (newVersionCode > localInfo.versionCode) {
                                Logger.i(TAG, "ServerConfigUpdate:query SERVER_CONFIG start.");
                                String newSerInfoXml = HttpUtils.queryStringForGet(ConfigXmlUtil.getServerConfigUrl(SERVER_CONFIG_URL));
                                Logger.i(TAG, "ServerConfigUpdate:query SERVER_CONFIG end.");
                                if (!newSerInfoXml.equals("")) {
                                    serverInfo = getServerUrlInfoFromXml(newSerInfoXml);
                                    // The download is accepted only when its own versionCode
                                    // equals the advertised one. It is saved before the message is
                                    // sent, so the next checkServer compares against the new
                                    // number. A mismatch falls through to the local info.
                                    if (null != serverInfo && serverInfo.versionCode == newVersionCode) {
                                        // 将下载下来的配置文件写入本地
                                        saveFileFromXml(newSerInfoXml);
                                        msg.what = TaskHandler.TASK_CHECK_COMPLETE;
                                        msg.obj = serverInfo;
                                        mHandler.sendMessage(msg);
                                        return;
                                    }
                                } else {
                                    Logger.i(TAG, "GET newSerInfoXml ERROR.");
                                }

                            }
                        } else {
                            Logger.i(TAG, "get server versionCode error.");
                        }
                    } else {
                        Logger.i(TAG, "query server Url for version code err");
                    }
                    // Reached when the query or parse fails, when no newer version exists, or when
                    // the downloaded version mismatches.
                    msg.what = TaskHandler.TASK_CHECK_COMPLETE;
                    msg.obj = localInfo;
                    mHandler.sendMessage(msg);
                }
            };
        }.start();
    }

    
    class TaskHandler extends Handler {
        public static final int TASK_SHOW_MSG = 1;
        public static final int TASK_CHECK_COMPLETE = 4;

        /**
         * Runs on the Looper thread the handler was created on. The URLs are applied before
         * onComplete so the listener sees the updated constants.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case TASK_CHECK_COMPLETE:
                ServerUrlInfo tempInfo = (ServerUrlInfo)msg.obj;
                setServerInfoForApplication(tempInfo);
                if (mOnCheckServerComplete != null) {
                    mOnCheckServerComplete.onComplete();
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * The versionCode is left at 0, and date and information stay null.
     */
    private ServerUrlInfo resetDefaultServerInfo() {
        ServerUrlInfo Info = new ServerUrlInfo();

        Info.contactURL = DEFAULT_CONTACT_URL;
        Info.loginURL = DEFAULT_LOGIN_URL;
        Info.miniURL = DEFAULT_MINI_URL;
        Info.randomCodeURL = DEFAULT_RANDOMCODE_URL;
        Info.verificationCodeURL = DEFAULT_VERIFICATIONCODE_URL;
        Info.aasURL = DEFAULT_AAS_URL;
        return Info;
    }

    /**
     * Returns null when the file is absent or when reading or parsing throws, which makes
     * checkServer use the defaults.
     */
    private ServerUrlInfo getLocalServerInfo() {
        ServerUrlInfo localInfo = null;
        File configFileInDataDir = getConfigFileInDataDir();
        if (!configFileInDataDir.exists()) {
            Logger.i(TAG, "checkServer:file not exits.");
            return localInfo;
        }
        String configXmlString = null;
        {
            FileInputStream is = null;
            try {
                is = new FileInputStream(configFileInDataDir);
                // readInputStream already closes the stream. It returns null on a read error,
                // which getServerUrlInfoFromXml turns into null.
                configXmlString = readInputStream(is);
                localInfo = getServerUrlInfoFromXml(configXmlString);
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "getLocalServerInfo Exception:" + e.toString());
            }
        }
        return localInfo;
    }

    /**
     * Overwrites any existing local file, including a newer downloaded config, with the asset's
     * contents. If the asset cannot be opened, the error is logged and nothing is written.
     */
    public void copyConfigFileToDataDir() {
        InputStream inputstram = null;
        AssetManager assetManager = mContext.getAssets();
        try {
            inputstram = assetManager.open(CONFIG_FILE_NAME);
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.e(TAG, "copyConfigFileToDataDir Exception:" + ex.toString());
        }
        if (inputstram != null) {
            saveFileFromStream(inputstram);
        }

    }

    private void saveFileFromXml(String inXmlString) {
        InputStream is;
        try {
            // Encoded as UTF-8 to match the decoding in readInputStream.
            byte[] tempBytes = inXmlString.getBytes("UTF-8");
            is = new ByteArrayInputStream(tempBytes);
            if (is != null) {
                saveFileFromStream(is);
            }
        } catch (Exception e) {
            Logger.e(TAG, "saveFileFromXml Exception:" + e.toString());
            e.printStackTrace();
        }

    }

    /******************************************************************************
     * <br>
     * 功能简述:将输入流写入文件 <br>
     ******************************************************************************/
    private void saveFileFromStream(InputStream is) {
        // Uses the same path that getLocalServerInfo reads, and deletes the old file before
        // writing a new one.
        File configFileInDataDir = getConfigFileInDataDir();
        // 首先删除文件
        if (configFileInDataDir.exists()) {
            configFileInDataDir.delete();
        }
        FileOutputStream os;
        try {
            // Copies in 1024-byte chunks until read returns -1, then closes both streams,
            // including the one the caller passed in.
            os = new FileOutputStream(configFileInDataDir);
            byte[] buffer = new byte[1024];
            while (true) {
                int ii = is.read(buffer);
                if (ii == -1) {
                    break;
                }
                os.write(buffer, 0, ii);
            }
            if (os != null) {
                os.flush();
                os.close();
            }
            if (is != null) {
                is.close();
            }

            Logger.i(TAG, "+++++++++++++++++配置文件复制成功！++++++++++++++");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "saveFileFromStream Exception:" + e.toString());
        }
    }

    /** 将 InputStream 转换成 String */
    private String readInputStream(InputStream inStream) {
        // Reads the whole stream into memory, closes it and decodes the bytes as UTF-8. A null
        // input or a read error returns null.
        if (inStream == null) {
            return null;
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        String result = null;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            inStream.close();
            result = new String(outStream.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "readInputStream Exception:" + e.toString());
        }
        return result;
    }

    /**
     * Null input gives null. Every URL element that is missing or empty takes its DEFAULT_ value,
     * so all six URLs come back non-null.
     */
    private ServerUrlInfo getServerUrlInfoFromXml(String xmlString) {
        String temp;
        if (xmlString == null) {
            return null;
        }
        ServerUrlInfo info = new ServerUrlInfo();
        // 缺少的地址采用默认的地址
        if (!XmlParse.getElemString(xmlString, "versionCode").equals("")) {
            // Without a versionCode element, info keeps the int default of 0. Such a config never
            // matches an advertised version above 0 in checkServer.
            info.versionCode = Integer.parseInt(XmlParse.getElemString(xmlString, "versionCode"));
        }

        // 验证码地址：randomcodeURL
        temp = XmlParse.getElemString(xmlString, "randomCodeURL");
        if (!temp.equals("")) {
            info.randomCodeURL = temp;
        } else {
            info.randomCodeURL = DEFAULT_RANDOMCODE_URL;
        }
        // 动态密码地址：verificationcodeURL
        temp = XmlParse.getElemString(xmlString, "verificationCodeURL");
        if (!temp.equals("")) {
            info.verificationCodeURL = temp;
        } else {
            info.verificationCodeURL = DEFAULT_VERIFICATIONCODE_URL;
        }
        // aas地址：aasURL
        temp = XmlParse.getElemString(xmlString, "aasURL");
        if (!temp.equals("")) {
            info.aasURL = temp;
        } else {
            info.aasURL = DEFAULT_AAS_URL;
        }
        // 登录地址：loginURL
        temp = XmlParse.getElemString(xmlString, "loginURL");
        if (!temp.equals("")) {
            info.loginURL = temp;
        } else {
            info.loginURL = DEFAULT_LOGIN_URL;
        }
        // “导视”地址：miniURL
        temp = XmlParse.getElemString(xmlString, "miniURL");
        if (!temp.equals("")) {
            info.miniURL = temp;
        } else {
            info.miniURL = DEFAULT_MINI_URL;
        }
        // "通信录+手机管家"地址：contactURL
        temp = XmlParse.getElemString(xmlString, "contactURL");
        if (!temp.equals("")) {
            info.contactURL = temp;
        } else {
            info.contactURL = DEFAULT_CONTACT_URL;
        }

        // Date and information have no defaults and stay null when absent.
        temp = XmlParse.getElemString(xmlString, "date");
        if (!temp.equals("")) {
            info.date = temp;
        }
        temp = XmlParse.getElemString(xmlString, "information");
        if (!temp.equals("")) {
            info.information = temp;
        }
        return info;
    }

    private File getConfigFileInDataDir() {
        File destFile = new File(mContext.getFilesDir(), CONFIG_FILE_NAME);
        return destFile;
    }

    private void setServerInfoForApplication(ServerUrlInfo in) {
        // Null is replaced by the defaults. Both producers always fill loginURL and the other
        // URLs, so the equals call and the setters get non-null values.
        if (in == null) {
            Logger.e(TAG, "fata error happen.ret set default url.");
            in = resetDefaultServerInfo();
        }
        
        // The comparison only chooses which log line is written; it changes no setting.
        if(in.loginURL.equals(LoginConsts.N5_AUTH_SERV_REQURL))
        {
        	Log.i(TAG,"======当前环境为N5联调环境======");
        }else
        {
        	Log.i(TAG,"======当前环境非N5联调环境======");
        }

        // 登录地址
        LoginConsts.setLoginURL(in.loginURL);
        // 验证码地址
        LoginConsts.setRandomCodeURL(in.randomCodeURL);
        // 短信地址
        LoginConsts.setVerificationCodeURL(in.verificationCodeURL);
        // aas地址
        LoginConsts.setAasURL(in.aasURL);

        // "导视"地址
        PubConstants.SubMiniConstant.setServUrlMini(in.miniURL);
        // "通信录+手机管家"地址
        PubConstants.WeiboCommonConstant.setServUrlContact(in.contactURL);
    }

    /**
     * A plain holder filled by getServerUrlInfoFromXml or resetDefaultServerInfo.
     */
    public static final class ServerUrlInfo {
        /** 配置文件对应的版本号 */
        public int versionCode;
        public String randomCodeURL;
        public String verificationCodeURL;
        public String aasURL;
        public String loginURL;
        public String miniURL;
        public String contactURL;
        public String date;
        public String information;
    }

    /**
     * Called on the handler's thread once the URLs are in place.
     */
    public interface OnCheckServerComplete {
        void onComplete();
    }

}
