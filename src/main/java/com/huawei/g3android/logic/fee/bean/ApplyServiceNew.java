/*
 * Serializable result of a service application. The three-argument constructor fills version,
 * return code and description. Service name and extension parameter are set afterwards and stay
 * null until then.
 */
package com.huawei.g3android.logic.fee.bean;

import java.io.Serializable;

public class ApplyServiceNew implements Serializable
{
	/**
	 * Declared explicitly, so the stream version does not shift when members are edited; it has to
	 * be changed by hand for incompatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	private String formnum;	
	private String retn;		//返回码
	private String desc;		//返回码相关信息
	
	private String servName;
	private String extendParam;//业务扩展名
	

	public ApplyServiceNew()
	{
		
	}


	public ApplyServiceNew(String formnum, String retn, String desc)
	{
		super();
		this.formnum = formnum;
		this.retn = retn;
		this.desc = desc;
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


	public String getServName()
	{
	
		return servName;
	}


	public void setServName(String servName)
	{
	
		this.servName = servName;
	}


	public String getExtendParam()
	{
	
		return extendParam;
	}


	public void setExtendParam(String extendParam)
	{
	
		this.extendParam = extendParam;
	}


}
