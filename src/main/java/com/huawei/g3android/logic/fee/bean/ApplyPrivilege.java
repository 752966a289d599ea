package com.huawei.g3android.logic.fee.bean;

/**
 * Reply to an applyPrivilege request: return code and its text, and the operation type and
 * privilege id read from the packages section.
 */
public class ApplyPrivilege
{
	private String retn;		//返回码
	private String desc;		//返回码相关信息
	private String opertype;	//操作类型
	private String privID;		//优惠ID

	public ApplyPrivilege()
	{
		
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

	public void setOpertype(String opertype)
	{
		this.opertype = opertype;
	}

	public void setPrivID(String privID)
	{
		this.privID = privID;
	}

	@Override
	public String toString()
	{
		return "ApplyPrivilege [retn=" + retn + ", desc=" + desc + ", opertype=" + opertype
				+ ", privID=" + privID + "]";
	}
}
