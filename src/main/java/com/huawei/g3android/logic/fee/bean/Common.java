package com.huawei.g3android.logic.fee.bean;

/**
 * Reply to a commonReq query: formnum, retn and desc from pubRet; status, source and operDate
 * from busRet. A status of "1" marks a registered user, "0" an unregistered one.
 */
public class Common
{
	private String formnum;
	private String retn;		//返回码
	private String desc;		//返回码相关信息
	private String status;		//用户状态
	private String source;
	private String operDate;

	public Common()
	{
		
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

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public void setOperDate(String operDate)
	{
		this.operDate = operDate;
	}

	@Override
	public String toString()
	{
		return "Common [formnum=" + formnum + ", retn=" + retn + ", desc=" + desc + ", status="
				+ status + ", source=" + source + ", operDate=" + operDate + "]";
	}
}
