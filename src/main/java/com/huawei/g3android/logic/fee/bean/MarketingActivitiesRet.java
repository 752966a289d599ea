/*
 * Serializable reply carrying an account's return code and description, with an optional list of
 * marketing activities built up one at a time through addMarketingActivity.
 */
package com.huawei.g3android.logic.fee.bean;

import java.io.Serializable;
import java.util.ArrayList;

//
// 适用于申请套餐，申请充值活动
//
public class MarketingActivitiesRet implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String account;	 //手机号
	private String formnum;  // 使用的端是Android还是S60等
	private String retn;     // 返回码
	private String desc;     // 返回码相关描述

	/**
	 * Stays null until the first addMarketingActivity call. The getter returns this live list, not
	 * a copy.
	 */
	private ArrayList<MarketingActivity> marketingActivitiesPacks = null;
 
	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public void setFormnum(String formnum)
	{
		this.formnum = formnum;
	}

	public String getFormnum()
	{
		return formnum;
	}
	public void setRetn(String ret)
	{
		this.retn = ret;
	}

	public String getRetn()
	{
		return retn;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public String getDesc()
	{
		return desc;
	}

	public ArrayList<MarketingActivity> getMarketingActivitiesPacks()
	{
		return marketingActivitiesPacks;
	}

	/**
	 * The list is created even when mta is null, so after addMarketingActivity(null) the getter
	 * returns an empty list instead of null.
	 */
	public void addMarketingActivity(MarketingActivity mta)
	{
		if (marketingActivitiesPacks == null)
		{
			marketingActivitiesPacks = new ArrayList<MarketingActivity>();
		}
		if (mta != null)
		{
			marketingActivitiesPacks.add(mta);
		}

	}

	/**
	 * With formnum A, retn 0, desc ok and two activities, the text is " A 0 ok 0:… 1:…", where
	 * each index is followed by that activity's own toString.
	 */
	@Override
	public String toString()
	{
		StringBuilder mRet = new StringBuilder();
		mRet.append(" ").append(formnum).append(" ").append(retn);
		mRet.append(" ").append(desc);
		if (marketingActivitiesPacks != null)
		{
			for (int i = 0; i < marketingActivitiesPacks.size(); i++)
			{
				mRet.append(" ").append(String.valueOf(i) + ":").append(marketingActivitiesPacks.get(i));
			}
		}
		return mRet.toString();
	}
}
