/*
 * Declares the string and int constants that screens and services of the app share: action names,
 * keys for extras, request codes, and mode or type values stored under those keys. Each nested
 * interface groups the constants that go together under one name, and a sender and its receiver
 * must use the same constant, since action and key strings match only when every character is
 * equal. Nothing here holds state or runs code. Every field is implicitly public, static and
 * final, and as compile-time constants their values are inlined into the classes that use them, so
 * a changed value reaches only callers that are recompiled. The chat interfaces extend ChatAction
 * and so also expose its request codes and message-model key.
 */
package com.huawei.rcs.baseline.ability.common;

/**
 * common interface including
* some 
 * constants, such as:action, request code, result code.
 */
public interface FusionAction
{
    /**
     * @描述 请求请求码一般定义成int类型
     */
    public interface LoginAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.LOGIN";
        
        /**
         * 识别从登录页面启动的intent，用来控制登录之后的转向
         */
        String EXTRA_FROM_LOGIN = "extra_from_login";
        
        /**
         * Account and password travel as two separate string entries, so a reader has to fetch
         * both keys; a missing one reads back as absent rather than as an empty string.
         */
        String EXTRA_ACCOUNT_STRING = "extra_account_string";
        
        String EXTRA_PASSWORD_STRING = "extra_password_string";
        
        // action
        String ACTION_TEMPRORARY_PWD = "com.huawei.basic.android.hitalk.ui.login.TEMP_PWD";
    }
    
    /**
     * Declares only an action and no keys or codes of its own, so any data passed to this screen
     * goes under keys declared in other interfaces.
     */
    public interface RegisterAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.REGISTER";
    }
    
    /**
     * Holds two distinct actions, ACTION and ACTION_MAINTABMIX, which differ only in their last
     * segment, so a receiver that should answer both has to list both strings.
     */
    public interface MainTabAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.MAINTAB";
        
        /**
         * @描述 从何界面登陆的
         */
        String EXTRA_FROM_MIX = "from_mix";
        
        // action
        String ACTION_MAINTABMIX = "com.huawei.basic.android.hitalk.MAINTABMIX";
    }
    
    public interface SessionListAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.SESSIONLIST";
    }
    
    public interface ContactTabAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.CONTACTTAB";
    }
    
    /**
     * Its group id key shares the literal "group_id" with MultiChatAction and CropImageAction, so
     * a value put under any of those three constants reads back under the others.
     */
    public interface GroupDetailAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.GROUP_DETAIL";
        
        /**
         * Differs from ChooseMemberAction.EXTRA_GROUP_ID, whose literal is "extra_group_id", so a
         * group id stored under that key is not found when read with this one.
         */
        String EXTRA_GROUP_ID = "group_id";
    }
    
    /**
     * The two keys below use camel-case literals, unlike most keys in this file, so a key typed by
     * hand in snake case would not match them.
     */
    public interface MassSendAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.MASS_SEND";
        
        String EXTRA_ADDRESS_LIST = "receiveAddressList";
        
        String EXTRA_NAME_LIST = "receiverNameList";
    }
    
    // 注册界面选择国家
    public interface SelectCountryAction
    {
        /**
         * The country keys carry no "extra_" prefix; COUNTRY_CODE is "countrycode", which is a
         * different key from ResetPassWordAction's "reset_country_code".
         */
        String ACTION = "com.huawei.basic.android.hitalk.ui.SELECTCOUNTRY";
        
        String COUNTRY_NAME = "countryname";
        
        String COUNTRY_CODE = "countrycode";
        
        String COUNTRY_ICON = "countryicon";
        
    }
    
    public interface ResetPassWordAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.RESETPASSWPRD";
        
        /**
         * Account and country code for the password reset travel under two independent keys;
         * neither key is shared with LoginAction or SelectCountryAction.
         */
        String EXTRA_RESETPASSWORD_ACCOUNT = "reset_password_account";
        
        String EXTRA_RESETPASSWORD_COUNTRYCODE = "reset_country_code";
    }
    
    /**
     * Parent of SingleChatAction, MultiChatAction and ThirdChatAction, so every constant declared
     * here is reachable through each of the three; SingleChatAction.REQUEST_CODE_SELECT_PICTURE,
     * for example, resolves to this interface's field.
     */
    public interface ChatAction
    {
        /**
         * Literal "msg_model" differs from CropImageAction.EXTRA_MSG_MODEL, which is
         * "extra_msg_model", so the two constants are not interchangeable despite the shared name.
         */
        String EXTRA_MSG_MODEL = "msg_model";
        
        // requestCode
        int REQUEST_CODE_TO_CHOOSE_MEMBER_FOR_TRANSFER = 1;
        
        /**
         * The hex request codes from here on share the high bits 0x10000000; 0x10000002 is
         * 268435458 in decimal, far from the value 1 used by the transfer code above, so none of
         * them equal it.
         */
        int REQUEST_CODE_RECORD_VIDEO = 0x10000002;
        
        int REQUEST_CODE_SELECT_PICTURE = 0x10000003;
        
        int REQUEST_CODE_SEND_IMAGE = 0x10000004;
        
        /**
         * Comparing codes in hex, 0x10000006 sits between SEND_IMAGE (…04) and SELECT_CONTACT
         * (…07); each code in this interface is distinct, which is what lets one result handler
         * tell them apart.
         */
        int REQUEST_CODE_EXPLORER = 0x10000006;
        
        int REQUEST_CODE_SELECT_CONTACT = 0x10000007;
        
        int REQUEST_CODE_SELECT_VIDEO = 0x10000008;
        
        int REQUEST_CODE_PLAY_VIDEO = 0x10000009;
        
        int REQUEST_CODE_CONTACT_SHARE = 0x10000011;
        
        /**
         * Declared after CONTACT_SHARE yet numerically one lower: 0x10000010 is 268435472 and
         * 0x10000011 is 268435473, so source order says nothing about value order.
         */
        int REQUEST_CODE_NEW_LOCATION = 0x10000010;
        
    }
    
    /**
     * Adds its own ACTION and contact keys on top of the inherited chat constants; its
     * member-chooser request code is 0x13, that is 19, the same value MultiChatAction gives its
     * add-member code.
     */
    public interface SingleChatAction extends ChatAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.SINGLE_CHAT";
        
        /**
         * Literal "contact_id" is shared with ContactInfoEditAction and ContactSingleSelectAction,
         * but not with ContactViewInfoAction and similar screens, which use "extra_contact_id".
         */
        String EXTRA_CONTACT_ID = "contact_id";
        
        String EXTRA_FRIEND_USER_NICK_NAME = "friend_user_nick_name";
        
        /**
         * Same literals as ThirdChatAction's friend id and nick name keys, so a value written
         * under one interface's constant reads back under the other's.
         */
        String EXTRA_FRIEND_USER_ID = "friend_user_id";
        
        // requestCode
        int REQUEST_CODE_TO_CHOOSE_MEMBER_FOR_CHAT = 0x13;
    }
    
    /**
     * Its add-member request code is 0x13, equal to SingleChatAction's member-chooser code, so
     * when both results can reach the same handler, that handler cannot tell them apart by code
     * alone.
     */
    public interface MultiChatAction extends ChatAction
    {
        String EXTRA_GROUP_NAME = "group_name";
        
        /**
         * Same "group_id" literal as GroupDetailAction.EXTRA_GROUP_ID, so the value can be
         * forwarded between the two screens under one key.
         */
        String EXTRA_GROUP_ID = "group_id";
        
        String ACTION = "com.huawei.basic.android.hitalk.MULTI_CHAT";
        
        // requestCode
        int REQUEST_CODE_ADD_GROUP_MEMBER = 0x13;
    }
    
    /**
     * Unlike the other chat interfaces it adds an IM type key; its friend keys match
     * SingleChatAction's literals exactly.
     */
    public interface ThirdChatAction extends ChatAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.THIRD_CHAT";
        
        String EXTRA_FRIEND_USER_ID = "friend_user_id";
        
        String EXTRA_FRIEND_USER_NICK_NAME = "friend_user_nick_name";
        
        /**
         * Literal "im_type" matches ContactDetailThirdImAction.EXTRA_IM_TYPE, but not
         * ProfileThirdImAction's "extra_im_type" or ProfileAction's "imType", so the four
         * constants do not all address one entry.
         */
        String EXTRA_IM_TYPE = "im_type";
    }
    
    /**
     * Mixes string keys with plain int values: a deletion result code and a fixed frame size.
     */
    public interface RecordVideoAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.RECORD_VIDEO";
        
        String EXTRA_FROM = "from";
        
        String EXTRA_VIDEO_DURATION = "video_duration";
        
        String EXTRA_VIDEO_FILE_SIZE = "file_size";
        
        String EXTRA_MEDIA_PATH = "media_path";
        
        String EXTRA_IMAGE_THUMB_PATH = "image_thumb_path";
        
        /**
         * Used as a key although it has no EXTRA_ prefix; its literal is "max_recode_time",
         * spelled as the constant is.
         */
        String MAX_RECODE_TIME = "max_recode_time";
        
        String EXTRA_SNS = "is_sns";
        
        String EXTRA_RECORD = "record";
        
        String EXTRA_NEW_PATH = "new_path";
        
        /**
         * Value 2 is above both RESULT_OK (-1) and RESULT_CANCELED (0) of Android's Activity, so
         * if it is returned as a result code it stays distinct from those two.
         */
        int RESULT_DELETE = 2;
        
        /**
         * Width 240 and height 320 give a portrait 3:4 frame; swapping the two constants would
         * give a landscape 320 by 240 size instead.
         */
        int MODE_VIDEO_WIDTH = 240;
        
        int MODE_VIDEO_HEIGHT = 320;
    }
    
    public interface ExplorerAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.EXPLORER";
        
        /**
         * Literal "title" is short and generic; any other key spelled "title" in the same extras
         * would overwrite it.
         */
        String EXTRA_TITLE = "title";
    }
    
    /**
     * @描述 开发者选项：错误信息显示
     */
    public interface ErrorDetailAction
    {
        // action
        String ACTION = "com.huawei.basic.hitalk.ui.basic.ERROR_INFO";
        
        /**
         * The key literal "errorDetail" is camel case, unlike the action string beside it.
         */
        String EXTRA_ERRORINFO = "errorDetail";
    }
    
    /**
     * @描述 图片服务及广播
     */
    public interface ImageAction
    {
        // action
        String ACTION_BROADCAST = "com.huawei.basic.android.hitalk.ui.basic.image.broadcast";
        
        /**
         * The image service has its own action, separate from the broadcast action above, so the
         * two strings are not interchangeable.
         */
        String ACTION_SERVICE = "com.huawei.basic.android.hitalk.ui.basic.image.service";
        
        /**
         * Equals ACTION_SERVICE followed by ".recreate" but is written as a full literal, so
         * editing ACTION_SERVICE leaves this value unchanged; ServiceAction instead derives its
         * recreate action from its own ACTION.
         */
        String ACTION_SERVICE_RECREATE = "com.huawei.basic.android.hitalk.ui.basic.image.service.recreate";
        
        /**
         * Equals ACTION_BROADCAST followed by ".extra", again written out in full rather than
         * derived.
         */
        String EXTRA_BROADCAST = "com.huawei.basic.android.hitalk.ui.basic.image.broadcast.extra";
    }
    
    public interface NotificationAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.NOTIFICATION";
        
    }
    
    /**
     * Five distinct forward actions and no keys; each action string ends in a different last
     * segment, so a receiver picks the case by comparing the whole action.
     */
    public interface NotificationForwardAction
    {
        // action
        String ACTION_SNS = "com.huawei.basic.android.hitalk.FORWARD_SNS";
        
        // action
        String ACTION_IM = "com.huawei.basic.android.hitalk.FORWARD_IM";
        
        // action
        String ACTION_MISS_CALL = "com.huawei.basic.android.hitalk.FORWARD_MISSCALL";
        
        // action
        String ACTION_CALLING = "com.huawei.basic.android.hitalk.FORWARD_VEDIO_CALLING";
        
        // action
        String ACTION_EMAIL = "com.huawei.basic.android.hitalk.FORWARD_EMAIL";
    }
    
    /**
     * @描述 选群成员UI入口
     */
    public interface ChooseMemberAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.CHOOSE_MEMBER";
        
        /**
         * The RESULT_ prefix sets these keys apart from the EXTRA_ keys below; their literals all
         * begin with "selected_".
         */
        String RESULT_CHOOSED_CONTACT_ID_LIST = "selected_contact_id_list";
        
        String RESULT_CHOOSED_USER_ID_LIST = "selected_user_id_list";
        
        String RESULT_CHOOSED_EMAIL_ADDRESS = "selected_contact_email_address";
        
        String RESULT_CHOOSED_CONTACT_FIRSTNAME = "selected_contact_firstname";
        
        /**
         * Literal "extra_entrance_type" is also ChoosePhoneContactsAction.EXTRA_ENTRANCE_TYPE, but
         * the two screens use separate TYPE numberings, 3 to 16 here and 0 to 1 there, so the same
         * key holds values from different sets depending on the receiver.
         */
        String EXTRA_ENTRANCE_TYPE = "extra_entrance_type";
        
        String EXTRA_ENTRANCE_SUB_TYPE = "extra_entrance_sub_type";
        
        /**
         * Literal "extra_group_id" differs from the "group_id" key of GroupDetailAction and
         * MultiChatAction.
         */
        String EXTRA_GROUP_ID = "extra_group_id";
        
        String EXTRA_FRIEND_ID = "extra_friend_id";
        
        /**
         * Types and subtypes share one numbering, 3 through 16 with 9 unused, and every value is
         * distinct, so a subtype value never equals a type value.
         */
        interface TYPE
        {
            int REQUEST_ALL_FRIEND_WITHOUT_CURRENT = 0x00000007;
            
            int GROUP_ADD_MEMBER = 0x00000005;
            
            int GROUP_DELETE_MEMBER = 0x00000006;
            
            int REQUEST_ALL_FRIEND_FOR_CHATROOM = 0x00000008;
            
            /**
             * Hex 0x0A is 10 and 0x0B on the next constant is 11, continuing after 8.
             */
            int REQUEST_ALL_FRIEND_FOR_FORWORDING = 0x0000000A;
            
            int REQUEST_ALL_FRIEND_FOR_BROADCAST = 0x0000000B;
            
            int REQUEST_ALL_CONTACTS_FOR_EMAIL = 0x0000000C;
            
            /**
             * Email subtypes occupy 13, 14 and 15, directly after REQUEST_ALL_CONTACTS_FOR_EMAIL
             * at 12.
             */
            int SUBTYPE_EMAIL_TO = 0x0000000D;
            
            int SUBTYPE_EMAIL_CC = 0x0000000E;
            
            int SUBTYPE_EMAIL_BCC = 0x0000000F;
            
            /**
             * Hex 0x10 is 16 in decimal, not 10.
             */
            int CREATE_SECTION = 0x00000010;
            
            // 群添加成员
            int SECTION_ADD_CONTACT = 0x00000003;
            
            // 群移除成员
            int SECTION_REMOVE_CONTACT = 0x00000004;
            
        }
        
        /**
         * Section keys here are prefixed "extra_", so they differ from ContactSectionAction's
         * "section_id" and "section_name".
         */
        String EXTRA_SECTION_ID = "extra_section_id";
        
        String EXTRA_SECTION_NAME = "extra_section_name";
        
        String EXTRA_SECTION_NOTE = "extra_section_note";
    }
    
    /**
     * @描述 选手机电话薄联系人UI入口
     */
    public interface ChoosePhoneContactsAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.CHOOSE_PHONE_CONTACTS";
        
        String EXTRA_ENTRANCE_TYPE = "extra_entrance_type";
        
        /**
         * SECTION_SMS is 0, which is also a common default for a missing int extra, so a receiver
         * that reads with default 0 treats a missing type the same as SMS.
         */
        interface TYPE
        {
            // 群发短信
            int SECTION_SMS = 0x00000000;
            
            // 群发彩信
            int SECTION_MMS = 0x00000001;
        }
    }
    
    /**
     * @描述 Contact add field start action
     */
    public interface ContactEditAddFieldAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.CONTACTINFOADDFIELD";
        
        /**
         * @描述 all original contact's
        * add
        * field
        * ("+" icon click)
         */
        String EXTRA_STRINGID_LIST = "contact_stringid_list";
    }
    
    /**
     * @描述 contact parameters for editing contact information; action as follows:
     * {@value ACTION};<br/>
     * parameters as follows:<br/>
     * <ul>
     * <li>{@value CONTACT_EDIT_MODEL}: current edit type of the contact information;
     * model_normal represents ordinary contact, model_local_meger represents local origin contact combine,
     * model_app_meger represents application origin contact combine;</li>
     * <li>{@value EXTRA_CONTACT_ID}: contact id; use for normal model contact;</li>
     * <li>{@value EXTRA_ADD_FIELD}: add field string id; use for normal model contact;</li>
     * <li>{@value EXTRA_CONTACT_BASE_INFO_IDS}: contact information base id's list; use for combine model contact;</li>
     * <li>{@value EXTRA_CONTACT_BASE_MODEL}: contact information box; use for model_local_meger and model_app_meger;</li>
     * </ul>
     */
    public interface ContactInfoEditAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.CONTACTINFOEDIT";
        
        /**
         * @描述 current edit
        * contact
        * information
        * edit
        * type
        * ;
         */
        String CONTACT_EDIT_MODEL = "contact_model";
        
        /**
         * @描述 normal contact
         */
        String MODEL_NORMAL = "model_normal";
        
        /**
         * @描述 local contact combine
         */
        String MODEL_LOCAL_MEGER = "model_local_meger";
        
        /**
         * @描述 application contact combine
         */
        String MODEL_APP_MEGER = "model_app_meger";
        
        /**
         * @描述 normal contact id
         */
        String EXTRA_CONTACT_ID = "contact_id";
        
        /**
         * @描述 add
        * field
         */
        String EXTRA_ADD_FIELD = "contact_addd_field";
        
        /**
         * @描述 contact information base box
         */
        String EXTRA_CONTACT_BASE_MODEL = "contact_base_model";
        
        /**
         * Used together with EXTRA_CONTACT_BASE_MODEL for the merged edit models, while
         * EXTRA_CONTACT_ID and EXTRA_ADD_FIELD serve the normal model.
         */
        String EXTRA_CONTACT_BASE_INFO_IDS = "contact_base_info_ids";
    }
    
    /**
     * @描述 contact share action
     */
    public interface ContactInfoShareAction
    {
        /**
         * Its action strings lack the ".android" segment that most actions in this file carry, so
         * a prefix match built from the others would miss it; the request code declared below is
         * 0x14, that is 20.
         */
        String ACTION_CONTACT_SHAR = "com.huawei.basic.hitalk.ui.contact.CONTACTINFO_SHARE";
        
        /**
         * Literal "mode" is also the key of MapAction.EXTRA_MODE and
         * ContactMemberChooseAction.EXTRA_MODE, so the int stored there means something different
         * for each receiver: 0 is contact mode here but send mode for the map.
         */
        String EXTRA_MODE = "mode";
        
        String EXTRA_CONTACT_ID = "share_contact_id";
        
        int EXTRA_MODE_CONTACT = 0;
        
        int EXTRA_MODE_CARD = 1;
        
        /**
         * Literal "card_str" differs from ContactSingleSelectAction.EXTRA_MSG_CARD_STR, which is
         * "cardStr".
         */
        String EXTRA_CARD_STR = "card_str";
        
        // requestCode
        int REQUEST_CODE_CONTACTINFO = 0x00000014;
    }
    
    /**
     * @描述 contact frequently action
     */
    public interface ContactFrequentAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.CONTACT_FREQUENT";
    }
    
    /**
     * @描述 contact parament for display contact information,action
     * as follows:
     * {@value ACTION};
     * parameter as follows:
     * <ul>
     * <li>{@value EXTRA_CONTACT_ID}: parameter key, standing for {@link long};contact id;<li>
     * </ul>
     * 
     */
    public interface ContactViewInfoAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.ui.contact.CONTACTDETAILINFO";
        
        /**
         * @描述 normal contact id
         */
        String EXTRA_CONTACT_ID = "extra_contact_id";
    }
    
    /**
     * ContactViewInfoAction, this interface, EplusContactInfoAction and
     * ContactDetailSettingsAction all use "extra_contact_id", so one contact id can be passed on
     * between these screens unchanged.
     */
    public interface ContactDetailAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.ui.contact.CONTACTDETAIL";
        
        String EXTRA_CONTACT_ID = "extra_contact_id";
    }
    
    public interface ContactSingleSelectAction
    {
        // action
        String ACTION = "com.huawei.basic.android.hitalk.SELECTCONTACT";
        
        // 群发界面， 单选联系人界面
        String EXTRA_MODE = "group_mode";
        
        /**
         * The sub-mode numbering starts at 0 and the mode numbering at 1, so under EXTRA_MODE a
         * value of 0 matches no mode constant, while under EXTRA_SUB_MODE it matches
         * SUB_MODE_EPLUS.
         */
        String EXTRA_SUB_MODE = "single_chat_mode";
        
        String EXTRA_CONTACT_ID = "contact_id";
        
        /**
         * Modes 1 and 2 are stored under the "group_mode" key, not under "mode".
         */
        int MODE_SINGLE_CHAT = 1;
        
        int MODE_SHARE_CONTACT = 2;
        
        int SUB_MODE_EPLUS = 0;
        
        int SUB_MODE_MSN = 1;
        
        int SUB_MODE_GTALK = 2;
        
        String EXTRA_MSG_CARD_STR = "cardStr";
        
        String EXTRA_NAMECARD = "namecard";
    }
    
    /**
     * The request code declared below is 0x10001, that is 65537.
     */
    public interface EmailTabAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.EMAILTABLE";
        
        // requestCode
        int REQUEST_CODE_TO_PROFILE = 0x10001;
    }
    
    public interface EmailComposeAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.EMAILCOMPOSE";
        
        /**
         * @描述 compose email start mode
         */
        String EXTRA_EMAIL_COMPOSE_OPRATE = "compose_oprate";
        
        /**
         * Compose operations are strings, not ints; a receiver should compare them with equals,
         * since a string read back from extras need not be the same instance as this literal.
         */
        String EMAIL_COMPOSE_OPRATE_NEW = "compose_oprate_new";
        
        String EMAIL_COMPOSE_OPRATE_IM_SEND = "compose_oprate_im_send";
        
        String EMAIL_COMPOSE_OPRATE_REPLY = "compose_oprate_reply";
        
        String EMAIL_COMPOSE_OPRATE_REPLYALL = "compose_oprate_replyall";
        
        String EMAIL_COMPOSE_OPRATE_FORWARD = "compose_oprate_forward";
        
        String EMAIL_COMPOSE_OPRATE_DRAFT_OUTBOX = "compose_oprate_draft_outbox";
        
        String EMAIL_COMPOSE_OPRATE_SEND_EMAIL = "compose_oprate_send_email";
        
        String EMAIL_COMPOSE_OPRATE_CONTACT_ATTACH = "compose_oprate_contact_attach";
        
        /**
         * Key for the email model the compose operation works on; its value type is not fixed by
         * this constant.
         */
        String EXTRA_EMAIL_ORG_MODEL = "email_org_model";
        
        /**
         * @描述 im send params send to email compose action activity : email content
         */
        String EXTRA_EMAIL_IM_CONTENT = "email_im_content";
        
        /**
         * @描述 im send params send to email compose action activity : email attach file path
         */
        String EXTRA_EMAIL_IM_ATTACH_PATH = "email_im_attach_path";
        
        String EXTRA_EMAIL_CONTACT_ATTACH = "email_contact_attach";
        
        String EXTRA_EMAIL_CONTACT_NAME = "extra_email_contact_name";
        
        /**
         * @描述 request code
         */
        int REQUEST_CODE_PICK_ATTACH = 0x20001;
        
        /**
         * Pick codes run contiguously from 0x20001 to 0x20004, that is 131073 to 131076, with
         * attach first and the to, cc and bcc address pickers after it.
         */
        int REQUEST_CODE_PICK_TO_ADDRESS = 0x20002;
        
        int REQUEST_CODE_PICK_CC_ADDRESS = 0x20003;
        
        int REQUEST_CODE_PICK_BCC_ADDRESS = 0x20004;
        
        String EXTRA_EMAIL_ID = "compose_email_id";
        
        String EXTRA_EMAIL_TO_ADDRESS = "send_to_address";
        
        String EXTRA_EMAIL_TO_ADDRESS_NAME = "send_to_address_name";
        
        /**
         * Current box and current address go under separate keys, "cur_email_box" and
         * "cur_email_address".
         */
        String EXTRA_EMAIL_CURRENT_BOX = "cur_email_box";
        
        String EXTRA_EMAIL_CURRENT_ADDRESS = "cur_email_address";
    }
    
    /**
     * @描述 email inbox list action
     */
    public interface EmailInboxAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.EMAILINBOX";
    }
    
    public interface EmailSentAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.EMAILSENT";
    }
    
    public interface EmailFolderAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.EMAILFOLDERACTION";
    }
    
    public interface EmailAccountAbnormalTipsAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.EMAILACCOUNTABNORMALTIPSACTION";
        
        /**
         * Literal "email_account" is shared with EmailPolyAction, EmailSearchAction and
         * ProfileAction.EXTRA_EMAIL_ACCOUNT, but not with EmailDetailAction.EMAIL_ACCOUNT, which
         * is "emailAccount".
         */
        String EXTRA_ACCOUNT = "email_account";
    }
    
    public interface EmailMoreAction
    {
        /**
         * @descriptioin more email action start more email activity
         */
        String ACTION = "com.huawei.basic.android.hitalk.EMAILMORE";
        
    }
    
    /**
     * @描述 email detail action
     */
    public interface EmailDetailAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.EMAILDETAIL";
        
        // mailbox name
        String MAILBOX = "mailbox";
        
        /**
         * These detail keys have no EXTRA_ prefix, and several mix cases, such as "emailAccount"
         * and "emailAddress", so they must be used through the constants rather than retyped.
         */
        String UID = "uid";
        
        String ISUNREAD = "isunread";
        
        String ISPOLY = "ispoly";
        
        String EMAIL_ACCOUNT = "emailAccount";
        
        String ISSEARCH = "issearch";
        
        /**
         * "emailAddress" is a different key from ProfileAction.EXTRA_EMAIL_ADDRESS, which is
         * "email_address".
         */
        String EMAILADDRESS = "emailAddress";
        
        String SEARCH_KEY = "searchkey";
    }
    
    /**
     * @描述 email poly display action
     */
    public interface EmailPolyAction
    {
        /**
         * Account, subject and folder go under three separate keys; the folder key is
         * "folder_name", without an "email" prefix.
         */
        String ACTION = "com.huawei.basic.android.hitalk.EMAILPOLYLIST";
        
        // email account
        String EXTRA_EMAIL_ACCOUNT = "email_account";
        
        // email subjct
        String EXTRA_EMAIL_SUBJCT = "email_subjct";
        
        // from which folder
        String EXTRA_EMAIL_FOLDER_NAME = "folder_name";
    }
    
    /**
     * @描述 email search action
     */
    public interface EmailSearchAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.EMAILSEARCH";
        
        /**
         * @描述 currnet account
         */
        String EXTRA_EMAIL_ACCOUNT = "email_account";
    }
    
    /**
     * @描述 eplus contact information include mobile phone numbers and email address.
     */
    public interface EplusContactInfoAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.ui.contact.CONTACTDETAILEPLUSINFO";
        
        String EXTRA_CONTACT_ID = "extra_contact_id";
        
        /**
         * The user id key is "extra_user_id", separate from the contact id key above, so both ids
         * can travel in one set of extras.
         */
        String EXTRA_USER_ID = "extra_user_id";
    }
    
    /**
     * @描述 settings page main settings page skip action
     */
    public interface ProfileAction
    {
        String ACTION_PROFILE = "com.huawei.basic.android.hitalk.ui.profile.PROFILE";
        
        String ACTION_SETTING_STATUS = "com.huawei.basic.android.hitalk.ui.profile.SETTIGN_STATUS";
        
        String ACTION_SETTING_LIST = "com.huawei.basic.android.hitalk.ui.profile.SETTING_LIST";
        
        String ACTION_SETTING_ACCOUNT = "com.huawei.basic.android.hitalk.ui.profile.SETTING_ACCOUNT";

        /**
         * Lacks the ".android" segment its neighbouring ProfileAction actions carry, so it does
         * not share their common prefix.
         */
        String ACTION_SETTING_BLOCKEDLIST = "com.huawei.basic.hitalk.ui.profile.SETTING_BLOCKEDLIST";
        
        String ACTION_SETTING_CHAT = "com.huawei.basic.android.hitalk.ui.profile.SETTING_CHAT";
        
        String ACTION_SETTING_CHAT_BG = "com.huawei.basic.android.hitalk.ui.profile.SETTING_CHAT_BACKGROUND";
        
        String ACTION_SETTING_CHAT_BG_INNER = "com.huawei.basic.android.hitalk.ui.profile.SETTING_CHAT_BACKGROUND_INNER";
        
        String ACTION_SETTING_NOTIFICATION = "com.huawei.basic.android.hitalk.ui.profile.SETTING_NOTIFICATION";
        
        String ACTION_SETTING_LANGUAGE = "com.huawei.basic.android.hitalk.ui.profile.SETTING_LANGUAGE";
        
        String ACTION_SETTING_ABOUT = "com.huawei.basic.android.hitalk.ui.profile.SETTING_ABOUT";
        
        String ACTION_SETTING_ABOUT_FEEDBACK = "com.huawei.basic.android.hitalk.ui.profile.SETTING_ABOUT_FEEDBACK";
        
        String ACTION_SETTING_ABOUT_PROTOCOL = "com.huawei.basic.android.hitalk.ui.profile.SETTING_ABOUT_PROTOCOL";
        
        String ACTION_SETTING_CONTACTSSYNC = "com.huawei.basic.android.hitalk.ui.profile.SETTING_CONTACTSSYNC";

        String ACTION_SETTING_EPLUSCONTACTSSYNC = "com.huawei.basic.android.hitalk.ui.profile.SETTING_EPLUSCONTACTSSYNC";
        
        String ACTION_SETTING_SNS = "com.huawei.basic.android.hitalk.ui.profile.SETTING_SNS";
        
        String ACTION_SETTING_EMAIL = "com.huawei.basic.android.hitalk.ui.profile.SETTING_EMAIL";

        String ACTION_SETTING_VOIP = "com.huawei.basic.android.hitalk.ui.profile.SETTING_VOIP";
        
        String ACTION_EMAIL_ADDSETTING = "com.huawei.basic.android.hitalk.ui.profile.EMAIL_ADDSETTING";
        
        String ACTION_EMAIL_CHOOSETYPE = "com.huawei.basic.android.hitalk.ui.profile.EMAIL_CHOOSETYPE";
        
        String ACTION_EMAIL_EDITACCOUNT = "com.huawei.basic.android.hitalk.ui.profile.EMAIL_EDITACCOUNT";
        
        String ACTION_THIRDIM_ACCOUNT = "com.huawei.basic.android.hitalk.ui.profile.THIRDIM_ACCOUNT";
        
        String ACTION_THIRDIM_CHOOSETYPE = "com.huawei.basic.android.hitalk.ui.profile.THIRDIM_CHOOSETYPE";
        
        String ACTION_EMAIL_ADVANCEDSETTING = "com.huawei.basic.android.hitalk.ui.profile.EMAIL_ADVANCEDSETTING";
        
        String ACTION_EMAIL_ADD_ACCOUNT = "com.huawei.basic.android.hitalk.ui.profile.EMAIL_ADDACCOUNT";
        
        String ACTION_PROFILE_MODIFY = "com.huawei.basic.android.hitalk.ui.profile.PROFILE_MODIFY";
        
        String ACTION_SETTING_IMPROVE_EXPERIENCE = "com.huawei.basic.android.hitalk.ui.profile.IMPROVE_EXPERIENCE";
        
        /**
         * Sits under ".ui.plugin." rather than ".ui.profile." like most actions in this interface.
         */
        String ACTION_SETTING_PLUGIN = "com.huawei.basic.android.hitalk.ui.plugin.PLUGIN_LIST";
        
        String ACTION_SETTING_THEME = "com.huawei.basic.android.hitalk.ui.profile.SETTING_THEME";
        
        String ACTION_SETTING_PASSWORD = "com.huawei.basic.android.hitalk.ui.profile.SETTING_PASSWORD";
        
        String ACTION_EMAIL_EDITACCOUNT_SELECT_SYNC_FLODER = "com.huawei.basic.android.hitalk.ui.profile.ACTION_EMAIL_EDITACCOUNT_SELECT_SYNC_FLODER";
        
        String ACTION_SETTING_CONTACT_KIT = "com.huawei.basic.android.hitalk.ui.profile.CONTACTKIT";
        
        /**
         * "imTypes" and the "imType" key below differ by one letter, so mixing the two constants
         * reads a different entry.
         */
        String IMTYPES = "imTypes";
        
        String EXTRA_IMTYPE = "imType";        
        
        String EXTRA_PROFILE_USERID = "profile_userId";
        
        String EXTRA_SET_PRESENCE = "set_presence";
        
        String EXTRA_MODE_SEND_EMAIL = "isSendEmail";
        
        String EXTRA_ACTIVITY_SETTING_ACCOUNT = "activity_setting_account";
        
        String EXTRA_MODE_WELCOME = "isWelcome";
        
        String EXTRA_FROM_PASSWORD_MODIFY = "password_modify";
        
        String EXTRA_EMAIL_ACCOUNT = "email_account";
        
        String EXTRA_EMAIL_DOMAIN = "email_domain";
        
        String EXTRA_EMAIL_ADDRESS = "email_address";
        
        String ACTION_SETTING_GENERAL = "com.huawei.basic.android.hitalk.ui.profile.SETTIGN_GENERAL";
        
        /**
         * The chat background choices are the strings "0", "1" and "2", not ints, so they must be
         * stored and read as strings; the request code declared below this group is 1.
         */
        String CHAT_BG_FIRST = "0";
        
        String CHAT_BG_SECOND = "1";
        
        String CHAT_BG_THIRD = "2";
        
        /**
         * @描述 requestCode
         */
        int REQUEST_CODE_BIND_EMAIL = 0x00000001;
    }
    
    /**
     * @描述 Third-party IM presence setting action
     */
    public interface ProfileThirdImAction
    {
        /**
         * Both actions here lack the ".android" segment, and its IM type key is "extra_im_type",
         * not "im_type".
         */
        String ACTION = "com.huawei.basic.hitalk.ui.profile.ProfileThirdIm";
        
        String ACTION_STATUS_SETTING = "com.huawei.basic.hitalk.ui.profile.thirdStatusSetting";
        
        String EXTRA_IM_TYPE = "extra_im_type";
    }
    
    /**
     * @描述 Local contact information and information eplus combine
     */
    public interface EplusContactMergerAction
    {
        /**
         * Every key literal here is identical to LocalContactMergerAction's; the two interfaces
         * differ only in ACTION.
         */
        String ACTION = "com.huawei.basic.android.hitalk.EPLUSCONTACTMERGER";
        
        /**
         * "contact_model" is also ContactInfoEditAction.CONTACT_EDIT_MODEL, so the same key holds
         * "model_local" or "model_eplus" here and "model_normal" or one of the merge values there.
         */
        String CONTACT_MERGER_MODEL = "contact_model";
        
        String MODEL_LOCAL = "model_local";
        
        String MODEL_EPLUS = "model_eplus";
        
        String CONTACT_BASE_MODEL = "contact_base_model";
    }
    
    /**
     * @描述 Local contact information deposit to eplus account
     */
    public interface LocalContactMergerAction
    {
        /**
         * Same keys and model values as EplusContactMergerAction, so a receiver can read either
         * screen's extras with either interface's constants.
         */
        String ACTION = "com.huawei.basic.android.hitalk.LOCALCONTACTMERGER";
        
        String CONTACT_MERGER_MODEL = "contact_model";
        
        String MODEL_LOCAL = "model_local";
        
        String MODEL_EPLUS = "model_eplus";
        
        String CONTACT_BASE_MODEL = "contact_base_model";
    }
    
    /**
     * @描述 Jump to activity after uploading more contact
     */
    public interface ContactUploadFinishAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.WELCOMETOUPLOADFINISH";
        
        String EXTRA_UPLOAD_FINISH = "contact_upload_finish";
        
        String EXTRA_CONTACT_NUM = "contact_num";
        
        /**
         * Value 1 equals ProfileAction.REQUEST_CODE_BIND_EMAIL and
         * ChatAction.REQUEST_CODE_TO_CHOOSE_MEMBER_FOR_TRANSFER, so results for these can be told
         * apart only where they reach different handlers.
         */
        int REQUEST_TO_CHAT = 0x00000001;
    }
    
    public interface PluginSoundTestAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.ui.plugin.PLUGIN_SOUND_TEST";
    }
    
    /**
     * @描述 Jump to contact upload activity
     */
    public interface ContactUploadAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.WELCOMETOUPLOAD";
    }
    
    public interface ServiceAction
    {
        String ACTION = "com.huawei.hitalk.service";
        
        /**
         * Built at compile time as ACTION followed by ".recreate", so it always follows ACTION
         * when ACTION is edited.
         */
        String SERVICE_RECREATE = ACTION + ".recreate";
        
        /**
         * @描述 service message
         */
        String EXTRA_CONNECTIVITY = "connectivity";
    }
    
    /**
     * @描述 IM voip action
     */
    public interface VoipServiceAction
    {
        String ACTION = "com.huawei.hitalk.voip.service";
        
        /**
         * Equals ServiceAction.ACTION followed by ".voip.recreate" rather than this interface's
         * ACTION plus ".recreate"; it is a plain literal, so it tracks neither ACTION if one
         * changes.
         */
        String SERVICE_RECREATE = "com.huawei.hitalk.service.voip.recreate";
    }
    
    /**
     * @描述 Voip voice call variable and action list
     */
    public interface VoipAction
    {
        /**
         * @描述 Voip voice call action
         */
        String VOIP_AUDIO_CALL_ACTION = "com.huawei.basic.android.hitalk.voip.AUDIOCALL";
        
        /**
         * @描述 Voip call record page action
         */
        String VOIP_CALL_RECORD_ACTION = "com.huawei.basic.android.hitalk.VOIPCALLRECORD";
        
        /**
         * @描述 Voip address book page action
         */
        String VOIP_ADDRESS_BOOK_ACTION = "com.huawei.basic.android.hitalk.voip.ADDRESSBOOK";
        
        /**
         * @描述 Setting page->Calling method
         */
        String VOIP_SETTING_CALLING_METHOD_ACTION = "com.huawei.basic.android.hitalk.ui.profile.SETTING_CALLING_METHOD";
        
        /**
         * @描述 Setting page->Calling method->CTD Number
         */
        String VOIP_SETTING_CTD_NUMBER_ACTION = "com.huawei.basic.android.hitalk.ui.profile.SETTING_CTD_NUMBER";
        
        /**
         * @描述 Voip CTD call page action
         */
        String VOIP_CTD_CALL_ACTION = "com.huawei.basic.android.hitalk.voip.CTDCALL";
        
        /**
         * @描述 Video call page action
         */
        String VOIP_VEDIO_CALL_ACTION = "com.huawei.basic.android.hitalk.voip.VIDEOCALL";
        
        /**
         * @描述 Call log details action
         */
        String VOIP_CALL_LOG_DETAIL_ACTION = "com.huawei.basic.android.hitalk.ui.voip.CALL_LOG_DETAIL";
        
        /**
         * The key literal is "call_out", while the next key is "call_out_type"; the two are
         * separate entries.
         */
        String EXTRA_CALL_TYPE = "call_out";
        
        String EXTRA_CALL_OUT_TYPE = "call_out_type";
        
        String EXTRA_PHONE_NUMBER = "phone_number";
        
        String EXTRA_CONTACT_NAME = "contact_name";
    }
    
    public interface SettingAvatarAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.ui.profile.SETTING_AVATAR";
        
        String ACTION_SETTING_AVATARDEFAULT = "com.huawei.basic.android.hitalk.ui.profile.SETTING_AVATARDEFAULT";
        
        /**
         * Head bytes, head URL and upload flag go under three separate keys, so a receiver may
         * find any of them absent independently.
         */
        String EXTRA_HEAD_BYTES = "head_bytes";
        
        String EXTRA_HEAD_MODE = "head_mode";
        
        int MODE_PERSON = 1;
        
        int MODE_GROUP = 2;
        
        int MODE_ALBUM = 2;
        
        int MODE_CAMERA = 3;
        
        int MODE_ALBUM_CONTACT = 4;
        
        int MODE_CAMERA_CONTACT = 5;
        
        /**
         * Head modes run from 1 to 8 under EXTRA_HEAD_MODE; the two chat background modes take 7
         * and 8.
         */
        int MODE_CAMERA_IM = 6;
        
        int MODE_ALBUM_CHAT_BG = 7;
        
        // 改变聊天背景那边传的接口
        int MODE_CAMERA_CHAT_BG = 8;
        
        String EXTRA_HEAD_URL = "head_url";
        
        String EXTRA_UPLOAD_HEAD_FALG = "upload_head_flag";
        
        String EXTRA_CHAT_BG_MODE = "chat_bg_mode";
        
        /**
         * Used as a key with literal "chat_save_ok", not as a status value.
         */
        String CHAT_SAVE_SUCCED = "chat_save_ok";
        
        String EXTRA_CAMERA_IM_FILE_PATH = "camera_im_file_path";
        
        int MODE_SYSTEM = 1;
        
        String EXTRA_SYSTEM_HEAD_MODE = "system_head_mode";
        
        String EXTRA_SYSTEM_HEAD_URL = "system_head_url";
    }
    
    /**
     * @描述 im cropImage need mode 0 裁剪联系人头像 1 裁剪我的头像 4 裁剪并保存联系人头像 2 裁剪并发送 3 已保存头像预览
        * 5，群信息里群logo预览
        * 6,分享头像图片
        * 9, 聊天背景从系统图库获取数据
        * 
        */
    
    public interface CropImageAction
    {
        /**
         * Crop modes run from 0 to 11 with each value distinct; MODE_CROP_CONTACT is 0, so a
         * receiver reading the mode with default 0 treats a missing mode as contact cropping.
         */
        String ACTION = "com.huawei.basic.android.hitalk.ui.basic.image.CROPIMAGE";
        
        // 模式
        String EXTRA_UI_MODE = "ui_mode";
        
        // 获得bitmap的图片路径
        String EXTRA_IMAGE_PATH = "image_path";
        
        String EXTRA_IMAGE_SAVE_PATH = "save_path";
        
        // 获得的联系人头像小图
        String EXTRA_SMALL_IMAGE_PATH = "small_image_path";
        
        String EXTRA_GROUP_URL = "group_url";
        
        String EXTRA_GROUP_ID = "group_id";
        
        // 是不是大logo
        String EXTRA_BIG_LOGO_FLAG = "big_logo_flag";
        
        // 是打开单聊图片预览和单聊的转发，还是多聊
        String EXTRA_MSG_MODEL = "extra_msg_model";
        
        // 裁剪和聊天背景页面传来的参数
        String EXTRA_AASRESULT = "aasresult";
        
        // 真正的大图id
        String EXTRA_RES_ID = "res_id";
        
        // true标题，false裁剪
        String EXTRA_TOP_RIGHT_MENU_IS_SHOW = "top_right_menu_is_show";
        
        /**
         * Key literal "big_image_image_bytes" repeats "image"; it has to be used exactly as
         * written.
         */
        String EXTRA_BIG_IMAGE_BYTES = "big_image_image_bytes";
        
        String EXTRA_FRIEND_NICKNAME = "extra_friend_nickname";
        
        String EXTRA_TITLE_STRING = "title_string";
        
        /**
         * @描述 图片加载类型 对应常量
         */
        String EXTRA_PIC_LOAD_TYPE = "pic_load_type";
        
        /**
         * Load types start at 1, so 0 matches no load type; a receiver reading with default 0 sees
         * none of the three cases.
         */
        int EXTRA_PIC_LOAD_TYPE_PATH = 1;
        
        int EXTRA_PIC_LOAD_TYPE_RES = 2;
        
        int EXTRA_PIC_LOAD_TYPE_PROFILE = 3;
        
        int MODE_CROP_CONTACT = 0;
        
        int MODE_CROP_PROFILE = 1;
        
        int MODE_SEND = 2;
        
        int MODE_VIEW = 3;
        
        int MODE_SAVE = 4;
        
        int MODE_GROUP_INFO_LOGO_PREVIEW = 5;
        
        int MODE_SAVE_SHARE = 6;
        
        /**
         * Modes 7 and 8 are the email-attachment cases that the comment above this interface does
         * not list.
         */
        int MODE_SAVE_EMAIL_ATTACH = 7;
        
        int MODE_PREVIEW_EMAIL_ATTACH = 8;
        
        int MODE_SAVE_CHAT_BG = 9;
        
        int MODE_CONTACT_LARGE_AVATAR = 10;
        
        int MODE_SET_PROFILE_AVATAR = 11;
    }
    
    /**
     * @描述 联系人详情里面的设置页面
     */
    public interface ContactDetailSettingsAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.ui.contact.CONTACTDETAILSETTINGS";
        
        String EXTRA_CONTACT_ID = "extra_contact_id";
    }
    
    /**
     * @描述 联系人详情里面的黑名单，免打扰等第三方IM设置页面
     */
    public interface ContactDetailThirdImAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.ui.contact.CONTACTDETAITHIRDIM";
        
        String EXTRA_IM_TYPE = "im_type";
        
        String EXTRA_CONTACT_ID = "im_contact_id";
        
        String EXTRA_IM_USER_ID = "im_user_id";
        
        /**
         * The entry type value is one of EtranceType's constants, 1 or 2; 0 matches neither.
         */
        String EXTRA_ENTRY_TYPE = "entry_type";
        
        interface EtranceType
        {
            /**
             * @描述 需要解除绑定
             */
            int NEED_UNLINK = 1;
            
            /**
             * @描述 不需要解除
             */
            int INNEED_UNLINK = 2;
        }
    }
    
    /**
     * @描述 群发短信页面
     */
    public interface BroadCastHistoryAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.BROADCAST_LIST";
        
        /**
         * Key literal "Multi_send_msg" starts with a capital letter; case matters when keys are
         * compared.
         */
        String MULTI_SEND_MSG = "Multi_send_msg";
    }
    
    /**
     * @描述 选择第三方IM联系人页面
     */
    public interface ChooseLinkServiceAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.ui.contact.CHOOSELINKSERVICEACTION";
        
        /**
         * Service types run from 1 to 4 under "service_type", while ContactSingleSelectAction's
         * sub modes start at 0, so a value from one numbering cannot stand in for the other
         * without mapping.
         */
        int SERVICE_TYPE_GTALK = 1;
        
        int SERVICE_TYPE_MSN = 2;
        
        int SERVICE_TYPE_FACEBOOK = 3;
        
        int SERVICE_TYPE_TWITTER = 4;
        
        String SERVICE_TYPE = "service_type";
    }
    
    /**
     * @描述 intent action
     */
    public interface FeaturesAction
    {
        /**
         * @描述 intent:Features;
         * From
         * main
         * Activity;if
         * the
         * interface
         * arrived
         */
        String ACTION = "com.huawei.basic.android.hitalk.FEATURES";
        
        /**
         * @描述 register;
         * whatsnew
         * arrived
         * Features;Activity;used
         * type:string;
         */
        String EXTRA_REGISTER = "register";
        
        /**
         * @描述 whatsNew
         */
        String EXTRA_SETTING_WHATNEW = "whatsnew";
    }
    
    public interface ContactSectionAction
    {
        /**
         * Both section actions lack the ".android" segment, and their keys are "section_id" and
         * "section_name", not ChooseMemberAction's "extra_section_id" and "extra_section_name".
         */
        String ACTION_CONTACT_SECTION = "com.huawei.basic.hitalk.ui.contact.CONTACTSECTION";
        
        String ACTION_CONTACT_SECTION_DETAIL = "com.huawei.basic.hitalk.ui.contact.CONTACTSECTIONDETAIL";
        
        String EXTRA_SECTION_ID = "section_id";
        
        String EXTRA_SECTION_NAME = "section_name";
    }
    
    /**
     * @描述 地图页面：发送或查看位置
     */
    public interface MapAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.ui.im.map.SIMPLEMAP";
        
        String EXTRA_MODE = "mode";
        
        /**
         * Latitude and longitude go under separate keys; address info, friend id and group id are
         * further independent entries.
         */
        String EXTRA_LATITUDE = "latitude";
        
        String EXTRA_LONGITUDE = "longitude";
        
        String EXTRA_ADDRESS_INFO = "address_info";
        
        String EXTRA_FRIENDID = "friend_id";
        
        String EXTRA_GROUPID = "group_id";
        
        String EXTRA_NICKNAME = "nickname";
        
        /**
         * Modes 0 and 1 sit under the shared "mode" key, where ContactInfoShareAction stores its
         * own 0 and 1 with different meanings.
         */
        int MODE_SEND = 0;
        
        int MODE_WATCH = 1;
    }
    
    public interface UsageTabAction
    {
        String ACTION = "com.huawei.basic.android.hitalk.USAGETABACTION";
    }
    
    /**
     * @TODO group member list select display action
     */
    public interface ContactMemberChooseAction
    {
        /**
         * @TODO contact action
         */
        String ACTION = "com.huawei.basic.android.hitalk.CONTACTMEMBERCHOOSE";

        String EXTRA_MODE = "mode";
        
        /**
         * Key literal "extra_value" is paired with the shared "mode" key; this constant does not
         * fix the value's type.
         */
        String EXTRA_VAUE = "extra_value";
    }
    
    /**
     * @TODO contact member information display and edit action
     */
    public interface ContactMemberAction
    {
        /**
         * @TODO contact action
         */
        String ACTION = "com.huawei.basic.android.hitalk.CONTACTMEMBER";
        
    }

}
