/*
 * Search-result entry for a contact: name, number, person and photo ids, how the match was found
 * (one of the FOUND_BY_ codes), and the highlighted span of the match. PinyinComparator orders
 * entries by where that span starts, ascending, so earlier matches come first; it reads hightlight
 * without a null check, so every entry it compares needs one.
 */
package com.huawei.g3android.logic.model;

import java.util.Comparator;

public class PeopleInContacts
{
    static public final int FOUND_BY_NOTHING = 0;
    
    static public final int FOUND_BY_NUM = 1;
    
    static public final int FOUND_BY_FULLPINYIN = 2;
    
    static public final int FOUND_BY_FIRSTLETTERS = 3;
    
    public String name;
    
    public String number;
    
    public long personId;
    
    public String photoId;
    
    public int findType;
    
    public HightLightPosition hightlight;
    
    static public class HightLightPosition
    {
        public int start;
        
        public int end;
        
        public String toString()
        {
            return new StringBuilder("start:").append(start).append(" end:").append(end).toString();
        }
    }
    
    public static class PinyinComparator implements Comparator<PeopleInContacts>
    {
        public int compare(PeopleInContacts object1, PeopleInContacts object2)
        {
            // Starts of 2 and 5 give -1, placing the first entry ahead; equal starts give 0, and
            // Collections.sort, being stable, then keeps their input order.
            if (object1.hightlight.start < object2.hightlight.start)
            {
                return -1;
            }
            else if (object1.hightlight.start > object2.hightlight.start)
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }
    }
    
    public String toString()
    {
        return new StringBuilder("name:").append(name).append(" number:").append(number).append(
                " personId:").append(personId).append(" photoId:").append(photoId).toString();
    }
}
