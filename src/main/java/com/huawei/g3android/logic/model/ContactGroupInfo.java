/*
 * Serializable model of a contact group: id, title, a member count and two contact lists. Equality
 * and hash code use only the id and the title, each compared with null handled, so two groups with
 * different lists or counts are equal when those two fields match. toString reports both the size
 * of list and the stored count; the two are set separately and need not agree.
 */
package com.huawei.g3android.logic.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactGroupInfo implements Serializable
{
    
    private static final long serialVersionUID = 1L;
    
    private String title;
    
    private int count;
    
    private String _id;
    
    // 不包括组的所有联系人
    private ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
    
    // 组里面的个联系人集合
    private ArrayList<ContactInfo> c_list;
    
    public ContactGroupInfo()
    {
        
    }
    
    public ContactGroupInfo(String _id, String title, ArrayList<ContactInfo> list, int count)
    {
        this._id = _id;
        this.title = title;
        this.list = list;
        this.count = count;
    }
    
    public ArrayList<ContactInfo> getC_list()
    {
        return c_list;
    }
    
    public void setC_list(ArrayList<ContactInfo> c_list)
    {
        this.c_list = c_list;
    }
    
    public String get_id()
    {
        return _id;
    }
    
    public void set_id(String _id)
    {
        this._id = _id;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public int getCount()
    {
        return count;
    }
    
    public void setCount(int count)
    {
        this.count = count;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public ArrayList<ContactInfo> getList()
    {
        return list;
    }
    
    public void setList(ArrayList<ContactInfo> list)
    {
        this.list = list;
    }
    
    @Override
    public boolean equals(Object object)
    {
        
        if (object instanceof ContactGroupInfo)
        {
            ContactGroupInfo oo = (ContactGroupInfo)object;
            // Two null ids count as the same id; the title is then compared under the same rule.
            boolean sameId = this._id == null ? oo.get_id() == null : this._id.equals(oo.get_id());
            if (sameId && (this.title == null ? oo.getTitle() == null : this.title.equals(oo.getTitle())))
            {
                return true;
            }
            else
                return false;
        }
        else
            return false;
    }
    
    @Override
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal groups hash equally; for example, a null id
        // and a null title give 0, and a null id with title "A" gives "A".hashCode().
        return 31 * (_id == null ? 0 : _id.hashCode()) + (title == null ? 0 : title.hashCode());
    }
    
    @Override
    public String toString()
    {
        return new StringBuilder("group_id:").append(this.get_id()).append(" title:").append(this.getTitle()).append(
                " szie1:").append(list.size()).append(" size :").append(count).toString();
    }
}
