/*
 * Serializable description of one marketing activity: ID, period, start and end dates, Mutex,
 * apply-check code, result notice, name, resource description and link. All are strings with no
 * validation.
 */
package com.huawei.g3android.logic.fee.bean;

import java.io.Serializable;

public class MarketingActivity implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String ID;
	private String period;
	private String startDate;
	private String endDate;
	private String Mutex;
	/**
	 * Kept as the raw code string, so callers compare it as text.
	 */
	private String applyCheckType; // N	0：正常申请；1：快速申请（只需要二次确认）；2：不能申请；9：查不到该型号，快速申请（需要填写用户资料）
	private String applyResultNotice;
	private String name;
	private String resourceDes;
	private String linkURL;

	public void setID(String _ID)
	{
		this.ID = _ID;
	}

	public String getID()
	{
		return ID;
	}

	public void setPeriod(String period)
	{
		this.period = period;
	}

	public String getPeriod()
	{
		return period;
	}

	/**
	 * setstartDate and getstartDate use the same field as setStartDate and getStartDate, so either
	 * pair sees values set through the other.
	 */
	public void setstartDate(String startDate)
	{
		this.startDate = startDate;
	}

	public String getstartDate()
	{
		return startDate;
	}

	public String getStartDate()
	{
	
		return startDate;
	}

	public void setStartDate(String startDate)
	{
	
		this.startDate = startDate;
	}

	public String getEndDate()
	{
	
		return endDate;
	}

	public void setEndDate(String endDate)
	{
	
		this.endDate = endDate;
	}

	public String getMutex()
	{
	
		return Mutex;
	}

	public void setMutex(String mutex)
	{
	
		Mutex = mutex;
	}

	public String getApplyCheckType()
	{
	
		return applyCheckType;
	}

	public void setApplyCheckType(String applyCheckType)
	{
	
		this.applyCheckType = applyCheckType;
	}

	public String getApplyResultNotice()
	{
	
		return applyResultNotice;
	}

	public void setApplyResultNotice(String applyResultNotice)
	{
	
		this.applyResultNotice = applyResultNotice;
	}

	public String getName()
	{
	
		return name;
	}

	public void setName(String name)
	{
	
		this.name = name;
	}

	public String getResourceDes()
	{
	
		return resourceDes;
	}

	public void setResourceDes(String resourceDes)
	{
	
		this.resourceDes = resourceDes;
	}

	public String getLinkURL()
	{
	
		return linkURL;
	}

	public void setLinkURL(String linkURL)
	{
	
		this.linkURL = linkURL;
	}

	/**
	 * Example: an activity with only ID "7" set yields "ID:7 period:null startDate:null
	 * endDate:null Mutex:null", and so on, with each unset field printed as null.
	 */
	@Override
	public String toString()
	{
		return new StringBuilder().append("ID:").append(ID).append(" period:").append(period)
				.append(" startDate:").append(startDate).append(" endDate:").append(endDate).append(" Mutex:")
				.append(Mutex).append(" applyCheckType:").append(applyCheckType).append(" applyResultNotice:")
				.append(applyResultNotice).append(" name:").append(name).append(" resourceDes:").append(resourceDes)
				.append(" linkURL:").append(linkURL).toString();
	}
}
