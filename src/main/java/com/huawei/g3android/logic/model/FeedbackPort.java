/*
 * A plain holder for the values of one feedback upload: the form fields a caller fills in, and the
 * answers it copies back from the server. The class has no logic of its own. No method checks or
 * converts a value, so each field stays null until a caller sets it, and fileSize stays 0. Most
 * fields have a matching getter and setter. toString prints only part of the fields.
 */
package com.huawei.g3android.logic.model;

import java.io.File;

/**
 * What one feedback upload sends and what the feedback server answers: the form fields of the
 * three steps, the upload address and code from step 1, and the result code of the last step.
 */
public class FeedbackPort
{
    /** 结果码，未收到应答时为null */
    private String resultCode;
    
    private String url;
    
    private String uploadCode;
    
    /**
     * This field is read through getRedirectURL, and this class has no setter for it.
     */
    private String redirectURL;
    
    private String fileName;
    
    /**
     * A plain int, so a size above Integer.MAX_VALUE cannot be stored here.
     */
    private int fileSize;
    
    private String fileId;
    
    private String content;
    
    private String title;
    
    private String clientType;
    
    /**
     * device, os and product are free strings, and no format is enforced on them here.
     */
    private String device;
    
    private String os;
    
    private String product;
    
    private String tokenType;
    
    private String token;
    
    private String clientVersion;
    
    private File zipFile;
    
    public String getResultCode()
    {
        return resultCode;
    }
    
    public void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public void setUrl(String url)
    {
        this.url = url;
    }
    
    public String getUploadCode()
    {
        return uploadCode;
    }
    
    public void setUploadCode(String uploadCode)
    {
        this.uploadCode = uploadCode;
    }
    
    public String getRedirectURL()
    {
        return redirectURL;
    }
    
    public String getFileName()
    {
        return fileName;
    }
    
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
    
    public int getFileSize()
    {
        return fileSize;
    }
    
    /**
     * There is no range check, so a negative or zero size is stored as given.
     */
    public void setFileSize(int fileSize)
    {
        this.fileSize = fileSize;
    }
    
    public String getFileId()
    {
        return fileId;
    }
    
    public void setFileId(String fileId)
    {
        this.fileId = fileId;
    }
    
    public String getContent()
    {
        return content;
    }
    
    public void setContent(String content)
    {
        this.content = content;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public String getClientType()
    {
        return clientType;
    }
    
    public void setClientType(String clientType)
    {
        this.clientType = clientType;
    }
    
    public String getDevice()
    {
        return device;
    }
    
    public void setDevice(String device)
    {
        this.device = device;
    }
    
    public String getOs()
    {
        return os;
    }
    
    public void setOs(String os)
    {
        this.os = os;
    }
    
    public String getProduct()
    {
        return product;
    }
    
    public void setProduct(String product)
    {
        this.product = product;
    }
    
    public String getTokenType()
    {
        return tokenType;
    }
    
    public void setTokenType(String tokenType)
    {
        this.tokenType = tokenType;
    }
    
    public String getToken()
    {
        return token;
    }
    
    public void setToken(String token)
    {
        this.token = token;
    }
    
    public String getClientVersion()
    {
        return clientVersion;
    }
    
    public void setClientVersion(String clientVersion)
    {
        this.clientVersion = clientVersion;
    }
    
    public File getZipFile()
    {
        return zipFile;
    }
    
    public void setZipFile(File zipFile)
    {
        this.zipFile = zipFile;
    }
    
    /**
     * Only resultCode, url, uploadCode, fileName, fileSize, fileId, title, clientVersion, device
     * and os are printed. content, token, tokenType, clientType, product, redirectURL and zipFile
     * are left out, so a field added to the class also has to be added here to show in logs.
     */
    @Override
    public String toString()
    {
        return "FeedbackPort [resultCode=" + resultCode + ", url=" + url + ", uploadCode=" + uploadCode
                + ", fileName=" + fileName + ", fileSize=" + fileSize + ", fileId=" + fileId + ", title=" + title
                + ", clientVersion=" + clientVersion + ", device=" + device + ", os=" + os + "]";
    }
}
