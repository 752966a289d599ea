/*
 * Holds three static index lists for a contact index by name initial: the initials and two lists
 * of integer positions. getInstance, under a class lock, empties all three lists (creating any
 * that are null) before returning the single eagerly built instance, so every call starts a fresh
 * index and discards whatever earlier callers filled in. Because the lists are public statics, any
 * code still holding a reference to them sees them cleared too.
 */
package com.huawei.g3android.logic.model;

import java.util.ArrayList;

public class Index_Holder
{
    
    // 索引数组pinyin里面是所有联系人姓名的首字母集合
    public static ArrayList<String> pinyin;
    
    // 索引数组pinyin_index_name里面是存放当前s_list里面的最后一个index的位置
    public static ArrayList<Integer> pinyin_index_name;
    
    // 索引数组pinyin_index里面是存放当前s_list里面的最后一个index最后的位置
    public static ArrayList<Integer> pinyin_index;
    
    private static Index_Holder instance = new Index_Holder();
    
    private Index_Holder()
    {
        pinyin = new ArrayList<String>();
        pinyin_index_name = new ArrayList<Integer>();
        pinyin_index = new ArrayList<Integer>();
    }
    
    public static Index_Holder getInstance()
    {
        synchronized (Index_Holder.class)
        {
            if (pinyin != null)
            {
                pinyin.clear();
            }
            else
                pinyin = new ArrayList<String>();
            if (pinyin_index != null)
            {
                pinyin_index.clear();
            }
            else
                pinyin_index = new ArrayList<Integer>();
            if (pinyin_index_name != null)
            {
                pinyin_index_name.clear();
            }
            else
                pinyin_index_name = new ArrayList<Integer>();
            return instance;
        }
    }
}
