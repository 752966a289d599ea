/*
 * Holds the data for one message notification (ticker text, counts, sound and vibration flags, the
 * tap intent, avatar, start time and session identifiers) as a plain mutable bean with no logic of
 * its own. Each getter returns exactly what its setter last stored, and fields never set keep the
 * Java defaults of null, 0 or false.
 */
package com.huawei.rcs.baseline.ability.notification.bean;

import android.content.Intent;
import android.graphics.Bitmap;

public class NotificationBean {
    /** 通知的内容	*/
    private String tickerName;
    /** 群会话数量	*/
    private int friendCount;
    /** 该类型消息数量	*/
    private int msgCount;
    /** 是否有声音	*/
    private boolean haveSound;
    /** 是否震动	*/
    private boolean isViberate;
    /** 声音的位置	*/
    private int soundPos;
    /** 消息内容	*/
    private String msgContent;
    /** Tab需要呈现的信息	*/
    private String nickName;
    /** 点击通知跳转页面的意图	*/
    private Intent intent;
    /** Tab需要显示的头像	*/
    private Bitmap avatar;
    /** Tab需要显示的开始时间	*/
    private long startTime;
    /** 消息多媒体类型	*/
    private int msgMediaType;
    /** 消息会话类型	*/
    private int sessionType;
    /** 会话account	*/
    private String account;
    /** 消息会话子类型	*/
    private int sessionSubType;
    
    /**
     * Returns the raw long as stored; no unit conversion happens here, so readers must use
     * whatever unit the caller wrote.
     */
    public long getStartTime() {
        return startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
	public int getSessionSubType() {
		return sessionSubType;
	}
	public void setSessionSubType(int sessionSubType) {
		this.sessionSubType = sessionSubType;
	}
	/**
	 * Writes the same field that isViberate reads further down; the pair is split across the class
	 * but shares one flag.
	 */
	public void setViberate(boolean isViberate) {
		this.isViberate = isViberate;
	}
	public Intent getIntent() {
		return intent;
	}
	/**
	 * Only the reference is stored, so later changes the caller makes to this Intent object also
	 * show through getIntent.
	 */
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	public Bitmap getAvatar() {
		return avatar;
	}
	/**
	 * As with the intent, the Bitmap reference is kept as is, so recycling it elsewhere affects
	 * the avatar returned here.
	 */
	public void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}
	public int getFriendCount() {
		return friendCount;
	}
	/**
	 * No range check is made, so zero or negative counts are stored unchanged, and the same holds
	 * for the other count setters.
	 */
	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}
	public int getMsgCount() {
		return msgCount;
	}
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
	
	public boolean isHaveSound() {
		return haveSound;
	}
	public void setHaveSound(boolean haveSound) {
		this.haveSound = haveSound;
	}
	public boolean isViberate() {
		return isViberate;
	}
	public int getSoundPos() {
		return soundPos;
	}
	public void setSoundPos(int soundPos) {
		this.soundPos = soundPos;
	}
	public String getTickerName() {
		return tickerName;
	}
	public void setTickerName(String tickerName) {
		this.tickerName = tickerName;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getMsgMediaType() {
		return msgMediaType;
	}
	public void setMsgMediaType(int msgMediaType) {
		this.msgMediaType = msgMediaType;
	}
	public int getSessionType() {
		return sessionType;
	}
	public void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
}
