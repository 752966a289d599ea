/*
 * Defines integer codes for handler messages and state callbacks, grouped by feature into nested
 * interfaces: record files, record playback, contacts, fees, login, settings, version updates and
 * VoIP. Each group has a BASE whose top byte differs from every other group's, and it numbers its
 * codes as small offsets from that base, so a code identifies its group as well as its event.
 * Interface fields are implicitly public static final compile-time constants, so callers inline
 * the values and can use them as switch case labels.
 */
package com.huawei.g3android.common;

public interface CommonMessageType {

    /**
     * Each code is BASE plus an offset, e.g. RECORD_GET_FILE is 0x71000000 + 1 = 0x71000001;
     * keeping offsets far below 0x01000000 keeps a group's codes out of the next group's range.
     */
    public interface RecordFileMessageType {
        public static final int BASE = 0x71000000;
        public static final int RECORD_DEL_FILE = BASE + 2;
        public static final int RECORD_GET_FILE = BASE + 1;
        public static final int RECORD_RENAME_FILE = BASE + 3;
    }

    /**
     * Its BASE 0x1000000 equals 0x01000000, the lowest of the group bases; offsets 1 to 6 are each
     * used once.
     */
    public interface RecordPlayState {
        public static final int BASE = 0x1000000;
        public static final int RECORD_PLAYING = BASE + 6;
        public static final int RECORD_PLAY_COMPLETE = BASE + 2;
        public static final int RECORD_PLAY_ERROR = BASE + 1;
        public static final int RECORD_PREPARED = BASE + 4;
        public static final int RECORD_PREPARED_FAILED = BASE + 5;
        public static final int RECORD_SEEK_COMPLETE = BASE + 3;
    }

    /**
     * Offsets 1 to 5; CONTACTS_CONTACTRESETSELECTION here is an int and is separate from the
     * String CONTACTRESETSELECTION in Constants, despite the similar name.
     */
    public interface ContactMessage {
        public static final int BASE = 0x41000000;
        public static final int CONTACTS_CONTACTRESETSELECTION = BASE + 3;
        public static final int CONTACTS_GET_CHOOSE_TYPE = BASE + 5;
        public static final int CONTACTS_SET_CHOOSE_TYPE = BASE + 4;
        public static final int CONTACTS_URI_ONCHANGE = BASE + 2;
        public static final int GETCONTACTS = BASE + 1;
    }

    /**
     * Offsets 1 to 7, each used once.
     */
    public interface FeeMessage {
        public static final int BASE = 0x11000000;
        public static final int MSGTYPE_APPLYING_MARKETING = BASE + 5;
        public static final int MSGTYPE_APPLYING_PRIVILEGE = BASE + 6;
        public static final int MSGTYPE_FEE_SHOW = BASE + 7;
        public static final int MSGTYPE_GET_COMMON_STATE = BASE + 1;
        public static final int MSGTYPE_GET_MARKETING_STATE = BASE + 4;
        public static final int MSGTYPE_GET_MONTH_FEE_STATE = BASE + 3;
        public static final int MSGTYPE_GET_VIP_STATE = BASE + 2;
    }

    /**
     * Offsets 1 to 14 are used except 9; a new code should take an unused offset so that no two
     * login events compare equal.
     */
    public interface LoginMessage {
        public static final int BASE = 0x31000000;
        public static final int ERROR_HOST = BASE + 1;
        public static final int GET_RANDOM_PWD_ERROR = BASE + 7;
        public static final int GET_RANDOM_PWD_ERROR_508 = BASE + 10;
        public static final int GET_RANDOM_PWD_SUCCESS = BASE + 6;
        public static final int GET_RANDOM_PWD_TIMEOUT = BASE + 8;
        public static final int LOGIN_AAS_BREAK = BASE + 13;
        public static final int LOGIN_AAS_FAIL = BASE + 4;
        public static final int LOGIN_AAS_ING = BASE + 12;
        public static final int LOGIN_AAS_SUCCESS = BASE + 3;
        public static final int LOGIN_COMPLATE = BASE + 2;
        public static final int LOGIN_VOIP_SUCCESS = BASE + 5;
        public static final int TOKEN_EXPIRE_4006 = BASE + 11;
        public static final int VOIP_DEACTIVATED = BASE + 14;
    }

    /**
     * Holds a single code, at offset 1.
     */
    public interface SettingMessage {
        public static final int BASE = 0x21000000;
        public static final int MSGTYPE_FEED_BACK = BASE + 1;
    }

    /**
     * Offsets 1 to 10 are each used once, though they are listed out of numeric order.
     */
    public interface VersionUpdateMessage {
        public static final int BASE = 0x61000000;
        public static final int HANDLER_DIGLOG_DISMISS_MSG = BASE + 9;
        public static final int HANDLER_DOWNLOAD_COMPLISH = BASE + 6;
        public static final int HANDLER_DOWNLOAD_ERROR = BASE + 7;
        public static final int HANDLER_HAS_UPDATE = BASE + 1;
        public static final int HANDLER_HAS_UPDATE_NEW = BASE + 10;
        public static final int HANDLER_INSTALL_APK = BASE + 3;
        public static final int HANDLER_NO_UPDATE = BASE + 2;
        public static final int HANDLER_SHOW_DOWNLOAD_BAR = BASE + 4;
        public static final int HANDLER_TOAST_SHOW_MSG = BASE + 8;
        public static final int HANDLER_UPDATE_DOWNLOAD_BAR = BASE + 5;
    }

    /**
     * Uses every offset from 1 to 32, so the next new code would be BASE + 33.
     * BROADCAST_CALL_LOG_UPDATE here is an int and shares its name with a String in Constants, so
     * code that uses both must qualify which one it means.
     */
    public interface VoipMessage {
        public static final int BASE = 0x51000000;
        public static final int BROADCAST_BIG_OVER_ALL_HIDELAYOUT = BASE + 9;
        public static final int BROADCAST_CALL_LOG_UPDATE = BASE + 8;
        public static final int BROADCAST_CONTACTS_UPDATE = BASE + 10;
        public static final int BROADCAST_KEYBOARD_SWITCH = BASE + 11;
        public static final int CALLOG_CONTACTRESETSELECTION = BASE + 15;
        public static final int CALLOG_DELETEMODE = BASE + 18;
        public static final int CALLOG_FILTER = BASE + 16;
        public static final int CALLOG_HIDEKEYBOARD = BASE + 14;
        public static final int CALLOG_SELECTMODE = BASE + 17;
        public static final int KEYBOARD_DOWN = BASE + 13;
        public static final int KEYBOARD_UP = BASE + 12;
        public static final int MESSAGE_ADDCONTACT_ERROR = BASE + 7;
        public static final int MESSAGE_ADDCONTACT_FAILURE = BASE + 6;
        public static final int MESSAGE_ADDCONTACT_SUCESS = BASE + 5;
        public static final int MESSAGE_CALL_CHECK_CALLLOG = BASE + 4;
        public static final int MESSAGE_CALL_CLOSE = BASE + 3;
        public static final int MESSAGE_CALL_INTAKING = BASE + 2;
        public static final int MESSAGE_CALL_TIME_UPDATE = BASE + 1;
        public static final int SDCARD_SPACE_EMPTY = BASE + 21;
        public static final int START_RECORD_TIMER = BASE + 19;
        public static final int STOP_RECORD_TIMER = BASE + 20;
        public static final int VOIP_CALLTIMER = BASE + 26;
        public static final int VOIP_CALL_FORBIDDEN = BASE + 31;
        public static final int VOIP_CLOSED_DEFAULT_ERROR = BASE + 32;
        public static final int VOIP_DEVICE_CHANGED = BASE + 30;
        public static final int VOIP_DIALACTIVITY_FINISHED = BASE + 25;
        public static final int VOIP_DIALACTIVITY_START = BASE + 22;
        public static final int VOIP_DIALACTIVITY_STOP = BASE + 23;
        public static final int VOIP_DIALACTIVITY_TERMINATED = BASE + 24;
        public static final int VOIP_NET_QUALITY_CHANGED = BASE + 29;
        public static final int VOIP_ONTALKING = BASE + 28;
        public static final int VOIP_ONTERMINATED = BASE + 27;
    }
}
