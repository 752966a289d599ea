/*
 * Plain holder for a user's current package reply: return code and description plus brand, VIP
 * flags and privilege-package details. All are kept as strings and set and read through matching
 * accessors. It does no parsing or validation, and unlike the other beans here it is not
 * Serializable.
 */
package com.huawei.g3android.logic.fee.bean;

public class CurrentPkgInfo
{
	private String formnum;		//版本

	private String retn;			//返回码

	private String desc;			//返回码相关信息
	
	private String brand;		//标题
	
	private String netchat;		//内容
	
	/**
	 * startdate and startDate are two separate fields that differ only in case. They are read
	 * through getStartdate and getStartDate, and setting one leaves the other untouched.
	 */
	private String startdate;		//截至日期
	
	/**
	 * Codes stay text, so test with "1".equals(getUserType()); a field never set is null.
	 */
	private String userType;	//1：总管VIP；2：普通VIP
	
	private String TDUser;	//定向计费用户，1:是   ；0：否
	
	private String BindTDNumber;	//定向用户的联合账号
	
	private String VIPUser;	//是否是VIP用户
	
	private String privBindDate;	//权益包绑定时间
	
	private String privID;	//权益包编号
	
	private String nextPrivID;	//权益包编号（下月）
	
	private String orderDate;	//权益包订购时间
	
	private String startDate;	//流量付费的起始时间
	
	/**
	 * The three fields below are stored and returned unchanged with no interpretation here.
	 */
	private String addNtDsk;	
	
	private String nextAddNtDsk;	
	
	private String usedNtDsk;	
	
	

	public String getFormnum()
	{
		return formnum;
	}

	public void setFormnum(String formnum)
	{
		this.formnum = formnum;
	}

	public String getRetn()
	{
		return retn;
	}

	public void setRetn(String retn)
	{
		this.retn = retn;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public String getBrand()
	{
		return brand;
	}

	public void setBrand(String brand)
	{
		this.brand = brand;
	}

	public String getNetchat()
	{
		return netchat;
	}

	public void setNetchat(String netchat)
	{
		this.netchat = netchat;
	}

	public String getStartdate()
	{
	
		return startdate;
	}

	public void setStartdate(String startdate)
	{
	
		this.startdate = startdate;
	}


	public String getUserType()
	{
	
		return userType;
	}


	public void setUserType(String userType)
	{
	
		this.userType = userType;
	}

	public String getTDUser()
	{
	
		return TDUser;
	}

	/**
	 * Assigns the capitalised field directly; the parameter differs in case, so no this qualifier
	 * is needed.
	 */
	public void setTDUser(String tDUser)
	{
	
		TDUser = tDUser;
	}

	public String getBindTDNumber()
	{
	
		return BindTDNumber;
	}

	public void setBindTDNumber(String bindTDNumber)
	{
	
		BindTDNumber = bindTDNumber;
	}

	public String getVIPUser()
	{
	
		return VIPUser;
	}

	public void setVIPUser(String vIPUser)
	{
	
		VIPUser = vIPUser;
	}

	public String getPrivBindDate()
	{
	
		return privBindDate;
	}

	public void setPrivBindDate(String privBindDate)
	{
	
		this.privBindDate = privBindDate;
	}

	public String getPrivID()
	{
	
		return privID;
	}

	public void setPrivID(String privID)
	{
	
		this.privID = privID;
	}

	public String getNextPrivID()
	{
	
		return nextPrivID;
	}

	public void setNextPrivID(String nextPrivID)
	{
	
		this.nextPrivID = nextPrivID;
	}

	public String getOrderDate()
	{
	
		return orderDate;
	}

	public void setOrderDate(String orderDate)
	{
	
		this.orderDate = orderDate;
	}

	public String getStartDate()
	{
	
		return startDate;
	}

	public void setStartDate(String startDate)
	{
	
		this.startDate = startDate;
	}

	public String getAddNtDsk()
	{
	
		return addNtDsk;
	}

	public void setAddNtDsk(String addNtDsk)
	{
	
		this.addNtDsk = addNtDsk;
	}

	public String getNextAddNtDsk()
	{
	
		return nextAddNtDsk;
	}

	public void setNextAddNtDsk(String nextAddNtDsk)
	{
	
		this.nextAddNtDsk = nextAddNtDsk;
	}

	public String getUsedNtDsk()
	{
	
		return usedNtDsk;
	}

	public void setUsedNtDsk(String usedNtDsk)
	{
	
		this.usedNtDsk = usedNtDsk;
	}

	
	
}
