/*
 * Sends requests to a subscription back end over HTTP for one mobile number and access token, and
 * wraps each reply in a ResultMessage for the caller. Every public method follows the same path:
 * it builds a fresh client from getCustHttpClient, builds the request body with ContentBuilder,
 * posts it through a SubMiniPostMethod, parses the response stream back through ContentBuilder,
 * and maps the parsed return code onto the ResultMessage. Timeouts become the code "timeout", any
 * other exception becomes "error", and the client's connection manager is shut down in finally. No
 * state is shared between calls, so the methods can be called in any order and from any thread.
 */
package com.huawei.g3android.logic.fee;

import com.huawei.g3android.logic.fee.bean.ApplyPrivilege;
import com.huawei.g3android.logic.fee.bean.ApplyServiceNew;
import com.huawei.g3android.logic.fee.bean.Common;
import com.huawei.g3android.logic.fee.bean.CurrentPkgInfo;
import com.huawei.g3android.logic.fee.bean.DataInfoMon;
import com.huawei.g3android.logic.fee.bean.FreePkgType;
import com.huawei.g3android.logic.fee.bean.MarketingActivitiesRet;
import com.huawei.g3android.logic.fee.bean.Orderation;
import com.huawei.g3android.logic.model.PubConstants;
import com.huawei.g3android.logic.model.ResultMessage;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 事务管理器
 * 
 * 
 */
public final class SubProxyManager
{
    /**
     * The constructor is private and there are no instance members, so the class is used only
     * through its static methods.
     */
    private SubProxyManager()
    {
    }
    
    /**
     * Log tag passed to every Logger call in this class.
     */
    private final static String TAG = "SubProxyManager";
    
    /**
     * 申请赠送月费套餐接口
     * 
     */
    public static ResultMessage<ApplyPrivilege> applyPrivilege(String msisdn, String token, int operType,
        String privID, String source)
    {
        // 返回对象
        ResultMessage<ApplyPrivilege> rm = new ResultMessage<ApplyPrivilege>();
        
        // Each call builds its own client and connection manager, and the finally block shuts that
        // manager down. A client therefore never outlives the call that created it.
        HttpClient httpClient = getCustHttpClient();
        
        try
        {
            SubMiniPostMethod httpPost =
                new SubMiniPostMethod(PubConstants.SubMiniConstant.SERVURL_MINI_ApplyPrivilege, msisdn, token);
            StringEntity reqEntity;
            // The XML request body is built from all four business arguments. The token goes only
            // into the post method, not into this body.
            String xmlRequest = ContentBuilder.buildApplyPrivlegeReq(msisdn, operType, privID, source);
            
            Logger.i(TAG, "SubProxyManager applyPrivilege() request=" + xmlRequest);
            // The body is encoded as UTF-8, matching the content charset that getCustHttpClient
            // sets on the client parameters.
            reqEntity = new StringEntity(xmlRequest, "utf-8");
            httpPost.setEntity(reqEntity);
            
            // This call blocks until the reply arrives or a timeout from getCustHttpClient fires:
            // 5000 ms to connect, 10000 ms per socket read. The HTTP status is not checked here,
            // so the body is parsed whatever the status is.
            HttpResponse response = httpClient.execute(httpPost);
            // If the response has no entity, getEntity() returns null and the next call throws a
            // NullPointerException. The generic catch below then sets the code "error".
            ApplyPrivilege aprivilege = ContentBuilder.buildApplyPrivlegeRtn(response.getEntity().getContent());
            
            Logger.i(TAG, "SubProxyManager applyPrivilege() return=" + aprivilege);
            // A return code of "0" is copied through unchanged. Any other value gets the prefix
            // "SUB_", so a returned "1001" becomes "SUB_1001" and a null return code becomes
            // "SUB_null". Callers can tell these back-end codes apart from "timeout" and "error".
            if (!"0".equals(aprivilege.getRetn()))
            {
                rm.setRetCode("SUB_" + aprivilege.getRetn());
            }
            else
            {
                rm.setRetCode(aprivilege.getRetn());
            }
            // The parsed object is attached on both branches, so a caller can still read the
            // details of a back-end failure.
            rm.setRetObj(aprivilege);
            
        }
        catch (ConnectTimeoutException ce)
        {
            // The two timeout catches must come before the generic Exception catch. Java rejects a
            // catch clause for a subclass that follows one for its superclass.
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager applyPrivilege() ConnectTimeoutException");
        }
        catch (SocketTimeoutException se)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager applyPrivilege() SocketTimeoutException");
        }
        catch (Exception e)
        {
            // This catch covers request-building, encoding, I/O and parsing failures alike. In
            // those cases retObj is never set.
            rm.setRetCode("error");
            Logger.e(TAG, "SubProxyManager applyPrivilege() ERROR=" + e.toString());
        }
        finally
        {
            // Runs on every path, including the early returns taken on a non-200 status. It shuts
            // down the client's connection manager, releasing its pool and connections.
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
            }
        }
        
        // Exceptions are caught above, so the method always returns rm, carrying exactly one of:
        // "0", "SUB_<code>", "timeout" or "error".
        return rm;
    }
    
    /**
     * 查询订购关系接口
     * 
     */
    public static ResultMessage<Orderation> getOrderation(String msisdn, String token)
    {
        // 返回对象
        ResultMessage<Orderation> rm = new ResultMessage<Orderation>();
        
        // Same request cycle as applyPrivilege, with a fresh client shut down in finally.
        HttpClient httpClient = getCustHttpClient();
        
        try
        {
            SubMiniPostMethod httpPost =
                new SubMiniPostMethod(PubConstants.SubMiniConstant.SERVURL_MINI_GetOrderation, msisdn, token);
            StringEntity reqEntity;
            // The body for this query needs only the number. The token travels separately through
            // the post method.
            String strRequestBody = ContentBuilder.buildOrderationReq(msisdn);
            
            Logger.i(TAG, "SubProxyManager getOrderation() request=" + strRequestBody);
            reqEntity = new StringEntity(strRequestBody, "utf-8");
            httpPost.setEntity(reqEntity);
            
            HttpResponse response = httpClient.execute(httpPost);
            Orderation oration = ContentBuilder.buildOrderationRtn(response.getEntity().getContent());
            // The account on the parsed result is set to the number that was queried, so later
            // code can tell whose subscriptions these are.
            oration.setAccount(msisdn);
            Logger.i(TAG, "SubProxyManager getOrderation() return=" + oration);
            // Same mapping as applyPrivilege: "0" is kept as is, anything else becomes "SUB_" plus
            // the code.
            if (!"0".equals(oration.getRetn()))
            {
                rm.setRetCode("SUB_" + oration.getRetn());
            }
            else
            {
                rm.setRetCode(oration.getRetn());
            }
            rm.setRetObj(oration);
            
        }
        catch (ConnectTimeoutException ce)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager getOrderation() ConnectTimeoutException");
        }
        catch (SocketTimeoutException se)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager getOrderation() SocketTimeoutException");
        }
        catch (Exception e)
        {
            rm.setRetCode("error");
            Logger.e(TAG, "SubProxyManager getOrderation() error=" + e.toString());
        }
        finally
        {
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
            }
        }
        // Always returns rm; the code is one of "0", "SUB_<code>", "timeout" or "error".
        return rm;
    }
    
    /**
     * Posts a service request for the given operType. Unlike the methods above, the return code is
     * set only when the back end reports a failure.
     */
    public static ResultMessage<ApplyServiceNew> applyServiceNew(String msisdn, String token, String operType)
    {
        
        ResultMessage<ApplyServiceNew> message = new ResultMessage<ApplyServiceNew>();
        // serviceCode and cityCode are fixed literals here and are passed unchanged into the
        // request body. Callers cannot choose them.
        String serviceCode = "g3called";
        String cityCode = "10005";
        
        HttpClient httpClient = getCustHttpClient();
        
        try
        {
            // This URL constant is shared by applyServiceNew, applyFreePkg, getCurrentPkgInfo and
            // getFreePkgType. The request body is what tells those operations apart.
            SubMiniPostMethod httpPost =
                new SubMiniPostMethod(PubConstants.SubMiniConstant.SERVURL_MINI_OLD, msisdn, token);
            StringEntity reqEntity;
            String strRequestBody = ContentBuilder.buildApplyServiceNewReq(msisdn, operType, serviceCode, cityCode);
            
            Logger.i(TAG, "req " + strRequestBody);
            
            reqEntity = new StringEntity(strRequestBody, "utf-8");
            httpPost.setEntity(reqEntity);
            
            HttpResponse response = httpClient.execute(httpPost);
            ApplyServiceNew apply = ContentBuilder.buildApplyServiceNewRtn(response.getEntity().getContent());
            
            // Only a non-"0" result writes a code. On success, retCode keeps whatever value
            // ResultMessage starts with, so a caller testing for success must allow for that.
            if (!"0".equals(apply.getRetn()))
            {
                message.setRetCode("SUB_" + apply.getRetn());
            }
            // The parsed object is attached whether the back end reported success or failure.
            message.setRetObj(apply);
            
        }
        catch (ConnectTimeoutException ce)
        {
            message.setRetCode("timeout");
            Logger.e(TAG, "Exec applyServiceNew connect timeout " + ce.toString());
        }
        catch (SocketTimeoutException se)
        {
            message.setRetCode("timeout");
            Logger.e(TAG, "Exec applyServiceNew read timeout " + se.toString());
        }
        catch (Exception e)
        {
            message.setRetCode("error");
            Logger.e(TAG, "Exec applyServiceNew other error " + e.toString());
        }
        finally
        {
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
            }
        }
        
        return message;
    }
    
    /**
     * Reports the outcome of the request as a Boolean in retObj rather than as a parsed bean.
     */
    public static ResultMessage<Boolean> applyFreePkg(String msisdn, String token, String strCallType)
    {
        
        ResultMessage<Boolean> message = new ResultMessage<Boolean>();
        // Fixed city code, the same literal used in applyServiceNew.
        String cityCode = "10005";
        
        HttpClient httpClient = getCustHttpClient();
        
        try
        {
            SubMiniPostMethod httpPost =
                new SubMiniPostMethod(PubConstants.SubMiniConstant.SERVURL_MINI_OLD, msisdn, token);
            StringEntity reqEntity;
            String strRequestBody = ContentBuilder.buildApplyFreePkgReq(msisdn, strCallType, cityCode);
            
            Logger.i(TAG, "req " + strRequestBody);
            
            reqEntity = new StringEntity(strRequestBody, "utf-8");
            httpPost.setEntity(reqEntity);
            
            HttpResponse response = httpClient.execute(httpPost);
            // The parser here returns only the back end's return-code string, not a bean.
            String strRtn = ContentBuilder.buildApplyFreePkgRtn(response.getEntity().getContent());
            
            // A code of "3" gives retCode "SUB_3" and retObj false. A code of "0" gives retObj
            // true and leaves retCode unset by this method.
            if (!"0".equals(strRtn))
            {
                message.setRetCode("SUB_" + strRtn);
                // On timeout or error the catches never set retObj, so a caller can see a null
                // Boolean as well as true or false.
                message.setRetObj(false);
            }
            else{
                message.setRetObj(true);
            }
        }
        catch (ConnectTimeoutException ce)
        {
            message.setRetCode("timeout");
            Logger.e(TAG, "Exec applyFreePkg connect timeout " + ce.toString());
        }
        catch (SocketTimeoutException se)
        {
            message.setRetCode("timeout");
            Logger.e(TAG, "Exec applyFreePkg read timeout " + se.toString());
        }
        catch (Exception e)
        {
            message.setRetCode("error");
            Logger.e(TAG, "Exec applyFreePkg other error " + e.toString());
        }
        finally
        {
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
            }
        }
        
        return message;
    }
    
    /**
     * Queries the current package information for the number. On a back-end failure the response's
     * description is copied into the message.
     */
    public static ResultMessage<CurrentPkgInfo> getCurrentPkgInfo(String msisdn, String token)
    {
        ResultMessage<CurrentPkgInfo> message = new ResultMessage<CurrentPkgInfo>();
        
        HttpClient httpClient = getCustHttpClient();
        
        try
        {
            SubMiniPostMethod httpPost =
                new SubMiniPostMethod(PubConstants.SubMiniConstant.SERVURL_MINI_OLD, msisdn, token);
            StringEntity reqEntity;
            // The request carries only the number. Which operation it is comes from the body,
            // because the URL is the shared one.
            String strRequestBody = ContentBuilder.buildCurrentPkgInfoReq(msisdn);
            
            Logger.i(TAG, "req " + strRequestBody);
            
            reqEntity = new StringEntity(strRequestBody, "utf-8");
            httpPost.setEntity(reqEntity);
            
            HttpResponse response = httpClient.execute(httpPost);
            CurrentPkgInfo pkgInfo = ContentBuilder.buildCurrentPkgInfoRtn(response.getEntity().getContent());
            // A non-"0" code gives "SUB_" plus that code. The response's desc text goes into the
            // message so a caller can show why the request failed.
            if (!"0".equals(pkgInfo.getRetn()))
            {
                message.setRetCode("SUB_" + pkgInfo.getRetn());
                message.setMessage(pkgInfo.getDesc());
            }
            // The parsed info is attached even when the code signals failure.
            message.setRetObj(pkgInfo);
            
        }
        catch (ConnectTimeoutException ce)
        {
            message.setRetCode("timeout");
            Logger.e(TAG, "Exec getCurrentPkgInfo connect timeout " + ce.toString());
        }
        catch (SocketTimeoutException se)
        {
            message.setRetCode("timeout");
            Logger.e(TAG, "Exec getCurrentPkgInfo read timeout " + se.toString());
        }
        catch (Exception e)
        {
            // Unlike the other methods, this one also prints the stack trace before logging and
            // setting "error".
            e.printStackTrace();
            message.setRetCode("error");
            Logger.e(TAG, "Exec getCurrentPkgInfo other error " + e.toString());
        }
        finally
        {
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
            }
        }
        
        return message;
    }
    
    /**
     * 查询用户可办理的流量包类型
     * 
     */
    
    public static ResultMessage<FreePkgType> getFreePkgType(String msisdn, String token)
    {
        // Queries which package types the number may apply for, using the shared URL and the same
        // request cycle.
        ResultMessage<FreePkgType> rm = new ResultMessage<FreePkgType>();
        
        HttpClient httpClient = getCustHttpClient();
        
        try
        {
            SubMiniPostMethod httpPost =
                new SubMiniPostMethod(PubConstants.SubMiniConstant.SERVURL_MINI_OLD, msisdn, token);
            StringEntity reqEntity;
            String xmlRequest = ContentBuilder.buildFreePkgTypeReq(msisdn);
            
            Logger.i(TAG, "SubProxyManager getFreePkgType() request=" + xmlRequest);
            reqEntity = new StringEntity(xmlRequest, "utf-8");
            httpPost.setEntity(reqEntity);
            
            HttpResponse response = httpClient.execute(httpPost);
            FreePkgType freePkgType = ContentBuilder.buildFreePkgTypeRtn(response.getEntity().getContent());
            
            Logger.i(TAG, "SubProxyManager getFreePkgType() return=" + freePkgType);
            // Same failure mapping as getCurrentPkgInfo: "SUB_" plus the code, with the desc text
            // as the message.
            if (!"0".equals(freePkgType.getRetn()))
            {
                rm.setRetCode("SUB_" + freePkgType.getRetn());
                rm.setMessage(freePkgType.getDesc());
            }
            // The parsed object is set on every path that gets past parsing.
            rm.setRetObj(freePkgType);
            
        }
        catch (ConnectTimeoutException ce)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager getFreePkgType() conntimeout=" + ce.toString());
        }
        catch (SocketTimeoutException se)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager getFreePkgType() sockettimeout=" + se.toString());
        }
        catch (Exception e)
        {
            rm.setRetCode("error");
            Logger.e(TAG, "SubProxyManager getFreePkgType() error=" + e.toString());
        }
        finally
        {
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
            }
        }
        
        return rm;
    }
    
    /**
     * 资费余量
     */
    public static ResultMessage<DataInfoMon> getDataInfoMon(String msisdn, String token)
    {
        // 返回对象
        ResultMessage<DataInfoMon> rm = new ResultMessage<DataInfoMon>();
        
        // Queries the number's usage and remaining allowances through its own URL constant.
        HttpClient httpClient = getCustHttpClient();
        
        try
        {
            SubMiniPostMethod httpPost =
                new SubMiniPostMethod(PubConstants.SubMiniConstant.SERVURL_MINI_GetDataInfoMon, msisdn, token);
            StringEntity reqEntity;
            String strRequestBody = ContentBuilder.buildDataInfoMonReq(msisdn);
            
            Logger.i(TAG, "SubProxyManager getDataInfoMon() request=" + strRequestBody);
            reqEntity = new StringEntity(strRequestBody, "utf-8");
            httpPost.setEntity(reqEntity);
            
            HttpResponse response = httpClient.execute(httpPost);
            
            DataInfoMon dataInfoMon = ContentBuilder.buildDataInfoMonRtn(response.getEntity().getContent());
            // The parsed result is tagged with the queried number, as in getOrderation.
            dataInfoMon.setAccount(msisdn);
            Logger.i(TAG, "SubProxyManager getDataInfoMon() return=" + dataInfoMon);
            // Failure sets both the prefixed code and the description. Success leaves retCode as
            // ResultMessage starts with.
            if (!"0".equals(dataInfoMon.getRetn()))
            {
                rm.setRetCode("SUB_" + dataInfoMon.getRetn());
                rm.setMessage(dataInfoMon.getDesc());
                
            }
            rm.setRetObj(dataInfoMon);
            
        }
        catch (ConnectTimeoutException ce)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager getDataInfoMon() ConnectTimeoutException");
        }
        catch (SocketTimeoutException se)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager getDataInfoMon() SocketTimeoutException");
        }
        catch (Exception e)
        {
            rm.setRetCode("error");
            // The exception object is passed to the logger itself rather than turned into a
            // string.
            Logger.e(TAG, "SubProxyManager getDataInfoMon() error", e);
        }
        finally
        {
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return rm;
    }
    
    /**
     * 营销活动查询
     */
    public static ResultMessage<MarketingActivitiesRet> getMarketingActivities(String msisdn, String token,
        String strReqSource)
    {
        // Queries marketing activities for the number. Unlike the earlier methods, this one checks
        // the HTTP status before parsing.
        ResultMessage<MarketingActivitiesRet> rm = new ResultMessage<MarketingActivitiesRet>();
        
        HttpClient httpClient = getCustHttpClient();
        
        try
        {
            SubMiniPostMethod httpPost =
                new SubMiniPostMethod(PubConstants.SubMiniConstant.SERVURL_MINI_GetMarketingActivities, msisdn, token);
            // strReqSource is forwarded into the request body along with the number.
            String strRequestBody = ContentBuilder.buildGetMarketingActivitiesReq(msisdn, strReqSource);
            
            Logger.i(TAG, "SubProxyManager getMarketingActivities() request=" + strRequestBody);
            HttpEntity reqEntity = new StringEntity(strRequestBody, "utf-8");
            httpPost.setEntity(reqEntity);
            
            HttpResponse response = httpClient.execute(httpPost);
            // Any status other than 200, for example 500, ends the call with "error" without
            // parsing the body. Even a 3xx reply that was not followed counts as an error.
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != 200)
            {
                if (httpClient != null)
                {
                    // Expired pooled connections are closed before the early return, and the
                    // finally block still shuts down the whole manager afterwards.
                    httpClient.getConnectionManager().closeExpiredConnections();
                }
                rm.setRetCode("error");
                Logger.i(TAG, "getMarketingActivities statusCode Error:" + statusCode);
                // This early return still runs the finally block, so the client is shut down on
                // this path too.
                return rm;
            }
            
            // The same parser handles both the query reply and the apply reply from
            // applyMarketingActivities.
            MarketingActivitiesRet mar = ContentBuilder.buildMarketingActivitiesRtn(response.getEntity().getContent());
            // The result is tagged with the number here. The apply path below does not do this.
            mar.setAccount(msisdn);
            Logger.i(TAG, "getMarketingActivities:" + mar.toString());
            // A non-"0" code becomes "SUB_" plus the code, with desc as the message.
            if (!"0".equals(mar.getRetn()))
            {
                rm.setRetCode("SUB_" + mar.getRetn());
                rm.setMessage(mar.getDesc());
            }
            rm.setRetObj(mar);
            
        }
        catch (ConnectTimeoutException ce)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager getMarketingActivities() ConnectTimeoutException");
        }
        catch (SocketTimeoutException se)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager getMarketingActivities() SocketTimeoutException");
        }
        catch (Exception e)
        {
            rm.setRetCode("error");
            Logger.e(TAG, "SubProxyManager getMarketingActivities() error=" + e.toString());
        }
        finally
        {
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
            }
        }
        
        return rm;
    }
    
    /**
     * 营销活动办理
     */
    public static ResultMessage<MarketingActivitiesRet> applyMarketingActivities(String msisdn, String token,
        String strMktResInstCodeNew, String isShowVerifyCode, String strReqSource)
    {
        // Applies for a marketing activity, posting to its own URL. It uses the same status check
        // and parsing as getMarketingActivities.
        ResultMessage<MarketingActivitiesRet> rm = new ResultMessage<MarketingActivitiesRet>();
        
        HttpClient httpClient = getCustHttpClient();
        
        try
        {
            SubMiniPostMethod httpPost =
                new SubMiniPostMethod(
                    PubConstants.SubMiniConstant.SERVURL_MINI_ApplyMarketingActivities, msisdn, token);
            // The activity code, the isShowVerifyCode flag and the request source all go into the
            // XML body, passed on as strings without checking them here.
            String strRequestBody =
                ContentBuilder.buildApplyMarketingActivitiesReq(msisdn, strMktResInstCodeNew, isShowVerifyCode,
                    strReqSource);
            
            Logger.i(TAG, "SubProxyManager applyMarketingActivities() request=" + strRequestBody);
            HttpEntity reqEntity = new StringEntity(strRequestBody, "utf-8");
            httpPost.setEntity(reqEntity);
            
            HttpResponse response = httpClient.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            // A status other than 200 gives "error" with no parsed object, just as in
            // getMarketingActivities.
            if (statusCode != 200)
            {
                if (httpClient != null)
                {
                    httpClient.getConnectionManager().closeExpiredConnections();
                }
                rm.setRetCode("error");
                Logger.i(TAG, "applyMarketingActivities statusCode Error:" + statusCode);
                return rm;
            }
            
            // The parsed result is not tagged with an account, unlike getMarketingActivities.
            MarketingActivitiesRet mar = ContentBuilder.buildMarketingActivitiesRtn(response.getEntity().getContent());
            Logger.i(TAG, "applyMarketingActivities:" + mar.toString());
            // Same mapping: "SUB_" plus the code and desc when the code is not "0".
            if (!"0".equals(mar.getRetn()))
            {
                rm.setRetCode("SUB_" + mar.getRetn());
                rm.setMessage(mar.getDesc());
            }
            rm.setRetObj(mar);
            
        }
        catch (ConnectTimeoutException ce)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager getMarketingActivities() ConnectTimeoutException");
        }
        catch (SocketTimeoutException se)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager getMarketingActivities() SocketTimeoutException");
        }
        catch (Exception e)
        {
            rm.setRetCode("error");
            Logger.e(TAG, "SubProxyManager getMarketingActivities() error=" + e.toString());
        }
        finally
        {
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
            }
        }
        
        return rm;
    }
    
    /**
     * 公共属性查询接口
     */
    public static ResultMessage<Common> getCommon(String account, String token, String flags, String source)
    {
        // Queries common attributes for an account. Which attributes are requested is set by flags
        // and source, which are passed through to the request body.
        ResultMessage<Common> rm = new ResultMessage<Common>();
        
        HttpClient httpClient = getCustHttpClient();
        
        try
        {
            SubMiniPostMethod httpPost =
                new SubMiniPostMethod(PubConstants.SubMiniConstant.SERVURL_MINI_Common, account, token);
            // flags and source are sent unchanged. Their meaning is defined by ContentBuilder and
            // the back end.
            String strCommonReq = ContentBuilder.buildCommonReq(account, flags, source);
            
            Logger.i(TAG, "SubProxyManager CommonReq() request=" + strCommonReq);
            HttpEntity reqEntity = new StringEntity(strCommonReq, "utf-8");
            httpPost.setEntity(reqEntity);
            
            HttpResponse response = httpClient.execute(httpPost);
            
            int statusCode = response.getStatusLine().getStatusCode();
            // As in the marketing methods, a status other than 200 returns "error" before the body
            // is read.
            if (statusCode != 200)
            {
                if (httpClient != null)
                {
                    httpClient.getConnectionManager().closeExpiredConnections();
                }
                rm.setRetCode("error");
                Logger.i(TAG, "CommonReq statusCode Error:" + statusCode);
                return rm;
            }
            
            // The body is parsed only after a 200 status.
            Common common = ContentBuilder.buildCommonRtn(response.getEntity().getContent());
            Logger.i(TAG, "SubProxyManagerCommonReq() Retn:=" + common.toString());
            // A non-"0" code becomes "SUB_" plus the code and the description becomes the message.
            // On success retCode is left unset by this method.
            if (!"0".equals(common.getRetn()))
            {
                rm.setRetCode("SUB_" + common.getRetn());
                rm.setMessage(common.getDesc());
            }
            rm.setRetObj(common);
            
        }
        catch (ConnectTimeoutException ce)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager CommonReq() ConnectTimeoutException");
        }
        catch (SocketTimeoutException se)
        {
            rm.setRetCode("timeout");
            Logger.e(TAG, "SubProxyManager CommonReq() SocketTimeoutException");
        }
        catch (Exception e)
        {
            rm.setRetCode("error");
            Logger.e(TAG, "SubProxyManager CommonReq() error=" + e.toString());
        }
        finally
        {
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
            }
        }
        
        return rm;
    }
    
    // 获取自定义的httpclient
    private static HttpClient getCustHttpClient()
    {
        // Builds a new client on every call. The caller owns it and must shut down its connection
        // manager, as each public method does in finally.
        HttpClient customerHttpClient = null;
        try
        {
            // 使用系统默认的证书校验和主机名校验
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            
            // These parameters go to both the connection manager and the client, so HTTP/1.1, the
            // UTF-8 content charset and the timeouts apply to every request the client makes.
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            
            // Connecting for longer than 5000 ms throws the ConnectTimeoutException that callers
            // map to "timeout".
            HttpConnectionParams.setConnectionTimeout(params, 5000);
            // A read that waits longer than 10000 ms for data throws the SocketTimeoutException
            // that callers also map to "timeout".
            HttpConnectionParams.setSoTimeout(params, 10000);
            
            // Plain sockets are registered for http on port 80 and the SSL factory for https on
            // port 443. A URL using any other scheme cannot be executed by this client.
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));
            
            // A thread-safe pooled manager backs the client even though each client serves a
            // single request and is then shut down.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);
            
            // The client is built from the same parameters and manager, so every request goes
            // through the scheme registry above.
            customerHttpClient = new DefaultHttpClient(ccm, params);
        }
        catch (Exception e)
        {
            // If setup fails, a plain DefaultHttpClient is returned instead. It lacks the
            // parameters and scheme registry configured above.
            customerHttpClient = new DefaultHttpClient();
        }
        
        // Both paths assign a client, so the result is never null.
        return customerHttpClient;
    }
}
