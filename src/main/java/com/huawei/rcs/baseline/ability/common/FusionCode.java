/*
 * Groups the app's shared constants into nested interfaces by area: chat type codes, preference
 * file names and keys, call method and error codes, account type labels, login keys and download
 * query suffixes. Nothing here runs; other classes read the values, as LanguageManager does with
 * the preference file name, the language key and the language codes. Several groups build numbers
 * by adding one to the previous constant, so their order fixes their values.
 */
package com.huawei.rcs.baseline.ability.common;

/**
 * Fields declared in an interface are implicitly public, static and final, so every value below is
 * a constant, and those set from literals or constant expressions are inlined into the classes
 * that read them.
 */
public class FusionCode {
    public interface ChatCode {
         /**
          * Format pattern with two %s placeholders, which are filled in order when the pattern is
          * formatted.
          */
         String LOCATION_IN_GOOGLE_MAPS_URL = "http://maps.google.com/maps?q=loc:%s,%s";
         /**
          * 12 * 1024 * 1024 evaluates to 12,582,912, that is 12 MiB when counted in bytes, and the
          * product fits easily in an int.
          */
         int FILE_MAX_LENGHT = 12 * 1024 * 1024;
    }

    public interface ChatType {
         int SINGLE = 1;
         /**
          * Each type is the previous one plus one, giving SINGLE=1, GROUP=2, GTALK=3, MSN=4 and
          * MULTI_SEND=5, so inserting a new type in the middle shifts every later value.
          */
         int GROUP = ChatType.SINGLE + 1;
         int GTALK = ChatType.GROUP + 1;
         int MSN = ChatType.GTALK + 1;
         int MULTI_SEND = ChatType.MSN + 1;
    }

    public interface ShareDisplay {
         String HEIGHT = "Height";
         String WIDTH = "width";
         String SHARE_PRE_DISPLAY_FRAME = "DisplayFrame";
    }

    public static interface Common {

         /**
          * LanguageManager stores one of these codes under KEY_LANGUAGE and maps them to locales:
          * 1 to English, 2 to simplified Chinese and 999 to the device default. It also returns
          * 999 when nothing is stored.
          */
         int LANGUAGE_ENGLISH = 1;
         int LANGUAGE_CHINESE = LANGUAGE_ENGLISH + 1;
         int LANGUAGE_AUTO = 999;
         
         final int VERIFY_CODE_TEXT_LEN = 4;

         String SERVERADDRESS = "203.0.113.15:8081";
         String AAS_URL = "https://203.0.113.130:2738/tellin/";
         
        /**
         *shared preference
         */
         String SHARED_PREFERENCE_UUID_NAME = "HiTalkUUID";

         String KEY_UUID = "UUID";
 
        /**
         *shared preference
         */
         String SHARED_PREFERENCE_SESSION_ID_NAME = "HiTalkSessionId";
        /**
         *shared preference
         */
         String SHARED_PREFERENCE_NAME = "HiTalk";

         String KEY_IS_FIRST_IN_SETTIGN = "is_first_in_setting";

         String KEY_USER_SYSID = "userSysId";

         String KEY_USER_PASSWORD = "passWord";

         String KEY_USER_PASSPORT = "passPort";

         String KEY_INTERVAL = "interval";

         String KEY_USER_ID = "userId";

         String KEY_USER_COUNTRY_CODE = "countryCode";

         String KEY_COUNTRY_CODE_HISTORY = "countryCodeHistory";

         /**
          * A String set to null is not a compile-time constant, so unlike its neighbours it is
          * read from this interface at run time rather than inlined.
          */
         String KEY_COUNTRY_CODE_HISTORY_DEFAULT = null;

         String KEY_SESSION_ID = "sessionId";

         String KEY_ISCONFLICT = "conflict";

         /**
          * Key under which LanguageManager stores the chosen language code in the
          * SHARED_PREFERENCE_NAME file.
          */
         String KEY_LANGUAGE = "language";

         String KEY_SKIN = "skin";

         String KEY_MSN_STATUS = "msn_status";

         String KEY_GTALK_STATUS = "gtalk_status";

         String KEY_AUTOLOGIN = "auto_login";

         String KEY_REMEMBERPASS = "remember_pass";

         String KEY_GLOBAL_HAS_ERROR = "hasError";
         String KEY_GLOBAL_FILENAME = "errorLogName";
         String KEY_GLOBAL_NOT_MIND = "notMind";
        /**
         *update preference
         */
         String KEY_UPDATE_VERSION = "update_version";

         String KEY_IS_SHOWURL = "isUrlShow";
         
         String KEY_IS_SHOW_PROFILE = "isProfileShow";

         String KEY_IS_SHOW_SEND_COMMENT = "isShowSend";

         String KEY_IS_SHOWVIDEO = "isShow";

         String KEY_FAILED = "Failed";

         String KEY_AUTHERROR = "AuthError";
         
         String KEY_TIMEOUT = "Timeout";
        
         String KEY_NETWORKERROR = "NetworkError";
         
         String KEY_PARAMERROR = "ParamError";

         /**
          * Same string as LoginInfo.KEY_ISLOGIN, but the two are separate constants, so changing
          * one does not change the other.
          */
         String KEY_ISLOGIN = "isLogin";

         String SHARE_GPS_LOCATION = "show_gps_location";

         String UPLOADLOG_MSG_TYPE = "FAST_CALL_CMD_NEW";

         String SHAEE_UPLOAD_CONTACT = "upload_contact";
         
         String CONTACT_UPLOAD_COUNT = "contact_upload_count";
         
         String CONTACT_UPLOAD_TIME = "contact_upload_time";
        
         String CONTACT_UPDATE_TIME = "contact_update_time";
         /**
          * Default name of the voip sound test.
          */
         String VOIP_SOUND_TEST_DEFAULT_NAME = "拨测小助手";

         String PRE_COUNTRY_CODE = "+";
     }
 
 
     public static interface DelayTime {
         int DELAYTIME = 60;
         int LOGIN_DELAY = 6;
     }

     public static interface ThirdIm {
        //msn domain
         String MSNDOMAIN = "msn.gateway.example";
         int ABILITYNEEDUPDATE = 1;
         int ABILITYNEEDNOTUPDATE = 0;
         String IMABILITY = "rcs:external-im-ability";
         String SECURITYABILITY = "rcs:security-ability";
     } 
         

     public static interface SubscribeCod {
         String SUBSCRIBED = "subscribed";
         String UNSUBSCRIBED = "unsubscribed";
     }
 
     public static interface AccountType {
         String EPLUS_HOME = "Home";
         String EPLUS_MOBILE = "Mobile";
         String EPLUS_WORK = "Work";
         String EPLUS_HOME_FAX = "Home Fax";
         String EPLUS_WORK_FAX = "Work Fax";
         String IM_EPLUS = "eplus";
         
         String THIRD_IM_MSN = "msn";
         String THIRD_IM_GTALK = "google";
         
         String THIRD_SNS_FACEBOOK = "facebook";
     }

     public static interface Voip {

         String SIP_SUCCESS = "result";
         String SIP_FAILURE = "error";
        
         int VOIP_CALLING_METHOD_VOIP = 1;
         /**
          * Calling methods count up from 1, giving VOIP=1, CTD=2 and CUE=3, so code that compares
          * against these depends on that order.
          */
         int VOIP_CALLING_METHOD_CTD = VOIP_CALLING_METHOD_VOIP + 1;
         int VOIP_CALLING_METHOD_CUE = VOIP_CALLING_METHOD_CTD + 1;
         
         String KEY_VOIP_CALLING_METHOD = "VoipCallingMethod";
         String KEY_VOIP_CALL_CTD_NUMBER = "VoipCallCtdNmuber";

         String CALL_TYPE_VOICE = "voip-voice";
         String CALL_TYPE_VIDEO = "voip-video";

         String ERROR_TYPE = "CANCEL";
         String ERROR_CODE_TIME_OUT = "time-out";

         /**
          * The code names below restate their own values, so changing a value would leave a
          * misleading name.
          */
         int ERROR_CODE_DEFAULT = 888;

         int ERROR_CODE_603 = 603;
         int ERROR_CODE_604 = 604;
         int ERROR_CODE_1003 = 1003;
         int ERROR_CODE_402 = 402;
         int ERROR_CODE_403 = 403;
         int ERROR_CODE_404 = 404;
         int ERROR_CODE_480 = 480;
         int ERROR_CODE_486 = 486;
         int ERROR_CODE_1104 = 1104;

         int ERROR_CODE_206000011 = 206000011;
         int ERROR_CODE_206000021 = 206000021;
         int ERROR_CODE_206000022 = 206000022;
         int ERROR_CODE_206000016 = 206000016;
         int ERROR_CODE_206000023 = 206000023;
         int ERROR_CODE_206000017 = 206000017;
     }
 
 
     public static interface BackupAndRestore {
 
         String PROGRESS_WIDTH = "ProgressWidth";
 
         String SHARED_PREFERENCE_BACKUP_AND_RESTORE = "BackupAndRestore";
 
         String TAG = "BACKUP_AND_RESTORE";
     } 

     public static interface XmppConfig {
         String GROUP_JID = "group.chat.example";
     } 

     public static interface WizardSharePresenceKey {

         String WIZARD_KEY = "WizardSharePresenceKey";

         String CONTACT_TAB = "ContactTab";

         String SESSION = "Session";

         String PROFILE = "Profile";

         String MAIN_TAB = "MainTab";

         String VOIP = "Voip";
     }

     public static interface LoginInfo {
        //keep time key
         String LOGIN_KEEPTIME = "loginkeeptime";
        //timeout key
         String LOGIN_TIMEOUT = "logintimeout";
        //version key
         String LOGIN_VERSION = "version";
        //client type key
         String LOGIN_CLIENTTYPE = "clienttype";
         String KEY_ISLOGIN = "isLogin";

         String SHARED_PREFERENCE_LOGINED_NAME = "HiTalkLogined";

         String SHARED_PREFERENCE_LOGIN_INFO = "HiTalkLoginInfo";
     } 
         
     public static interface DownloadFileType {
         /**
          * Each suffix begins with &, so it only forms a valid parameter when appended to a URL
          * that already has a query part. The three differ only in the type value 0, 1 or 2.
          */
         String SMALL_THUMBNAILS = "&type=0";
         
         String BIG_THUMBNAILS = "&type=1";
         
         String ORIGINAL = "&type=2";
         
     }
 }
