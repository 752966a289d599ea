package com.huawei.g3android.logic.fee.bean;

import java.io.Serializable;

/**
 * 资费变更
 * 
 */
public class Orderation implements Serializable
{
    
    /**
     * The id is fixed, so a serialized instance still reads back after fields are added; changing
     * the value makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Every field is a plain String with no parsing or checks, so dates and IDs are kept exactly
     * as they were set, and any field may be null.
     */
    private String account;
    
    /**
     * 表单号 formnum
     */
    private String formnum;
    
    /**
     * 操作受理号 retn
     */
    private String retn;
    
    /**
     * 操作信息 desc
     */
    private String desc;
    
    /**
     * 当前月资费计划ID privID
     */
    private String privID;
    
    /**
     * 原有资费失效日期 oldPrivEnddate
     */
    private String oldPrivEnddate;
    
    /**
     * 订购的流量管控规则 addNtDsk
     */
    private String addNtDsk;
    
    /**
     * 次月资费计划ID nextPrivID
     */
    private String nextPrivID;
    
    /**
     * 次月资费计划生效日期 nextPrivStartdate
     */
    private String nextPrivStartdate;
    
    /**
     * 次月订购的流量管控规则 nextAddNtDsk
     */
    private String nextAddNtDsk;
    
    /**
     * 用户类型 userType
     */
    private String userType;
    
    /**
     * 生效日期 statusdate
     */
    private String statusdate;
    
    /**
     * 办理品牌编码 brand
     */
    private String brand;
    
    /**
     * 套餐网方类型 netchat
     */
    private String netchat;
    
    /**
     * get account.
     * 
     * @return
     *         the account
     */
    public String getAccount()
    {
        return account;
    }
    
    /**
     * set the account.
     * 
     * @param account
     *            the account to set
     */
    public void setAccount(String account)
    {
        this.account = account;
    }
    
    /**
     * get formnum.
     * 
     * @return
     *         the formnum
     */
    public String getFormnum()
    {
        return formnum;
    }
    
    /**
     * set the formnum.
     * 
     * @param formnum
     *            the formnum to set
     */
    public void setFormnum(String formnum)
    {
        this.formnum = formnum;
    }
    
    /**
     * get retn.
     * 
     * @return
     *         the retn
     */
    public String getRetn()
    {
        return retn;
    }
    
    /**
     * set the retn.
     * 
     * @param retn
     *            the retn to set
     */
    public void setRetn(String retn)
    {
        this.retn = retn;
    }
    
    /**
     * get desc.
     * 
     * @return
     *         the desc
     */
    public String getDesc()
    {
        return desc;
    }
    
    /**
     * set the desc.
     * 
     * @param desc
     *            the desc to set
     */
    public void setDesc(String desc)
    {
        this.desc = desc;
    }
    
    /**
     * get privID.
     * 
     * @return
     *         the privID
     */
    public String getPrivID()
    {
        return privID;
    }
    
    /**
     * set the privID.
     * 
     * @param privID
     *            the privID to set
     */
    public void setPrivID(String privID)
    {
        this.privID = privID;
    }
    
    /**
     * get oldPrivEnddate.
     * 
     * @return
     *         the oldPrivEnddate
     */
    public String getOldPrivEnddate()
    {
        return oldPrivEnddate;
    }
    
    /**
     * set the oldPrivEnddate.
     * 
     * @param oldPrivEnddate
     *            the oldPrivEnddate to set
     */
    public void setOldPrivEnddate(String oldPrivEnddate)
    {
        this.oldPrivEnddate = oldPrivEnddate;
    }
    
    /**
     * get addNtDsk.
     * 
     * @return
     *         the addNtDsk
     */
    public String getAddNtDsk()
    {
        return addNtDsk;
    }
    
    /**
     * set the addNtDsk.
     * 
     * @param addNtDsk
     *            the addNtDsk to set
     */
    public void setAddNtDsk(String addNtDsk)
    {
        this.addNtDsk = addNtDsk;
    }
    
    /**
     * get nextPrivID.
     * 
     * @return
     *         the nextPrivID
     */
    public String getNextPrivID()
    {
        return nextPrivID;
    }
    
    /**
     * set the nextPrivID.
     * 
     * @param nextPrivID
     *            the nextPrivID to set
     */
    public void setNextPrivID(String nextPrivID)
    {
        this.nextPrivID = nextPrivID;
    }
    
    /**
     * get nextPrivStartdate.
     * 
     * @return
     *         the nextPrivStartdate
     */
    public String getNextPrivStartdate()
    {
        return nextPrivStartdate;
    }
    
    /**
     * set the nextPrivStartdate.
     * 
     * @param nextPrivStartdate
     *            the nextPrivStartdate to set
     */
    public void setNextPrivStartdate(String nextPrivStartdate)
    {
        this.nextPrivStartdate = nextPrivStartdate;
    }
    
    /**
     * get nextAddNtDsk.
     * 
     * @return
     *         the nextAddNtDsk
     */
    public String getNextAddNtDsk()
    {
        return nextAddNtDsk;
    }
    
    /**
     * set the nextAddNtDsk.
     * 
     * @param nextAddNtDsk
     *            the nextAddNtDsk to set
     */
    public void setNextAddNtDsk(String nextAddNtDsk)
    {
        this.nextAddNtDsk = nextAddNtDsk;
    }
    
    /**
     * get userType.
     * 
     * @return
     *         the userType
     */
    public String getUserType()
    {
        return userType;
    }
    
    /**
     * set the userType.
     * 
     * @param userType
     *            the userType to set
     */
    public void setUserType(String userType)
    {
        this.userType = userType;
    }
    
    /**
     * get statusdate.
     * 
     * @return
     *         the statusdate
     */
    public String getStatusdate()
    {
        return statusdate;
    }
    
    /**
     * set the statusdate.
     * 
     * @param statusdate
     *            the statusdate to set
     */
    public void setStatusdate(String statusdate)
    {
        this.statusdate = statusdate;
    }
    
    /**
     * get brand.
     * 
     * @return
     *         the brand
     */
    public String getBrand()
    {
        return brand;
    }
    
    /**
     * set the brand.
     * 
     * @param brand
     *            the brand to set
     */
    public void setBrand(String brand)
    {
        this.brand = brand;
    }
    
    /**
     * get netchat.
     * 
     * @return
     *         the netchat
     */
    public String getNetchat()
    {
        return netchat;
    }
    
    /**
     * set the netchat.
     * 
     * @param netchat
     *            the netchat to set
     */
    public void setNetchat(String netchat)
    {
        this.netchat = netchat;
    }
    
    /**
     * The account field is left out of this text, so the log output of an instance does not show
     * which account it belongs to.
     */
    @Override
    public String toString()
    {
        // Null fields print as "null" through string concatenation, so an instance with nothing
        // set still formats without throwing.
        return "Orderation [formnum=" + formnum + ", retn=" + retn + ", desc=" + desc + ", privID=" + privID + ", oldPrivEnddate="
                + oldPrivEnddate + ", addNtDsk=" + addNtDsk + ", nextPrivID=" + nextPrivID + ", nextPrivStartdate=" + nextPrivStartdate + ", nextAddNtDsk="
                + nextAddNtDsk + ", userType=" + userType + ", statusdate=" + statusdate + ", brand=" + brand + ", netchat=" + netchat + "]";
    }
    
}
