/*
 * Holds one guide's fixed settings: the key under which its count is stored, the background
 * resource, a show time, a new-or-update flag and the maximum number of times it is shown. After
 * construction, only the display state can change, and WizardLoader sets it to STATE_SHOWING.
 */
package com.huawei.g3android.util.wizard;

public class WizardModel
{
    /** 未显示 */
    public static final int STATE_NORMAL = 0;
    
    /** 显示的状态 */
    public static final int STATE_SHOWING = 1;
    
    /** 区分wizard */
    private String key;
    
    /** 资源ID */
    private int resId;
    
    /** 显示时间 */
    private int showTime;
    
    /** 显示次数 */
    private int time;
    
    /** 状态，按上述的状态分配常量 */
    private int mState = STATE_NORMAL;
    
    private boolean isNewOrUpdate;
    
    /**
     * WizardLoader compares time with the stored dismissal count and reads key, resId and the
     * state.
     */
    public WizardModel(int resId, int showTime, String key, boolean isNewOrUpdate, int time)
    {
        super();
        this.resId = resId;
        this.showTime = showTime;
        this.key = key;
        this.isNewOrUpdate = isNewOrUpdate;
        this.time = time;
    }
    
    public int getResId()
    {
        return resId;
    }
    
    public int getShowTime()
    {
        return showTime;
    }
    
    public String getKey()
    {
        return key;
    }
    
    public boolean isNewOrUpdate()
    {
        return isNewOrUpdate;
    }
    
    public int getTime()
    {
        return time;
    }
    
    public int getmState()
    {
        return mState;
    }
    
    public void setmState(int mState)
    {
        this.mState = mState;
    }
    
}
