/*
 * Defines integer ids for commands and notifications of the engine's modules (GUI, media, message,
 * presence, call, SIP stack, register and system), plus string ids for the modules. Some groups
 * put notifications above 0xFFF (4095) and keep commands small; others run commands and
 * notifications through one shared sequence. Values repeat across groups, so an id is only
 * meaningful together with its group.
 */
package com.huawei.mcs.voip.sdk.uniswitch;

public final class FastId {
    /**
     * GUI ids are 0xFFFF plus 1 to 13, so they run from 65536 to 65548. Declaration order differs
     * from numeric order: SYSTEM_SETTING is +1 and REG_SUCCESS is +2.
     */
    public final static class EGUIID {        
        public static final int NUM0X0000FFFF = 0x0000FFFF;		
        public static final int E_GUI_ID_EXPRESS_REG_SUCCESS = EGUIID.NUM0X0000FFFF + 2;
        public static final int E_GUI_ID_EXPRESS_SYSTEM_SETTING = EGUIID.NUM0X0000FFFF + 1;
        public static final int E_GUI_ID_EXPRESS_BEABOUTTO_DEREG = EGUIID.NUM0X0000FFFF + 3;
        public static final int E_GUI_ID_EXPRESS_DRREG = EGUIID.NUM0X0000FFFF + 4;
        public static final int E_GUI_ID_EXPRESS_LOGIN_SUCCESS = EGUIID.NUM0X0000FFFF + 5;
        public static final int E_GUI_ID_EXPRESS_POC_SETTING = EGUIID.NUM0X0000FFFF + 6;
        public static final int E_GUI_ID_EXPRESS_EXIT = EGUIID.NUM0X0000FFFF + 7;
        public static final int E_GUI_ID_EXPRESS_BEFORE_DEREG = EGUIID.NUM0X0000FFFF + 8;
        public static final int E_GUI_ID_EXPRESS_CANCEL_DEREG = EGUIID.NUM0X0000FFFF + 9;
        public static final int E_GUI_ID_EXPRESS_CALL_START = EGUIID.NUM0X0000FFFF + 10;
        public static final int E_GUI_ID_EXPRESS_CALL_STOP = EGUIID.NUM0X0000FFFF + 11;
        public static final int E_GUI_ID_EXPRESS_DNS_CONFIG = EGUIID.NUM0X0000FFFF + 12;
        public static final int E_GUI_ID_EXPRESS_UNINITIALIZE = EGUIID.NUM0X0000FFFF + 13;
     
    }

    /**
     * Media command values are small integers that are neither contiguous nor sorted by
     * declaration. Before choosing a value for a new constant, check the whole group.
     */
    public final static class EMEDIAID {
        /**
         * Notifications built on this base land above 4095, for example FIRST_PACKET at 4155.
         * END_FILE and VIDEO_SCHEDULE do not use the base and stay small.
         */
        public static final int FAST_MEDIA_NTF_BASEID = 0x00000FFF;
        /**
         * Configuration and capability commands take 1 to 5.
         */
        public static final int E_MEDIA_CMD_CONFIG = 1;
        public static final int E_MEDIA_CMD_GET_AUDIO_CAPS = 2;
        public static final int E_MEDIA_CMD_GET_VIDEO_CAPS = 3;
        public static final int E_MEDIA_CMD_SET_AUDIO_CAPS = 4;
        public static final int E_MEDIA_CMD_SET_VIDEO_CAPS = 5;
        public static final int E_MEDIA_CMD_SET_AUDIO_TRANS_ENHANCEMENTS = 6;
        public static final int E_MEDIA_CMD_SET_VIDEO_TRANS_ENHANCEMENTS = 7;
        public static final int E_MEDIA_CMD_OPEN = 6;
        /**
         * START and STOP are 8 and 9, declared between OPEN (6) and CLOSE (7).
         */
        public static final int E_MEDIA_CMD_START = 8;
        public static final int E_MEDIA_CMD_STOP = 9;
        public static final int E_MEDIA_CMD_CLOSE = 7;
        /**
         * APPEND, REMOVE, HOLD and RETRIEVE continue at 10 to 13.
         */
        public static final int E_MEDIA_CMD_APPEND = 10;
        public static final int E_MEDIA_CMD_REMOVE = 11;
        public static final int E_MEDIA_CMD_HOLD = 12;
        public static final int E_MEDIA_CMD_RETRIEVE = 13; 
        /**
         * Volume commands take 15 to 18, and 14 is unassigned in this group.
         */
        public static final int E_MEDIA_CMD_GET_AUDIO_VOLUME = 15;	
        public static final int FAST_MEDIA_CMD_SET_SPEAKER_VOLUME = 16;
        public static final int E_MEDIA_CMD_GET_MICROPHONE_VOLUME = 17;
        public static final int E_MEDIA_CMD_SET_MICROPHONE_VOLUME = 18;

        //other
        public static final int E_MEDIA_NTF_END_FILE = 19;
        /**
         * VIDEO_SCHEDULE is 30 although it is declared between 19 and 20. The preview and
         * leave-word commands then run from 20 to 25.
         */
        public static final int E_MEDIA_NTF_VIDEO_SCHEDULE = 30;
        public static final int E_MEDIA_CMD_AUDIO_PREVIEW = 20;
        public static final int E_MEDIA_CMD_VIDEO_PREVIEW = 21;
        public static final int E_MEDIA_CMD_END_AUDIO_PREVIEW = 22;
        public static final int E_MEDIA_CMD_END_VIDEO_PREVIEW = 23;
        public static final int E_MEDIA_CMD_LEAVE_WORD = 24;
        public static final int E_MEDIA_CMD_END_LEAVE_WORD = 25;

        /**
         * File playback and recording take 40 to 44, with 42 unassigned.
         */
        public static final int E_MEDIA_CMD_PLAY_FILE = 40;
        public static final int E_MEDIA_CMD_END_PLAY_FILE = 41;
        public static final int E_MEDIA_CMD_START_RECORD = 43;
        public static final int E_MEDIA_CMD_STOP_RECORD = 44;

        /**
         * 4095 + 60 = 4155.
         */
        public static final int E_MEDIA_NTF_FIRST_PACKET = EMEDIAID.FAST_MEDIA_NTF_BASEID + 60;

        //重拨
        public static final int E_MEDIA_CMD_REDIAL = 62;

        /**
         * 4095 + 74 = 4169.
         */
        public static final int E_MEDIA_NTF_NETQUALITY_CHANGE = EMEDIAID.FAST_MEDIA_NTF_BASEID + 74;

        /**
         * 4095 + 75 = 4170, directly after the network quality notification.
         */
        public static final int E_MEDIA_NTF_DEVICE_CHANGE = EMEDIAID.FAST_MEDIA_NTF_BASEID + 75;
        /**
         * A plain 76, not offset from the notification base, so it stays below 4095.
         */
        public static final int E_MEDIA_SET_AUDIO_DEVICE_CAPS = 76;
    }

    /**
     * Message ids form one sequence from 0x00 to 0x21 (0 to 33), with commands and notifications
     * interleaved rather than split by a base. Only the CMD or NTF part of the name tells them
     * apart.
     */
    public final static class EMESSAGEID {
        public static final int E_MSG_CMD_SEND_MESSAGE = 0x00000000;
        public static final int E_MSG_CMD_TRANSFER_FILE = 0x00000001;
        public static final int E_MSG_CMD_MODIFY_TIMEDMSG = 0x00000002;
        public static final int E_MSG_CMD_CANCEL_SENDING_MESSAGE = 0x00000003;	
        public static final int E_MSG_CMD_CANCEL_RECEIVING_MESSAGE = 0x00000004;
        public static final int E_MSG_CMD_SEND_INVITE_STATE = 0x00000005;
        public static final int E_MSG_CMD_SEND_ACK = 0x00000006;
        public static final int E_MSG_CMD_DOWNLOAD_HISTORY_MESSAGE = 0x00000007;
        public static final int E_MSG_CMD_DOWNLOAD_ONE_HISTORY_MESSAGE = 0x00000008;
        public static final int E_MSG_CMD_DOWNLOAD_TIMED_MESSAGE = 0x00000009;
        public static final int E_MSG_CMD_CANCEL_TIMED_MESSAGE = 0x0000000A;
        public static final int E_MSG_CMD_CANCEL_DOWNLOAD_MESSAGE = 0x0000000B;
        public static final int E_MSG_CMD_DELETE_HISTORY_MESSAGE = 0x0000000C; 
        public static final int E_MSG_NTF_ARRIVAL_MESSAGE = 0x0000000D;
        public static final int E_MSG_NTF_ARRIVAL_HISTORYMESSAGE = 0x0000000E;
        public static final int E_MSG_NTF_ARRIVAL_TIMEDMESSAGE = 0x0000000F;
        public static final int E_MSG_NTF_ARRIVAL_RESPONSE = 0x00000010;
        public static final int E_MSG_NTF_ARRIVAL_REPORT = 0x00000011;
        public static final int E_MSG_NTF_ARRIVAL_INVITE = 0x00000012;
        public static final int E_MSG_NTF_RECEIVE_GUAGE = 0x00000013;
        public static final int E_MSG_NTF_SEND_GUAGE = 0x00000014;
        public static final int E_MSG_NTF_RECEIVE_BYE = 0x00000015;
        public static final int E_MSG_NTF_CANCEL_TIMED_MESSAGE_RESULT = 0x00000016;
        public static final int E_MSG_NTF_RECEIVE_INVITE_RSP = 0x00000017;
        public static final int E_MSG_NTF_DEL_HISTORY_MESSAGE_RESULT = 0x00000018;
        /**
         * The plural history commands take 0x19 to 0x1C, after the notifications. Their singular
         * forms are at 0x07, 0x08 and 0x0C.
         */
        public static final int E_MSG_CMD_DOWNLOAD_HISTORY_MESSAGES = 0x00000019;
        public static final int E_MSG_CMD_DOWNLOAD_HISTORY_MESSAGE_LIST = 0x0000001A;
        public static final int E_MSG_CMD_STOP_DOWNLOAD_MESSAGE = 0x0000001B;
        public static final int E_MSG_CMD_DELETE_HISTORY_MESSAGES = 0x0000001C; 

        public static final int E_MSG_NTF_ARRIVAL_HISTORYMESSAGE_LIST = 0x0000001D;

        /**
         * TV invite ids alternate between the two kinds: 0x1E and 0x20 are commands, and 0x1F and
         * 0x21 are notifications.
         */
        public static final int E_MSG_CMD_INVITE_TV = 0x0000001E;
        public static final int E_MSG_NTF_INVITE_TV = 0x0000001F;
        public static final int E_MSG_CMD_INVITE_TV_RESPONSE = 0x00000020;
        public static final int E_MSG_NTF_INVITE_TV_RESPONSE = 0x00000021;
    }

    /**
     * Presence ids run from 0 to 20 without gaps. Requests are 0 to 10, responses 11 to 18 and
     * notifications 19 and 20. SUB_WATCHER, INITIAL_SUBRLS and REFRESH_SUBRLS have no response id,
     * so responses are not a fixed offset from their requests.
     */
    public final static class EPRESID {
        public static final int E_PS_CMD_PUB_PRES_REQ = 0;
        public static final int E_PS_CMD_GET_RLS_REQ = 1;
        public static final int E_PS_CMD_SUB_WATCHER_REQ = 2;
        public static final int E_PS_CMD_ADD_FRND_REQ = 3;
        public static final int E_PS_CMD_DEL_FRND_REQ = 4;
        public static final int E_PS_CMD_SUB_ONCE_REQ = 5;
        public static final int E_PS_CMD_PUT_RULE_REQ = 6;
        public static final int E_PS_CMD_DEL_RULE_REQ = 7;
        public static final int E_PS_CMD_GET_RULE_REQ = 8;
        public static final int E_PS_CMD_INITIAL_SUBRLS_REQ = 9;
        public static final int E_PS_CMD_REFRESH_SUBRLS_REQ = 10;
        public static final int E_PS_CMD_PUB_PRES_RSP = 11;
        public static final int E_PS_CMD_GET_RLS_RSP = 12;
        public static final int E_PS_CMD_ADD_FRND_RSP = 13;
        public static final int E_PS_CMD_DEL_FRND_RSP = 14;
        public static final int E_PS_CMD_SUB_ONCE_RSP = 15;
        public static final int E_PS_CMD_PUT_RULE_RSP = 16;
        public static final int E_PS_CMD_DEL_RULE_RSP = 17;
        public static final int E_PS_CMD_GET_RULE_RSP = 18;
        public static final int E_PS_NTF_PRES = 19;
        public static final int E_PS_NTF_WATCHER = 20;
    }

    /**
     * Call commands are offsets from 0: 1 to 12, then 16, 34 and 38, with the values between them
     * unassigned.
     */
    public final static class ECALLID {
        //request 
        public static final int FAST_CALL_CMD_BASEID = 0;
        public static final int FAST_CALL_CMD_CONFIG = ECALLID.FAST_CALL_CMD_BASEID + 1;
        public static final int FAST_CALL_CMD_NEW = ECALLID.FAST_CALL_CMD_BASEID + 2;
        public static final int FAST_CALL_CMD_ANSWER = ECALLID.FAST_CALL_CMD_BASEID + 3;
        public static final int FAST_CALL_CMD_CLOSE = ECALLID.FAST_CALL_CMD_BASEID + 4;
        public static final int FAST_CALL_CMD_HOLD = ECALLID.FAST_CALL_CMD_BASEID + 5;
        public static final int FAST_CALL_CMD_RETRIEVE = ECALLID.FAST_CALL_CMD_BASEID + 6;
        public static final int FAST_CALL_CMD_TRANSFER = ECALLID.FAST_CALL_CMD_BASEID + 7;
        public static final int FAST_CALL_CMD_DEFLECT = ECALLID.FAST_CALL_CMD_BASEID + 8;
        public static final int FAST_CALL_CMD_SESSION_MODIFY = ECALLID.FAST_CALL_CMD_BASEID + 9;
        public static final int FAST_CALL_CMD_SESSION_MODIFY_ANSWER = ECALLID.FAST_CALL_CMD_BASEID + 10;
        public static final int FAST_CALL_CMD_SESSION_MODIFY_CANCEL = ECALLID.FAST_CALL_CMD_BASEID + 11;
        public static final int FAST_CALL_CMD_SESSION_MODIFY_DECLINE = ECALLID.FAST_CALL_CMD_BASEID + 12;
        public static final int FAST_CALL_CMD_VIDEO_MODIFY_SEPERATE_CONTROL = ECALLID.FAST_CALL_CMD_BASEID + 16;
        public static final int FAST_CALL_CMD_GET_REMOTENUM = ECALLID.FAST_CALL_CMD_BASEID + 34;
        public static final int FAST_CALL_CMD_GET_STATE = ECALLID.FAST_CALL_CMD_BASEID + 38;
        //event
        public static final int FAST_CALL_NTF_BASEID = 0xFFF;
        /**
         * Call notifications start at 4095 + 1 = 4096. Offsets 20, 26, 28 and 29 are unused.
         */
        public static final int FAST_CALL_NTF_INCOMING = ECALLID.FAST_CALL_NTF_BASEID + 1;
        public static final int FAST_CALL_NTF_PROGRESS = ECALLID.FAST_CALL_NTF_BASEID + 2;
        public static final int FAST_CALL_NTF_RINGING = ECALLID.FAST_CALL_NTF_BASEID + 3;
        public static final int FAST_CALL_NTF_FORWARD = ECALLID.FAST_CALL_NTF_BASEID + 4;
        public static final int FAST_CALL_NTF_QUEUE = ECALLID.FAST_CALL_NTF_BASEID + 5;
        public static final int FAST_CALL_NTF_QUEUED = ECALLID.FAST_CALL_NTF_BASEID + 6;
        public static final int FAST_CALL_NTF_ALERTING = ECALLID.FAST_CALL_NTF_BASEID + 7;
        /**
         * ANSWERED, TALKING and CLOSED are 4103, 4104 and 4105.
         */
        public static final int FAST_CALL_NTF_ANSWERED = ECALLID.FAST_CALL_NTF_BASEID + 8;
        public static final int FAST_CALL_NTF_TALKING = ECALLID.FAST_CALL_NTF_BASEID + 9;
        public static final int FAST_CALL_NTF_CLOSED = ECALLID.FAST_CALL_NTF_BASEID + 10;
        public static final int FAST_CALL_NTF_HOLDING = ECALLID.FAST_CALL_NTF_BASEID + 11;
        public static final int FAST_CALL_NTF_HELD = ECALLID.FAST_CALL_NTF_BASEID + 12;
        public static final int FAST_CALL_NTF_RETRIEVED = ECALLID.FAST_CALL_NTF_BASEID + 13;
        public static final int FAST_CALL_NTF_HOLD_FAILURE = ECALLID.FAST_CALL_NTF_BASEID + 14;
        public static final int FAST_CALL_NTF_RETRIEVE_FAILURE = ECALLID.FAST_CALL_NTF_BASEID + 15;		
        public static final int FAST_CALL_NTF_SESSION_MODIFY_PROGRESS = ECALLID.FAST_CALL_NTF_BASEID + 16;
        public static final int FAST_CALL_NTF_SESSION_MODIFY_ALERTING = ECALLID.FAST_CALL_NTF_BASEID + 17;
        public static final int FAST_CALL_NTF_SESSION_MODIFIED = ECALLID.FAST_CALL_NTF_BASEID + 18;
        public static final int FAST_CALL_NTF_SESSION_MODIFY_RINGING = ECALLID.FAST_CALL_NTF_BASEID + 19;
        /**
         * Offset 20 is skipped, so SESSION_MODIFIED_CANCELLED is 4095 + 21 = 4116.
         */
        public static final int FAST_CALL_NTF_SESSION_MODIFIED_CANCELLED = ECALLID.FAST_CALL_NTF_BASEID + 21;
        public static final int FAST_CALL_NTF_SESSION_MODIFY_FAILURE = ECALLID.FAST_CALL_NTF_BASEID + 22;
        public static final int FAST_CALL_NTF_TRANSFER_FAILURE = ECALLID.FAST_CALL_NTF_BASEID + 23;
        public static final int FAST_CALL_NTF_INFO = ECALLID.FAST_CALL_NTF_BASEID + 24;
        public static final int FAST_CALL_NTF_IGNORE = ECALLID.FAST_CALL_NTF_BASEID + 25;
        public static final int FAST_CALL_NTF_TRANSFER_SUCCESS = ECALLID.FAST_CALL_NTF_BASEID + 27;
        /**
         * 4095 + 30 = 4125, the highest call id here. It is separate from
         * FastCallSession.MEDIA_OPENING, which is a status value of 6.
         */
        public static final int FAST_CALL_NTF_CALL_MEDIA_OPENING = ECALLID.FAST_CALL_NTF_BASEID + 30;

    }

    public final static class ESIPXID {
        /**
         * The two commands are 1 and 2, and E_SIPX_FUN_COUNT is 3, one above the highest of them.
         */
        public static final int FAST_SIPSTACK_CMD_INIT = 1;
        public static final int FAST_SIPSTACK_CMD_CONFIG = 2;
        public static final int E_SIPX_FUN_COUNT = 3;
    }

    public final static class EREGID {
        /**
         * Register commands are written as base minus a constant: 4095 - 4094 = 1, so CONFIG
         * through DEREGISTER are 1 to 4.
         */
        public static final int FAST_REGISTER_NTF_BASEID = 0xfff;
        //[req]
        public static final int FAST_REGISTER_CMD_CONFIG = EREGID.FAST_REGISTER_NTF_BASEID - 4094;
        public static final int FAST_REGISTER_CMD_CONFIGURE = EREGID.FAST_REGISTER_NTF_BASEID - 4093;
        public static final int FAST_REGISTER_CMD_REGISTER = EREGID.FAST_REGISTER_NTF_BASEID - 4092;
        public static final int FAST_REGISTER_CMD_DEREGISTER = EREGID.FAST_REGISTER_NTF_BASEID - 4091;
        //[event]
        public static final int FAST_REGISTER_NTF_REGISTER_RSP = EREGID.FAST_REGISTER_NTF_BASEID + 1;
        public static final int FAST_REGISTER_NTF_DEREGISTER_RSP = EREGID.FAST_REGISTER_NTF_BASEID + 2;
        public static final int FAST_REGISTER_NTF_REGSTATE = EREGID.FAST_REGISTER_NTF_BASEID + 3;
        public static final int FAST_REGISTER_NTF_SERVICE_LOST = EREGID.FAST_REGISTER_NTF_BASEID + 4;
    }

    public final static class ESYSID {
        /**
         * 65535 equals 0xFFFF, the GUI base, so system ids 65536 to 65540 overlap GUI ids. For
         * example, FAST_SYSTEM_CMD_INIT and E_GUI_ID_EXPRESS_SYSTEM_SETTING are both 65536.
         */
        public static final int FAST_SYSTEM_CMD_BASEID = 65535;
        public static final int FAST_SYSTEM_CMD_INIT = ESYSID.FAST_SYSTEM_CMD_BASEID + 1;
        public static final int FAST_SYSTEM_CMD_UNINIT = ESYSID.FAST_SYSTEM_CMD_BASEID + 2;
        public static final int FAST_SYSTEM_CMD_ACTIVE = ESYSID.FAST_SYSTEM_CMD_BASEID + 3;
        public static final int FAST_SYSTEM_CMD_INACTIVE = ESYSID.FAST_SYSTEM_CMD_BASEID + 4;
        public static final int FAST_SYSTEM_CMD_LOGSWITCH = ESYSID.FAST_SYSTEM_CMD_BASEID + 5;
    }

    /**
     * Module ids are fixed string literals, one per module. Matching them with String.equals
     * requires the exact text, letter case included.
     */
    public final static class FASTCOMID {
        ////////////////////////////SC//////////////////////////////////////	
        public static final String FAST_COM_CALL_ID = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}";
        public static final String FAST_COM_REF_ID = "{1592BAB1-32A0-4D6C-8386-26112EBE6D7E}";
        public static final String FAST_SC_BROADCAST_ID = "{79A93AC2-47E8-4985-A75B-7EC4C79C0FD0}";
        public static final String FAST_COM_MEDIA_ID = "{9738FC28-424D-4a18-BA87-FCB19C629A14}";
        public static final String FAST_COM_PRES_ID = "{8AB103E5-759D-4703-85B3-6B962634DB5F}";
        public static final String FAST_COM_SUBSCRIBE_ID = "{C560987C-AD84-40B7-8D17-84583CC090ED}";
        public static final String FAST_COM_SIPSTACK_ID = "{3F765D68-5BE7-4BF1-A413-A02AF614461B}";
        public static final String FAST_COM_REGISTER_ID = "{8836E13D-A307-43DF-8C88-B7783DC728BF}";
        public static final String FAST_COM_XCAPSERVICE_ID = "{EA0D7A49-9354-4607-8B79-DB671A2F45E2}";
        public static final String FAST_COM_MESSAGE_ID = "{945D36AE-99D9-4A87-8CF7-3505254623AE}";
    }
}
