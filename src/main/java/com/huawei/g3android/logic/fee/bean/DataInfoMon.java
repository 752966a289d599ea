/*
 * Serializable monthly usage reply for one account: the return code and description plus voice,
 * SMS and MMS totals, used amounts and remainders, each kept as the string received. toString
 * lists every field except account.
 */
package com.huawei.g3android.logic.fee.bean;

import java.io.Serializable;

public class DataInfoMon implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Not part of toString, so logged instances do not show the account they belong to.
	 */
	private String account;
	
	private String formnum;	//版本
	private String retn;	//返回码
	private String desc;	//返回码信息
	
	/**
	 * Values stay strings, and nothing here checks that a remainder equals total minus used. A
	 * caller doing arithmetic must parse them, and Integer.parseInt throws NumberFormatException
	 * on null, empty or non-numeric text.
	 */
	private String callTmPerMon;	// 语音套餐周期总量
	private String callUsedMon;		// 语音套餐周期使用量
	private String leftCallTmPerMon;// 语音套餐周期总量剩余（自由拨打剩余秒数）
	private String smsMonthNum;		// SMS套餐周期总量
	private String smsUsedMon;		// SMS套餐周期使用量
	private String leftSmsMonthNum;	// SMS套餐周期总量剩余
	private String mmsMonthNum;		// MMS套餐周期总量
	private String mmsUsedMon;		// MMS套餐周期使用量
	private String leftMmsMonthNum;	// MMS套餐周期总量剩余

	public String getAccount()
	{
	
		return account;
	}

	public void setAccount(String account)
	{
	
		this.account = account;
	}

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

	public String getCallTmPerMon()
	{
	
		return callTmPerMon;
	}

	public void setCallTmPerMon(String callTmPerMon)
	{
	
		this.callTmPerMon = callTmPerMon;
	}

	public String getCallUsedMon()
	{
	
		return callUsedMon;
	}

	public void setCallUsedMon(String callUsedMon)
	{
	
		this.callUsedMon = callUsedMon;
	}

	public String getLeftCallTmPerMon()
	{
	
		return leftCallTmPerMon;
	}

	public void setLeftCallTmPerMon(String leftCallTmPerMon)
	{
	
		this.leftCallTmPerMon = leftCallTmPerMon;
	}

	public String getSmsMonthNum()
	{
	
		return smsMonthNum;
	}

	public void setSmsMonthNum(String smsMonthNum)
	{
	
		this.smsMonthNum = smsMonthNum;
	}

	public String getSmsUsedMon()
	{
	
		return smsUsedMon;
	}

	public void setSmsUsedMon(String smsUsedMon)
	{
	
		this.smsUsedMon = smsUsedMon;
	}

	public String getLeftSmsMonthNum()
	{
	
		return leftSmsMonthNum;
	}

	public void setLeftSmsMonthNum(String leftSmsMonthNum)
	{
	
		this.leftSmsMonthNum = leftSmsMonthNum;
	}

	public String getMmsMonthNum()
	{
	
		return mmsMonthNum;
	}

	public void setMmsMonthNum(String mmsMonthNum)
	{
	
		this.mmsMonthNum = mmsMonthNum;
	}

	public String getMmsUsedMon()
	{
	
		return mmsUsedMon;
	}

	public void setMmsUsedMon(String mmsUsedMon)
	{
	
		this.mmsUsedMon = mmsUsedMon;
	}

	public String getLeftMmsMonthNum()
	{
	
		return leftMmsMonthNum;
	}

	public void setLeftMmsMonthNum(String leftMmsMonthNum)
	{
	
		this.leftMmsMonthNum = leftMmsMonthNum;
	}

	@Override
	public String toString()
	{
		// Example: with retn "0" and every other field unset, the text starts "DataInfoMon
		// [formnum=null, retn=0, desc=null" and shows null for each quantity.
		return "DataInfoMon [formnum=" + formnum + ", retn=" + retn + ", desc=" + desc + ", callTmPerMon=" + callTmPerMon
				+ ", callUsedMon=" + callUsedMon + ", leftCallTmPerMon=" + leftCallTmPerMon+ ", smsMonthNum=" + smsMonthNum
				+ ", smsUsedMon=" + smsUsedMon + ", leftSmsMonthNum=" + leftSmsMonthNum+ ", mmsMonthNum=" + mmsMonthNum
				+ ", mmsUsedMon=" + mmsUsedMon + ", leftMmsMonthNum=" + leftMmsMonthNum+ "]";
	}
}
