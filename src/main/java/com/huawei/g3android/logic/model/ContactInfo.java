/*
 * Serializable, cloneable contact model holding an id, name, sort key, group ids, a list of phone
 * rows and the position of the phone to show. getContactPhone derives the display number lazily:
 * it returns the cached value if one is set, otherwise it reads the row at the position written in
 * has_phoneNumber and takes the entry keyed by contactPhone_type, caching the result. Equality and
 * hashing use contactId only. clone builds a new instance and copies references, so the clone
 * shares the phone list, group list and position builder with the original.
 */
package com.huawei.g3android.logic.model;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactInfo implements Serializable, Cloneable
{
    
    private static final long serialVersionUID = 1L;
    
    private String contactId;
    
    private String contactName;
    
    /**
     * Used by getContactPhone as the key looked up in the selected ContentValues row; defaults to
     * "0".
     */
    private String contactPhone_type = "0";
    
    private String Sort_key;
    
    /* 聊天号 */
    private String liteName;
    
    /* 记录的是当前要显示联系人电话在联系人电话list中的位置 */
    private StringBuilder has_phoneNumber;
    
    // 联系人所属的组
    private ArrayList<String> group_membership;
    
    // 联系人的电话列表
    private ArrayList<ContentValues> contactPhone_list;
    
    // 联系人的G3头像
    private String photoId;
    
    /**
     * Cache for getContactPhone; once non-null it is returned as is, even if the list or position
     * later change, until setContactPhone replaces it.
     */
    private String contact_Phone;
    
    public ContactInfo()
    {
        
    }
    
    /**
     * The groupId argument is not stored, so group_membership stays null; Sort_key is assigned
     * directly, bypassing setSort_key, though getSort_key still reports "Z" for null.
     */
    public ContactInfo(String contactId, String contactName, ArrayList<ContentValues> contactPhone_list,
            String photoId, String groupId, String Sort_key)
    {
        this.contactId = contactId;
        this.contactName = contactName;
        this.contactPhone_list = contactPhone_list;
        this.photoId = photoId;
        this.Sort_key = Sort_key;
    }
    
    public String getLiteName()
    {
        return liteName;
    }
    
    public void setLiteName(String liteName)
    {
        this.liteName = liteName;
    }
    
    public StringBuilder getHas_phoneNumber()
    {
        return has_phoneNumber;
    }
    
    public void setHas_phoneNumber(StringBuilder has_phoneNumber)
    {
        this.has_phoneNumber = has_phoneNumber;
    }
    
    public String getContactPhone()
    {
        if (null != contact_Phone)
        {
            return contact_Phone;
        }
        
        // The position text is compared as a float against size - 1; with 3 rows, "2" passes and
        // "3" fails. Text that is not a number throws NumberFormatException, and "1.5" passes this
        // check but then throws at Integer.valueOf below.
        if (null != contactPhone_list && has_phoneNumber != null
                && !has_phoneNumber.toString().trim().equals("")
                && !(Float.valueOf(has_phoneNumber.toString()) > contactPhone_list.size() - 1))
        {
            
            ContentValues cv = contactPhone_list.get(Integer.valueOf(has_phoneNumber.toString()));
            // getAsString gives null when the row has no such key, so the cache stays null and the
            // lookup runs again on the next call.
            contact_Phone = cv.getAsString(contactPhone_type);
            return contact_Phone;
        }
        return null;
    }
    
    /** 获取联系人的电话号码 */
    public String getContact_Phone()
    {
        return getContactPhone();
    }
    
    /** 设置联系人电话号码 */
    public void setContactPhone(String getPhone)
    {
        this.contact_Phone = getPhone;
    }
    
    public String getSort_key()
    {
        // A missing key is reported as "Z" instead of null.
        if (Sort_key == null)
        {
            return "Z";
        }
        return Sort_key;
    }
    
    public void setSort_key(String sort_key)
    {
        // Null is stored as "Z", so a key set through here is never null.
        if (sort_key == null)
        {
            Sort_key = "Z";
        }
        else
        {
            Sort_key = sort_key;
        }
    }
    
    public String getPhotoId()
    {
        return photoId;
    }
    
    public void setPhotoId(String photoUri)
    {
        this.photoId = photoUri;
    }
    
    public String getContactId()
    {
        return contactId;
    }
    
    public void setContactId(String contactId)
    {
        this.contactId = contactId;
    }
    
    public String getContactPhone_type()
    {
        return contactPhone_type;
    }
    
    public void setContactPhone_type(String contactPhone_type)
    {
        this.contactPhone_type = contactPhone_type;
    }
    
    public ArrayList<String> getGroup_membership()
    {
        return group_membership;
    }
    
    public void setGroup_membership(ArrayList<String> group_membership)
    {
        this.group_membership = group_membership;
    }
    
    public String getContactName()
    {
        return contactName;
    }
    
    public void setContactName(String contactName)
    {
        this.contactName = contactName;
    }
    
    public ArrayList<ContentValues> getContactPhone_list()
    {
        return contactPhone_list;
    }
    
    public void setContactPhone_list(ArrayList<ContentValues> contactPhone_list)
    {
        this.contactPhone_list = contactPhone_list;
    }
    
    @Override
    public int hashCode()
    {
        // Consistent with equals, which compares only contactId.
        return contactId == null ? 0 : contactId.hashCode();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ContactInfo))
        {
            return false;
        }
        ContactInfo oo = (ContactInfo)obj;
        return this.contactId == null ? oo.getContactId() == null : this.contactId.equals(oo.getContactId());
    }
    
    @Override
    public String toString()
    {
        // Calls getContactPhone, so printing a contact can fill the contact_Phone cache as a side
        // effect.
        return new StringBuilder("联系人_id:").append(contactId).append(" 联系人姓名:").append(contactName).append(
                " 联系人电话列表 :").append(contactPhone_list).append(" 联系人电话 :").append(getContactPhone()).append("  联系人G3头像 ")
                .append(getPhotoId()).toString();
    }
    
    @Override
    public ContactInfo clone()
    {
        try
        {
            super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        // contact_Phone and liteName are not copied, so the clone recomputes its number from the
        // shared list and position and has no liteName.
        ContactInfo con = new ContactInfo();
        
        con.setContactId(this.contactId);
        con.setContactName(this.contactName);
        con.setContactPhone_list(this.contactPhone_list);
        con.setContactPhone_type(this.contactPhone_type);
        con.setGroup_membership(this.getGroup_membership());
        
        con.setHas_phoneNumber(this.has_phoneNumber);
        con.setPhotoId(this.photoId);
        // Goes through setSort_key, so a null key becomes "Z" in the clone.
        con.setSort_key(this.Sort_key);
        return con;
    }
    
}
