/*
 * Holds a package-type reply: return code, package type, description and an apply-check type, all
 * as strings. It is not Serializable.
 */
package com.huawei.g3android.logic.fee.bean;

public class FreePkgType
{

	private String retn;		//返回码
	private String type;		    //包类型 	
	private String desc;	//返回码信息
	
	
	/**
	 * Starts at "0", so an instance whose value was never set reports that code rather than null.
	 */
	private String applyCheckType = "0"; // 0：直接申请（不提醒用户）  1：不能再申请	2：快速申请（提醒用户）	
	
	
	public FreePkgType()
	{
		super();
	}

	public String getRetn()
	{
	
		return retn;
	}

	public void setRetn(String retn)
	{
	
		this.retn = retn;
	}

	public String getType()
	{
	
		return type;
	}

	public void setType(String type)
	{
	
		this.type = type;
	}

	public String getDesc()
	{
	
		return desc;
	}

	public void setDesc(String desc)
	{
	
		this.desc = desc;
	}

	public String getApplyCheckType()
	{
	
		return applyCheckType;
	}

	public void setApplyCheckType(String applyCheckType)
	{
	
		this.applyCheckType = applyCheckType;
	}

	@Override
	public String toString()
	{
		return "FreePkgType [retn=" + retn + ", type=" + type + ", desc=" + desc +  ", applyCheckType=" + applyCheckType
				+ "]";
	}

}
