/*
 * A serializable name and phone pair whose toString prints both fields.
 */
package com.huawei.g3android.logic.model;

import java.io.Serializable;

public class SimpleContactInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String name;
    public String phone;
    
    @Override
    public String toString(){
    	return "name="+name+"   phone="+phone;
    	
    }

}
