/*
 * Sends user feedback to a remote service in one or two HTTP stages, using one FeedbackPort as the
 * state shared between steps. setFeedBackParam must run first: it fills the port with the text,
 * device data, login token and the zip file. feedBackPost(true) first posts the attachment's
 * metadata. When the reply code is "0", it parses the returned upload URL, uploads the zip through
 * PostFile, and then calls feedBackPost(false) to post the feedback form with the fileId the
 * server returned. postDataToWeb copies url, code and fileId from the XML reply into the port, and
 * it turns each failure into a result code instead of throwing.
 */
package com.huawei.g3android.logic.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.logic.model.FeedbackPort;
import com.huawei.g3android.util.XmlParse;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class FeedbackSave {
   /**
    * Holds both the request inputs set by setFeedBackParam and the server's replies written by
    * postDataToWeb and uploadFile, and every step reads and writes this single instance.
    */
   private FeedbackPort feedbackPort = new FeedbackPort();
   private Context context = null;
   /**
    * Replaced by each build method, and the list returned is the same object stored here.
    */
   private ArrayList<NameValuePair> params = null;
   private static final String TAG = "FeedbackSave";
   private boolean uploading;
   
   public FeedbackSave() {
       super();
   }
   
   /**
    * 发送并接收 Response信息  accessorey true 上传附件 false 插入所有信息
    * 
    * @param accessorey true 上传附件 false 插入所有信息
    * @return 返回码
    */
   
   public String feedBackPost(boolean accessorey) {
       ArrayList<NameValuePair> requestXml;
       String resultcode;
       if (accessorey) {
           requestXml = buildFeedAccessory();
           Logger.i(TAG, " FeedbackFileUploadRequestAction--------开始发送 http--------- ");
           // Stage one announces the attachment's name and size, and a reply with code 0 also
           // carries the upload URL that userAccessory parses.
           postDataToWeb(requestXml, "http://feedback-service.example/marketPlat/feedback/outerFeedbackFileUpload.action");
           // postDataToWeb overwrites the code only when the reply has a non-empty code element,
           // so this can still hold a value set earlier on the same instance.
           resultcode = feedbackPort.getResultCode();
           if (resultcode != null) {
               Logger.i(TAG, "FeedbackSave---上传附件返回码-------" + resultcode);
               // Any other code, requestfail included, is returned unchanged, with no upload and
               // no form post.
               if (resultcode.equals("0")) {
                   // On a non-200 status or an exception the upload changes the code to
                   // uploadfail, which is then returned as it is and the form post is skipped.
                   userAccessory();
                   resultcode = feedbackPort.getResultCode();
                   if (!"uploadfail".equals(resultcode)) {
                    // Stage two reuses the fileId stored from the stage-one reply, and its result
                    // replaces the attachment code as the return value.
                    resultcode = feedBackPost(false);
                }
               }
               
           } else {
            // Reached only when a 200 reply had no code element, because every failure path in
            // postDataToWeb sets requestfail.
            resultcode = "(@_@)";
            Logger.e(TAG, "FeedbackSave-------------上传附件异常---------");
           }
       } else {
           requestXml = buildFeedRequset();
           Logger.i(TAG, " FeedbackAction.action--------开始发送 http--------- ");
           postDataToWeb(requestXml, "http://feedback-service.example/marketPlat/feedback/feedback.action");
           resultcode = feedbackPort.getResultCode();
           if (resultcode != null) {
               // Transport failures and non-200 statuses from the form post come back with a 0-
               // prefix, unlike the stage-one failure result.
               if (resultcode.equals("requestfail")) {
                   resultcode = "0-requestfail";
                   Logger.e(TAG, "FeedbackSave-------------用户反馈保存 请求没有响应：---------" + resultcode);
               }else {
                   Logger.i(TAG, "FeedbackSave---用户反馈保存返回-------" + resultcode);
               }

           }else {
               resultcode = "0-(@_@)";
               Logger.i(TAG, "FeedbackSave-------------用户反馈保存异常---------" + resultcode);
           }
       }
       
       return resultcode;
   }
   
   /**
    * 用户上传附件：解析上传地址及参数后上传压缩文件
    */
   private void userAccessory() {
       Map<String, String> map = new HashMap<String, String>();
       
       // The stored URL must contain http and a later ]]. The substring keeps the text between
       // them and throws StringIndexOutOfBoundsException when either marker is missing or ]] comes
       // first.
       String result = feedbackPort.getUrl();
       // 分解url等参数
       result = result.substring(result.indexOf("http"), result.indexOf("]]"));
       
       // For a trimmed value ending in path?code=a&taskID=7, the query part splits into code=a and
       // taskID=7. Pairs with nothing after = are dropped.
       String[] arg = result.split("\\?");
       
       if (arg != null && arg.length > 1) {
           map.put("url", arg[0]);
           String[] uploadArgs = arg[1].split("&");
           if (uploadArgs != null && uploadArgs.length > 0) {
               for (String s : uploadArgs) {
                   String[] lastUploadArgs = s.split("=");
                   if (lastUploadArgs != null && lastUploadArgs.length > 1) {
                       map.put(lastUploadArgs[0], lastUploadArgs[1]);
                   }
               }
           }
       }
       
       // The upload goes to the full trimmed URL, query string included.
       feedbackPort.setUrl(result);
       // With the example the upload code becomes a&taskID=7, and a missing key turns into the
       // text null through string concatenation.
       feedbackPort.setUploadCode(map.get("code") + "&taskID=" + map.get("taskID"));
       
       uploadFile(feedbackPort.getZipFile());
       
   }
   
   /**
    * 上传文件
    * 
    * @param zipFile 压缩文件
    */
   private void uploadFile(File zipFile) {
       String requestUrl = feedbackPort.getUrl();
       uploading = false;
       try {
           Map<String, String> params = new HashMap<String, String>();

           params.put("uploadCode", feedbackPort.getUploadCode());
           params.put("redirectURL", feedbackPort.getRedirectURL());
           params.put("Filename", feedbackPort.getFileName());
           
           Map<String, File> files = new HashMap<String, File>();
           files.put(feedbackPort.getFileName(), zipFile);
           
           // The file part is keyed by the feedback file name, and only status 200 leaves the
           // result code at the 0 from stage one.
           int res = PostFile.post(requestUrl, params, files);
           Logger.d(TAG, "res:" + res);
           if (res == 200) {
               Logger.i(TAG, "uploadFile-------------返回码---------" + res );
           } else {
               feedbackPort.setResultCode("uploadfail");
               Logger.i(TAG, "uploadFile-------------返回码---------" + res);
           }
       } catch (Exception e) {
           feedbackPort.setResultCode("uploadfail");
           e.printStackTrace();
           Logger.e(TAG, "uploadFile-------------异常---------", e);
       }
   }
   
   /**
    * Post本地数据到服务器，服务器返回的数据写入 feedbackPort
    * 
    * @param params 表单参数
    * @param url 请求地址
    */
   private void postDataToWeb(ArrayList<NameValuePair> params,String url) {
       HttpPost httpRequest = new HttpPost(url);
       try {
           Logger.i(TAG, " postDataToWeb--------发送http--------- ");
           httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
           Logger.d(TAG, "params count:" + params.size());
           HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
           Logger.d(TAG, "httpResponse:" + httpResponse);
           // The body is read for every status, so a failing reply's body also shows up in the
           // failure log.
           String strResult = EntityUtils.toString(httpResponse.getEntity());
           int httpresult = httpResponse.getStatusLine().getStatusCode();
           Logger.d(TAG, "httpresult:" + httpresult);
           if (httpresult == 200) {
               // Each of url, code and fileId is copied only when its element is non-empty, so an
               // absent element leaves the port's earlier value in place.
               if (XmlParse.getElemString(strResult, "url").length() != 0) {
                   Logger.d(TAG, "url is not null--" + XmlParse.getElemString(strResult, "url"));
                   feedbackPort.setUrl(XmlParse.getElemString(strResult, "url"));
               }

               if (XmlParse.getElemString(strResult, "code").length() != 0) {
                   Logger.d(TAG, "code is not null--" + XmlParse.getElemString(strResult, "code"));
                   feedbackPort.setResultCode(XmlParse.getElemString(strResult, "code"));
               }

               if (XmlParse.getElemString(strResult, "fileId").length() != 0) {
                   Logger.d(TAG, "fileId is not null--" + XmlParse.getElemString(strResult, "fileId"));
                   feedbackPort.setFileId(XmlParse.getElemString(strResult, "fileId"));
               }

               Logger.d(TAG, "strResult-200:" + strResult);
               Logger.d(TAG, "feedbackPort-200:" + feedbackPort);
               Logger.i(TAG, "postDataToWeb-------------返回http头的参数---------" + strResult);

           } else {// non-200 response
               // Every non-200 status and every exception, both timeout kinds included, becomes
               // requestfail, so callers cannot tell them apart.
               feedbackPort.setResultCode("requestfail");
               Logger.d(TAG, "feedbackPort-requestfail");
               Logger.i(TAG, "postDataToWeb------------- 请求失败---------" + httpresult + strResult);
           }
       } catch (ConnectTimeoutException e) {
           feedbackPort.setResultCode("requestfail");
           Logger.e(TAG, "postDataToWeb----------异常------------", e);
       } catch (SocketTimeoutException e) {
           feedbackPort.setResultCode("requestfail");
           Logger.e(TAG, "postDataToWeb-------------异常---------", e);
       } catch (Exception e) {
           feedbackPort.setResultCode("requestfail");
           Logger.e(TAG, "postDataToWeb-------------异常---------", e);
       }
   }
   
   /**
    * Must be called before feedBackPost, since it fills every field that the two requests send.
    */
   public void setFeedBackParam(Context context, String editcontext, String title,
           String fileName, long length,File file) {
       // Stored first because getVersionName, called below, reads it.
       this.context = context;
       // Requires the application to hold a login, because a null login info throws here.
       String type = MyApplication.getInstance().getLoginInfo().getType();
       feedbackPort.setContent(editcontext);
       feedbackPort.setTitle(title);
       feedbackPort.setFileName(fileName);
       // The cast truncates, so lengths above Integer.MAX_VALUE wrap around; for example,
       // 2147483648 becomes -2147483648.
       feedbackPort.setFileSize((int)(length));
       feedbackPort.setClientType("Android");
       feedbackPort.setDevice(Build.MODEL);
       feedbackPort.setOs("android"+" "+Build.VERSION.RELEASE);
       feedbackPort.setProduct("G3");

       // Login type 0 and types 1 or 2 map to two token types, and any other type leaves the token
       // type as it was.
       if ("0".equals(type)) {
           feedbackPort.setTokenType("shequ");
       } else if ("1".equals(type)
               || "2".equals(type)) {
           feedbackPort.setTokenType("feixin");
       }
       feedbackPort.setToken(MyApplication.getInstance().getLoginInfo().getToken());
       feedbackPort.setClientVersion(getVersionName());
       // 压缩文件
       feedbackPort.setZipFile(file);
   }
   
   /**
    * 用户反馈保存 参数设置
    * 
    * @return 请求参数
    */
   private ArrayList<NameValuePair> buildFeedRequset() {
       // Builds eleven form fields for stage two, with browser sent as a single space and fileId
       // taken from whatever the stage-one reply stored.
       params = new ArrayList<NameValuePair>();
       params.add(new BasicNameValuePair("product", feedbackPort.getProduct()));
       params.add(new BasicNameValuePair("clientType", feedbackPort.getClientType()));
       params.add(new BasicNameValuePair("clientVersion", feedbackPort.getClientVersion()));
       params.add(new BasicNameValuePair("device", feedbackPort.getDevice()));
       params.add(new BasicNameValuePair("os", feedbackPort.getOs()));
       params.add(new BasicNameValuePair("browser", " "));
       params.add(new BasicNameValuePair("title", feedbackPort.getTitle()));

       params.add(new BasicNameValuePair("content", feedbackPort.getContent()));
       params.add(new BasicNameValuePair("fileId", feedbackPort.getFileId()));

       params.add(new BasicNameValuePair("tokenType", feedbackPort.getTokenType()));
       params.add(new BasicNameValuePair("token", feedbackPort.getToken()));
       
       Logger.i(TAG, "buildFeedRequset------------- 插入保存用户信息 xml---------");
       return params;
   }
   
   /**
    * 用户反馈上传附件 参数设置
    * 
    * @return 请求参数
    */
   private ArrayList<NameValuePair> buildFeedAccessory() {
       // Builds the stage-one fields, with the file size sent as the decimal text of the int
       // stored by setFeedBackParam.
       params = new ArrayList<NameValuePair>();
       params.add(new BasicNameValuePair("product", feedbackPort.getProduct()));
       params.add(new BasicNameValuePair("tokenType", feedbackPort.getTokenType()));
       params.add(new BasicNameValuePair("token", feedbackPort.getToken()));
       params.add(new BasicNameValuePair("fileName", feedbackPort.getFileName()));
       params.add(new BasicNameValuePair("fileSize", String.valueOf(feedbackPort.getFileSize())));

       Logger.i(TAG, "buildFeedAccessory------------- 上传文件时前置xml---------");
       return params;
   }
   
   /**
    * Get版本号
    * 
    * @return 版本名
    */
   private String getVersionName() {
       // Never returns null: a missing package or an empty or null version name both yield an
       // empty string.
       String version = "";
       try {   
           PackageManager packageManager = context.getPackageManager(); 
           PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);   
           version = packInfo.versionName; 
           if (version == null || version.length() <= 0) {
            return "";
        }
       } catch (PackageManager.NameNotFoundException e) {   
           e.printStackTrace();
       }
       return version;
   }
}
