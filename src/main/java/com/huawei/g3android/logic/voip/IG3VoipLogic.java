/*
 * Declares the VoIP call operations: start-up and shutdown, login and relogin, placing, answering
 * and ending calls, mute and speaker control, DTMF digits while calling, call-log loading and
 * filtering, recording and renaming recordings, and kick-out, forbidden and auto-answer flags. It
 * only declares signatures, so order and threading rules come from the implementing class. The
 * listener type is nested in G3VoipLogic, so this interface depends on that class.
 */
package com.huawei.g3android.logic.voip;

import com.huawei.g3android.logic.model.ContactInfo;
import com.huawei.g3android.logic.model.PersonalCallLog;
import com.huawei.mcs.voip.sdk.openapi.result.MVRecordResult;

import java.util.List;

public interface IG3VoipLogic {

    /**
     * String markers shared by every implementer through the interface; nothing here says which
     * method produces them.
     */
    public static final String RECORD_OUT_OF_INDEX = "record_out_of_index";
    public static final String RECORD_AUTO_RENAME_FAILED = "record_auto_rename_failed";

    public void init();

    public void unInit();

    public boolean isCalling();

    public void callVoip(String phoneNum, int mPhnoeType);

    public void answerVoip();

    public void loginVoip();

    public void startRelogin();

    public void logout();

    public void closeVoip();

    public void openMute();

    public void closeMute();

    public int getMuteState();

    public int getLoginState();

    public void filterCallLog();

    public List<PersonalCallLog> getCallLogList();

    public void setCallEventListener(G3VoipLogic.CallEventListener callEventListener);

    public boolean openSpeaker();

    public boolean closeSpeaker();

    public boolean isOpenSpeaker();

    public void doTerminated();

    public void dialWhileCalling(String digit);

    public void sendVoipMessage(int state);

    public String getPhoneNum();

    public PersonalCallLog getPersonalCallLogByNumber(String phoneNum);

    public MVRecordResult startRecord();

    public ContactInfo getContactByPhone(String phoneNum);

    public int stopRecord();

    public void updateCallLogList(List<PersonalCallLog> list);

    public void preLoadCallLog();

    public String getNetType();

    public void sendkeyboardMessage(boolean open);

    public void smartSwitchKeyboadState();

    public String convertDuration(long duration);

    public void setIsKickOut(boolean isKickOut);

    public boolean isKickOut();

    public void setIsForbidden(boolean forbidden);

    public boolean isForbidden();

    public void setAutoAnswer(boolean autoAnswer);

    /**
     * Takes an extra exception string besides both paths and returns a String result.
     */
    public String renameRecord(String oldPath, String newPath, String exception);

    public void setFilterCallType(int filterType);

}
