/*
 * Builds and reads the XML HTTP exchanges for login, logout, token refresh and dynamic password
 * requests against one configured base address. Each public method packs its arguments into a map
 * and calls send with an action code. The overrides below use that code and map to pick the URL
 * path, build the body and interpret the reply, so the map keys written by the public methods must
 * match those the body builders read. Every action is an XML POST. Login replies may arrive as
 * encrypted hex; parseLoginResult decrypts them, parses them with CommuAuthHandler and then
 * decrypts the imspwd field.
 */
package com.huawei.g3android.logic.adapter.http;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.logic.login.AuthResponse;
import com.huawei.g3android.logic.login.CommuAuthResponse;
import com.huawei.g3android.logic.login.LoginConsts;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.util.CipherUtils;
import com.huawei.g3android.util.NetWorkUtils;
import com.huawei.g3android.util.XmlParse;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.net.http.HttpManager;
import com.huawei.rcs.baseline.ability.net.http.IHttpListener;
import com.huawei.rcs.baseline.ability.net.http.Request;
import com.huawei.rcs.baseline.ability.net.http.Response;
import com.huawei.rcs.baseline.ability.util.ConfigXmlUtil;
import com.huawei.rcs.baseline.ability.util.DecodeUtil;
import com.huawei.rcs.baseline.ability.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 登录请求管理
 *
 */
public class LoginHttpManager extends HttpManager {

    private static final String TAG = "LoginHttpManager";

    private static final String KEY_USERNAME = "username";

    private static final String KEY_TOKEN = "token";

    private static final String KEY_MODE = "mode";

    private static final String KEY_ACCOUNT = "account";

    private static final String KEY_RANDOM = "random";

    private static final String KEY_USERID = "userid";

    private static final String KEY_REQTYPE = "reqType";

    private static final String KEY_LOGIN_ID = "login_id";

    private static final String KEY_LOGIN_INFO = "key_login_info";

    /**
     * Fixed value sent in the random element and mixed into secinfo, only for type "2" logins.
     */
    private static final String ENTRY_RANDOM = "jesuz";

    private static final String VERY_CODE = "CODE";

    /**
     * Base address read from configuration on the first getUrl call and cached after that; each
     * path is appended directly with no separator added.
     */
    private String mAasUrl;

    /**
     * 登出
     */
    private static final int LOGOUT = 2;

    /**
     * 刷新Token
     */
    private static final int TOKEN_REFRESH = 4;

    /**
     * 获取动态密码
     */
    private static final int GET_DYNAMIC_PWD = 6;

    /**
     * Action code for login; its map holds the whole LoginInfo under KEY_LOGIN_INFO.
     */
    private static final int LOGIN_INFO = 8;

    /**
     * Pintype sent for type "1" logins; PIN_TYPE_DEFAULT goes with type "0" and PIN_TYPE_BMS with
     * type "2".
     */
    private static final int PIN_TYPE_DYMN = 6;

    private static final int PIN_TYPE_DEFAULT = 0;

    private static final int PIN_TYPE_BMS = 7;

    public void login(final LoginInfo info, final IHttpListener httpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        // The LoginInfo travels in the map so that both the body builder and parseLoginResult can
        // read its type, account and password.
        sendData.put(KEY_LOGIN_INFO, info);
        send(LOGIN_INFO, sendData, httpListener);
    }

    public void logout(final String userID, final String userSysID, final String token, final String loginID,
            final IHttpListener httpListener) {
        HashMap<String, Object> mSendData = new HashMap<String, Object>();

        mSendData.put(KEY_USERNAME, userID);

        mSendData.put(KEY_USERID, userSysID);

        mSendData.put(KEY_TOKEN, token);

        mSendData.put(KEY_LOGIN_ID, loginID);

        // The four values are written in this order into the logout body by
        // getAasLogoutRequestParam.
        send(LOGOUT, mSendData, httpListener);
    }

    public void getDynamicPwdCode(final String tempAccount, final String mRamdom, final String mMode,
            final String reqType, final IHttpListener httpListener) {
        HashMap<String, Object> mSendData = new HashMap<String, Object>();

        mSendData.put(KEY_ACCOUNT, tempAccount);

        mSendData.put(KEY_RANDOM, mRamdom);

        mSendData.put(KEY_MODE, mMode);

        mSendData.put(KEY_REQTYPE, reqType);

        // The four values are read back by getDynamicPwdBody under the same keys.
        send(GET_DYNAMIC_PWD, mSendData, httpListener);
    }

    public void refreshToken(final String account, final String token, final IHttpListener httpListener) {
        HashMap<String, Object> sendData = new HashMap<String, Object>();
        sendData.put(KEY_ACCOUNT, account);
        sendData.put(KEY_TOKEN, token);
        // The token and account are read back by getAuthTokenRefreshRequestParam under the same
        // keys.
        send(TOKEN_REFRESH, sendData, httpListener);
    }

    @Override
    protected String getUrl(final int action, final Map<String, Object> sendData) {
        String url = "";
        switch (action) {
        case TOKEN_REFRESH:
            url = "authTokenRefresh.do";
            break;
        case LOGOUT:
            url = "logout.do";
            break;
        case GET_DYNAMIC_PWD:
            url = "getDyncPasswd.do";
            break;
        case LOGIN_INFO:
            // aas 登录
            url = "thirdlogin.do";
            break;
        default:
            // An unknown action leaves the path empty, so the bare base address is returned.
            Logger.e(TAG, "[getUrl()] request's action is invalid!");
            break;
        }
        // Configuration is read only once; later calls reuse the cached value.
        if (mAasUrl == null) {
            mAasUrl = ConfigXmlUtil.getAASUrl(LoginConsts.AAS_URL);
        }
        return mAasUrl + url;
    }

    @Override
    protected String getBody(final int action, final Map<String, Object> sendData) {
        String body = null;

        // A null map yields a null body for every action.
        if (sendData == null) {

            Logger.i(TAG, "[getBody()] input parameter(sendData) is null");

        } else {

            switch (action) {

            case TOKEN_REFRESH:
                body = getAuthTokenRefreshRequestParam(sendData);
                break;

            case LOGOUT:
                body = getAasLogoutRequestParam(sendData);
                break;

            case GET_DYNAMIC_PWD:
                body = getDynamicPwdBody(sendData);
                break;
            case LOGIN_INFO:
                body = getAasLoginRequeryParamByG3(sendData);
                break;
            default:
                Logger.e(TAG, "[getBody()] request's action is invalid!");
                break;

            }
        }

        return body;

    }

    @Override
    protected List<NameValuePair> getRequestProperties(final int action) {
        // No extra request properties are supplied for any action.
        return null;
    }

    /**
     * 处理服务器返回结果
     * 
     * @param action 发送时的请求类型
     * @param sendData 请求的数据
     * @param response 服务端的应答
     * @return 结果对象
     */
    @Override
    protected Object handleData(final int action, final Map<String, Object> sendData, final Response response) {

        Object result = null;

        switch (action) {

        case TOKEN_REFRESH:
            // The token is taken by plain string search rather than by XML parsing. Without a
            // token element, a reply containing the text "return" yields the text between <return>
            // and </return>; for example, "<root><return>1</return></root>" gives "1". Any other
            // reply leaves the result null.
            if (response.getData().contains("<token>")) {
                result = response.getData().substring(response.getData().indexOf("<token>") + "<token>".length(),
                        response.getData().indexOf("</token>"));
            } else if (response.getData().contains("return")) {
                result = response.getData().substring(
                        response.getData().indexOf("<return>") + "<return>".length(),
                        response.getData().indexOf("</return>"));
            }
            break;
        case LOGIN_INFO:
           
            result = parseLoginResult(response, sendData);
            break;

        case GET_DYNAMIC_PWD:
            // A code of "0" is kept as is; any other value gets a prefix, so "102" becomes
            // "AAS_102".
            AuthResponse authResponse = new AuthResponse();
            result = authResponse;
            String rtnCode = XmlParse.getElemString(response.getData(), "return");
            if ("0".equals(rtnCode)) {
                authResponse.setRetCode(rtnCode);
            } else {
                authResponse.setRetCode("AAS_" + rtnCode);
            }
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * Replies not starting with "<" are treated as hex ciphertext. Types "0" and "1" use
     * md5ToUppercase of the password as key, type "2" uses the password unchanged, and other types
     * leave the key empty. The body key is the first 16 characters of md5ToUppercase(key plus a
     * fixed suffix). If decryption throws, the error is only logged and the undecrypted text goes
     * to the parser. Plain replies never set the key, so their imspwd stays as received.
     */
    private CommuAuthResponse parseLoginResult(final Response response, final Map<String, Object> sendData) {
        // 几种返回结果：1、直接返回报文，有可能是加密，有可能是明文 2、直接返回错误码报文
        CommuAuthResponse commuAuthResponse = new CommuAuthResponse();
        LoginInfo loginInfo = (LoginInfo) sendData.get(KEY_LOGIN_INFO);
        String data = response.getData();
        CommuAuthHandler aasParser = new CommuAuthHandler();
        String key = "";

        // 第一步：判断是否为明文
        if (!data.startsWith("<")) {
            try {
                // 第二步：判断动态密码，明文，bms 的加密key
                if ("0".equals(loginInfo.getType())) {
                    // 明文登录
                    key = CipherUtils.md5ToUppercase(loginInfo.getCommunityPassword(), "utf-8");
                } else if ("1".equals(loginInfo.getType())) {
                    // 动态密码登录
                    key = CipherUtils.md5ToUppercase(loginInfo.getCommunityPassword(), "utf-8");
                } else if ("2".equals(loginInfo.getType())) {
                    // bms登录
                    key = loginInfo.getCommunityPassword();
                }
                byte[] decryptKey = CipherUtils.md5ToUppercase(key + "XML_SEC_KEY_PLACEHOLDER", "utf-8")
                		.substring(0, 16).getBytes("utf-8");
                byte[] secretBytes = CipherUtils.hexStringToBytes(data);

                byte[] plainText = CipherUtils.decryptAES(secretBytes, decryptKey);
                // Uses the platform default charset to turn the decrypted bytes back into text.
                data = new String(plainText);
                Logger.i(TAG, "parseLoginResult: data decrypted");
            } catch (UnsupportedEncodingException e) {
                Logger.e(TAG, "Decrypting xml parse error " + e.toString());
            } catch (GeneralSecurityException e) {
                Logger.e(TAG, "Decrypting encoding check failure " + e.toString());
            }
        }

        aasParser.doParse(commuAuthResponse, data);
        // Only when a key exists is imspwd decrypted, with the first 16 characters of the key. A
        // key shorter than 16 characters or a failed decryption makes the method return null
        // instead of a partial response.
        if (!StringUtil.isNullOrEmpty(key)) {
            try {
                // 解密IMSPWD
                byte[] imspwd_byte = null;
				
                imspwd_byte = CipherUtils.decryptAES(CipherUtils.hexStringToBytes(commuAuthResponse.getImspwd()),
                            key.substring(0, 16).getBytes());
                String regPwd = new String(imspwd_byte);
                commuAuthResponse.setImspwd(regPwd);
            } catch (GeneralSecurityException e) {
                commuAuthResponse = null;
            } catch (StringIndexOutOfBoundsException e) {
                commuAuthResponse = null;
            }
        }
        return commuAuthResponse;
    }

    @Override
    protected Request.ContentType getContentType(final int action) {
        // Every action sends XML content.
        return Request.ContentType.XML;
    }

    @Override
    protected Request.RequestMethod getRequestMethod(final int action) {
        // Every action uses POST.
        return Request.RequestMethod.POST;
    }

    @Override
    protected boolean isNeedByte(final int action) {
        // Returns false for every action.
        return false;
    }

    /**
     * Returns null when any hashing step throws. Type "1" sends pintype 6 with the password as
     * both dycpwd and secinfo. Type "0" sends pintype 0 with md5ToUppercase(password) as secinfo
     * and an empty dycpwd. Type "2" sends pintype 7 with sha256Encode(account + password +
     * ENTRY_RANDOM) as secinfo and an empty dycpwd. Any other type keeps pintype 0 and empty
     * strings.
     */
    private String getAasLoginRequeryParamByG3(final Map<String, Object> sendData) {
        String result = null;
        LoginInfo loginInfo = (LoginInfo) sendData.get(KEY_LOGIN_INFO);
        String pwd = loginInfo.getCommunityPassword();

        String verfycode = VERY_CODE;
        String sixFour = "1.0";
        String clienttype = "405";

        // Default sent when the application reports no MAC address.
        String mac = "00-1E-90-33-34-D2";
        String adress =  MyApplication.getInstance().getMacAdress();
        if (!StringUtil.isNullOrEmpty(adress)) {
            mac = adress;
        }
        int pintType = 0;
        String dycpwd = "";
        String secinfo = "";
        if ("1".equals(loginInfo.getType())) {
            // 第一步：动态密码
            pintType = PIN_TYPE_DYMN;
            dycpwd = loginInfo.getCommunityPassword();
            secinfo = dycpwd;
        } else if("0".equals(loginInfo.getType())){
            // 第二步：明文
            pintType = PIN_TYPE_DEFAULT;
            try {
                secinfo = CipherUtils.md5ToUppercase(loginInfo.getCommunityPassword(), "utf-8");
                dycpwd = "";
            } catch (UnsupportedEncodingException e) {
                return result;
            } catch (GeneralSecurityException e) {
                return result;
            }

        }else if ("2".equals(loginInfo.getType())) {
        	
        	 // 第三步：增加BMS登录方式口
        	dycpwd = "";
            secinfo = DecodeUtil.sha256Encode(loginInfo.getAccount() + loginInfo.getCommunityPassword() + ENTRY_RANDOM);
            pintType = PIN_TYPE_BMS;
        }

        try {
            // A failure in this hash also makes the whole body null.
            pwd = CipherUtils.md5ToUppercase(pwd, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return result;
        } catch (GeneralSecurityException e) {
            return result;
        }

        // Unlike the other bodies, this one has no XML declaration before the root element.
        StringBuffer sb = new StringBuffer();
        sb.append("<root>")
        .append("<msisdn>")
        .append(loginInfo.getAccount())
        .append("</msisdn>")
        .append("<random>");
        // The random element is filled only for type "2", matching the ENTRY_RANDOM used in that
        // type's secinfo; other types send it empty.
        if ("2".equals(loginInfo.getType())) {
            sb.append(ENTRY_RANDOM);
        }
        sb.append("</random>")
        .append("<secinfo>")
        .append(secinfo)
        .append("</secinfo>")
        .append("<dycpwd>")
        .append(dycpwd)
        .append("</dycpwd>")
        .append("<version>")
        .append(sixFour)
        .append("</version>")
        .append("<clienttype>")
        .append(clienttype)
        .append("</clienttype>")
        .append("<pintype>")
        .append(pintType)
        .append("</pintype>")
        .append("<cpid>")
        .append("20")
        .append("</cpid>")
        .append("<verfycode>")
        .append(verfycode)
        .append("</verfycode>")
        .append("<requstip>")
        .append(NetWorkUtils.getLocalIpAddress())
        .append("</requstip>")
        .append("<mac>")
        .append(mac)
        .append("</mac>")
        .append("</root>");
        
        result = sb.toString();
        return result;
    }

    private String getAasLogoutRequestParam(final Map<String, Object> sendData) {
        // A missing map entry is appended as the text "null", since StringBuffer writes null that
        // way.
        StringBuffer stringBuffer = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        stringBuffer.append("<root>");
        stringBuffer.append("<msisdn>").append((String) sendData.get(KEY_USERNAME)).append("</msisdn>");
        stringBuffer.append("<userid>").append((String) sendData.get(KEY_USERID)).append("</userid>");
        stringBuffer.append("<token>").append((String) sendData.get(KEY_TOKEN)).append("</token>");
        stringBuffer.append("<loginid>").append((String) sendData.get(KEY_LOGIN_ID)).append("</loginid>");
        stringBuffer.append("</root>");

        return stringBuffer.toString();
    }

    private String getDynamicPwdBody(final Map<String, Object> sendData) {

        // Builds the dynamic password request body; a missing entry also appears as "null".
        StringBuffer stringBuffer = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        stringBuffer.append("<root>");
        stringBuffer.append("<account>").append((String) sendData.get(KEY_ACCOUNT)).append("</account>");
        stringBuffer.append("<random>").append((String) sendData.get(KEY_RANDOM)).append("</random>");
        stringBuffer.append("<mode>").append((String) sendData.get(KEY_MODE)).append("</mode>");
        stringBuffer.append("<reqType>").append((String) sendData.get(KEY_REQTYPE)).append("</reqType>");
        stringBuffer.append("</root>");

        return stringBuffer.toString();
    }

    private String getAuthTokenRefreshRequestParam(final Map<String, Object> sendData) {
        // Builds the token refresh body with the token before the account; a missing entry appears
        // as "null".
        StringBuffer stringBuffer = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        stringBuffer.append("<root>");
        stringBuffer.append("<token>").append((String) sendData.get(KEY_TOKEN)).append("</token>");
        stringBuffer.append("<account>").append((String) sendData.get(KEY_ACCOUNT)).append("</account>");
        stringBuffer.append("</root>");

        return stringBuffer.toString();
    }
}
