/*
 * Defines the integer message codes used across the program's features, grouped into nested
 * interfaces that hold only constants and no methods or state. Each group sets a BASE whose top
 * byte differs from every other group's and adds a small offset, so 0x22000000 + 2 and 0x11000000
 * + 2 never clash and the top byte alone names the group. A few members skip BASE and hold plain
 * result codes or Strings instead. Some codes are derived from a sibling constant rather than from
 * BASE, so renumbering one can shift others. Being compile-time constants, their values are copied
 * into every class that uses them, so a renumbering takes effect only once those classes are
 * rebuilt.
 */
package com.huawei.rcs.baseline.ability.common;

/**
 * 消息类型定义
 * 
 */
public interface FusionMessageType {

    /**
     * 业务无关消息的基础值
     */
    public interface Base {
        /** 消息基值：0x10000000 */
        public static final int BASE = 0x10000000;

        /** 打开下载窗口消息 */
        public static final int MSGTYPE_OPEN_DOWNLOAD_WINDOW = BASE + 4;

        /** 根据版本检测消息调整界面的消息类型 */
        public static final int MSGTYPE_UPDATE_FILED = BASE + 5;

        /** 定时器消息类型 */
        public static final int MSGTYPE_TIMER_LOGIN = BASE + 1;

        /**
         * 0x10000000 + 2 = 0x10000002, between MSGTYPE_TIMER_LOGIN (+1) and MSGTYPE_UPDATE (+3).
         * Offsets 1 to 5 are all taken in this group and are declared out of value order, so check
         * every member before choosing a new offset.
         */
        public static final int MSGTYPE_TIMER_MAINTAB = BASE + 2;

        /** 定时器发起的，更新界面消息类型 */
        public static final int MSGTYPE_UPDATE = BASE + 3;

    }

    /**
    * email业务消息类型定义
    * 
    */
    public interface EmailMessageType {
        /** email的基础值 */
        public static final int BASE = 0x22000000;

        /** GET全量邮件成功消息 */
        public static final int GET_FULL_EMAIL_SUCCESS = BASE + 2;

        /** GET全量邮件失败消息 */
        public static final int GET_FULL_EMAIL_FAIL = BASE + 3;

        /**
         * 0x22000000 + 67 = 0x22000043, a code separate from GET_FULL_EMAIL_FAIL (+3) so receivers
         * can tell the two apart. Offset 67 sits in the gap left by the chain built on
         * EMAIL_ADD_ACCOUNT (65), which yields 66, 68 and 69; moving EMAIL_ADD_ACCOUNT to 66 would
         * make EMAIL_GET_MORE_DATA_FROM_LOCAL 67 and equal to this code.
         */
        public static final int GET_FULL_EMAIL_FAIL_NO_TOAST = BASE + 67;

        /** GET邮箱文件夹列表成功消息 */
        public static final int GET_EMAIL_FOLDER_SUCCESS = BASE + 4;

        /** GET邮箱文件夹列表失败消息 */
        public static final int GET_EMAIL_FOLDER_FAIL = BASE + 5;

        /** SET某份email的读取状态，成功消息 */
        public static final int SET_EMAIL_FLAG_SUCCESS = BASE + 6;

        /** SET某份email的读取状态，失败消息 */
        public static final int SET_EMAIL_FLAG_FAIL = BASE + 7;

        /** emailrecord db更新 */
        public static final int EMAIL_ACCOUNT_DB_CHANGED = BASE + 8;

        /** 通知刷新列表消息 */
        public static final int NOTIFY_LIST_CHANGE = BASE + 1;

        /** 绑定邮箱账号成功消息 */
        public static final int BIND_EMAIL_ACCOUNT_SUCCESS = BASE + 9;

        /** 开始获取邮件列表 */
        public static final int BEGIN_GETING_EMAIL_LIST = BASE + 10;

        /** 获取邮件列表完成，邮件列表已发协议拉取内容 */
        public static final int GET_EMAIL_LIST_FINISHED = BASE + 11;

        /** 获取新邮件 */
        public static final int GET_NEW_EMAIL = BASE + 12;

        /** emaildetail 下载附件完成 */
        public static final int DOWNLOAD_EMAIL_ATTACHMENT_DONE = BASE + 14;

        /** 通知actionbar刷新 */
        public static final int NOTIFY_ACTIONBAR_ACCOUNT_CHANGE = BASE + 13;

        /** 获取全量邮件附件成功 */
        public static final int GET_EMAIL_ATTACHMENT_PROGRESS_SUCCESS = BASE + 15;

        /** 获取全量邮件附件失败 */
        public static final int GET_EMAIL_ATTACHMENT_FAIL = BASE + 16;

        /** 获取所有email数据库信息 */
        public static final int GET_ALL_EMAIL_MODEL = BASE + 17;

        /** message的通知，邮件列表数据库的变化*/
        public static final int MSG_NOTIFY_EMAIL_RECORD_LIST_CHANGE = BASE + 18;

        /** message的通知，邮件文件夹列表数据库的变化*/
        public static final int MSG_NOTIFY_EMAIL_FOLDER_LIST_CHANGE = BASE + 19;

        /** message的通知，某个邮件盒子内邮件列表数据库的变化*/
        public static final int MSG_NOTIFY_EMAIL_LIST_IN_SPECIFIC_BOXCHANGE = BASE + 20;

        /** 绑定邮箱账号失败消息 */
        public static final int BIND_EMAIL_ACCOUNT_FAILED = BASE + 21;

        /** 修改邮箱账号成功消息 */
        public static final int MODIFY_EMAIL_ACCOUNT_SUCCESS = BASE + 22;

        /** 修改邮箱账号失败消息 */
        public static final int MODIFY_EMAIL_ACCOUNT_FAILED = BASE + 23;

        /** 解绑邮箱账号成功消息 */
        public static final int UNBIND_EMAIL_ACCOUNT_SUCCESS = BASE + 24;

        /** 解绑邮箱账号失败消息 */
        public static final int UNBIND_EMAIL_ACCOUNT_FAILED = BASE + 25;

        /** 获取全量邮件附件完成 */
        public static final int GET_FULL_EMAIL_ATTACHMENT_SUCCESS = BASE + 26;

        /** 查询邮箱账号列表完成*/
        public static final int QUERY_EMAIL_ACCOUNT_LIST_SUCCESS = BASE + 28;

        /** 查询邮箱账号列表失败*/
        public static final int QUERY_EMAIL_ACCOUNT_LIST_FAILED = BASE + 29;

        /** 获取邮件文件夹列表完成*/
        public static final int GET_EMAIL_FOLDER_LIST_FINISHED = BASE + 27;

        /** 通知query全邮箱列表*/
        public static final int NOTIFY_TO_SEARCH_EMAIL = BASE + 30;

        /** 通知设置email监听*/
        public static final int NOTIFY_TO_SET_POLY = BASE + 31;

        /** 进入邮件详情，获取邮件的列表数据位置*/
        public static final int EMAIL_DETAIL_GET_EMAIL_POSITION = BASE + 32;

        /** 清空所有邮件*/
        public static final int CLEAR_ALL_EMAIL = BASE + 34;

        /** 彻底删除邮件,成功*/
        public static final int DEL_EMAIL_SUCCESS = BASE + 36;

        /** 彻底删除邮件,失败*/
        public static final int DEL_EMAIL_FAILED = BASE + 35;

        /** 邮箱恢复，成功*/
        public static final int RESTORE_EMAIL_SUCCESS = BASE + 38;

        /** 邮箱恢复，失败*/
        public static final int RESTORE_EMAIL_FAILED = BASE + 37;

        /** 更改邮件状态成功*/
        public static final int SET_EMAIL_STATUS_SUCCESS = BASE + 40;

        /** 更改邮件状态失败*/
        public static final int SET_EMAIL_STATUS_FAILED = BASE + 39;

        /** 邮箱供应商失败*/
        public static final int EMAIL_ACCOUNT_FAILURE = BASE + 41;

        /** 主页搜索邮箱*/
        public static final int EMAIL_BEGIN_SEARCH = BASE + 42;

        /** 关联邮箱提示*/
        public static final int EMAIL_BIND_ACCOUNT_FROM_WELCOME = BASE + 43;

        /** 发送邮件，返回的结果有异常*/
        public static final int EMAIL_SEND_FAIL = BASE + 58;

        /** 会话列表邮件消息，返回错误的邮件*/
        public static final int SERVER_EMAIL_NOT_EXIST = BASE + 59;

        /**
         * 0x22000000 + 62 = 0x2200003E. Email offsets run from 1 to 69 with only 33, 45, 46, 52
         * and 53 unused, and they are declared out of value order, so search the whole group
         * before picking a new offset.
         */
        public static final int EMAIL_POLY_LIST_SET_READED = BASE + 62;

        /** 修改旧的草稿箱*/
        public static final int EMAIL_UPDATE_OLD_DRAFT = BASE + 61;

        /** 邮箱删除的缓存数据库清除*/
        public static final int DEL_OVERDUE_EMAIL = BASE + 49;

        /** 邮件盒子为空*/
        public static final int EMAIL_FOLDER_ERROR = BASE + 50;

        /** 邮件盒子变化*/
        public static final int EMAIL_INBOX_CHANGED = BASE + 51;

        /** 修改邮箱签名成功*/
        public static final int MODIFY_EMAIL_SIGNATURE_SUCCESS = BASE + 47;

        /** 修改邮箱签名失败*/
        public static final int MODIFY_EMAIL_SIGNATURE_FAILED = BASE + 48;

        /** 彻底删除邮件列表数据成功,可以发通知了（列表数据可以变化了）*/
        public static final int DEL_EMAIL_LIST_FINISHED = BASE + 44;

        /** 下级页面通知liebiao加锁，避免列表加载过多。*/
        public static final int ACQUIRE_SCROLLTAB_LOCK = BASE + 54;

        /** 下级页面通知liebiao可以加载数据*/
        public static final int RELEASE_SCROLLTAB_LOCK = BASE + 55;

        /** 发送邮件，内存不足*/
        public static final int EMAIL_SEND_LOW_MEMORY = BASE + 56;

        /** 邮件发送成功*/
        public static final int EMAIL_SEND_SUC = BASE + 57;

        /** 查询邮件服务器端的邮件，返回消息,失败的提示*/
        public static final int EMAIL_GET_EMAIL_LIST_FAILED = BASE + 60;

        /** 查询邮件服务器端的邮件，返回消息,离线消息提示*/
        public static final int EMAIL_OFFLINE_TIPS = BASE + 64;

        /** 下载邮件正文附件的时候，服务器服务器端正文邮件留存的是老版本的，需要先取消它的请求*/
        public static final int EMAIL_ATT_DOWN_CANCEL_REQUEST = BASE + 63;

        /** 因为账户变化，重新查询Email账号列表，刷新emaillist数据*/
        public static final int EMAIL_ADD_ACCOUNT = BASE + 65;

        /** 邮件分页，点击加载更多，没有下一页的时候，发消息通知他 刷新页面*/
        public static final int EMAIL_GET_MORE_DATA_FROM_LOCAL = EMAIL_ADD_ACCOUNT + 1;

        /** 邮件文件夹分页，没有下一页的时候，通知刷新页面*/
        public static final int EMAIL_FOLDER_GET_MORE_DATA_FROM_LOCAL = EMAIL_ADD_ACCOUNT + 3;

        /** 根据服务器返回是否需要Query Email account*/
        public static final int EMAIL_QUERY_EMAIL_ACCOUNT_LIST_UNNEED = EMAIL_ADD_ACCOUNT + 4;

    }

    /**
    * localcontact业务消息类型定义
    */
    public interface LocalContactType {
        /** localcontact基础值 */
        public static final int BASE = 0x90000000;

        /**
         * BASE 0x90000000 is above Integer.MAX_VALUE, so Java reads it as the negative int
         * -1879048192 and this code is -1879048191; every code in this group is negative, so range
         * checks written for positive codes would not match them.
         */
        public static final int ACTION_READ = BASE + 1;

        /**
         * BASE + 2 = -1879048190; offsets 1 to 4 form the read, write, update and delete action
         * block.
         */
        public static final int ACTION_WRITE = BASE + 2;

        /**
         * BASE + 3 = -1879048189. Declaration order in this group does not follow value order; the
         * query codes below, for instance, are declared as 17, 18, 16.
         */
        public static final int ACTION_UPDATE = BASE + 3;

        /**
         * BASE + 4 closes the action block; offset 5 starts the backup and restore results.
         */
        public static final int ACTION_DELETE = BASE + 4;

        /**
         * BASE + 17 = -1879048175, between QUERY_NULL (+16) and QUERY_FAIL (+18).
         */
        public static final int QUERY_SUCCESS = BASE + 17;

        /**
         * BASE + 18 = -1879048174, the highest of the three query results.
         */
        public static final int QUERY_FAIL = BASE + 18;

        /**
         * BASE + 16 = -1879048176, declared after the other two query codes though lower in value;
         * QUERY_NULL has its own code apart from both success and failure.
         */
        public static final int QUERY_NULL = BASE + 16;

        /**
         * Backup results take offsets 5, 6, 13 and 14 (success, fail, clash, null), so they do not
         * form one contiguous run; this one is BASE + 5 = -1879048187.
         */
        public static final int BACKUP_CONTACT_SUCCESS = BASE + 5;

        /**
         * BASE + 6 = -1879048186, the failure half of the backup pair.
         */
        public static final int BACKUP_CONTACT_FAIL = BASE + 6;

        /**
         * BASE + 7 = -1879048185; restore results take offsets 7, 8 and 15.
         */
        public static final int RESOTRE_CONTACT_SUCCESS = BASE + 7;

        /**
         * BASE + 8, paired with RESOTRE_CONTACT_SUCCESS at +7; the pairs at 5/6, 7/8 and 9/10 all
         * put success on the odd offset.
         */
        public static final int RESOTRE_CONTACT_FAIL = BASE + 8;

        /**
         * BASE + 9, with UPDATE_CONTACT_FAIL at +10 completing the success and failure pairs that
         * run from 5 to 10.
         */
        public static final int UPDATE_CONTACT_SUCCESS = BASE + 9;

        /**
         * BASE + 10 = -1879048182, the last of the paired results.
         */
        public static final int UPDATE_CONTACT_FAIL = BASE + 10;

        /**
         * Progress codes sit at +11 (upload) and +12 (restore), right after the result pairs;
         * RESTORE_WRITE_PROGRESS at +20 is a separate code.
         */
        public static final int UPLOAD_PROGRESS = BASE + 11;

        /**
         * BASE + 12 = -1879048180.
         */
        public static final int RESTORE_PROGRESS = BASE + 12;

        /**
         * BASE + 13, a backup outcome placed next to the progress codes instead of beside the
         * backup pair at 5 and 6.
         */
        public static final int BACKUP_CONTACT_CLASH = BASE + 13;

        /**
         * BASE + 14 = -1879048178.
         */
        public static final int BACKUP_CONTACT_NULL = BASE + 14;

        /**
         * BASE + 15, the restore counterpart of BACKUP_CONTACT_NULL at +14.
         */
        public static final int RESOTRE_CONTACT_NULL = BASE + 15;

        /**
         * BASE + 21. The write-phase values rise start +19, progress +20, end +21, while the
         * declarations run end, progress, start; read the values, not the order.
         */
        public static final int RESTORE_WRITE_END = BASE + 21;

        /**
         * BASE + 20 = -1879048172.
         */
        public static final int RESTORE_WRITE_PROGRESS = BASE + 20;

        /**
         * BASE + 19, the lowest of the three write-phase codes; the codes that follow continue
         * from +22 to +27.
         */
        public static final int RESTORE_WRITE_START = BASE + 19;

        //查询本地联系人数量
        public static final int QUERY_LOCAL_CONTACT_COUNT = BASE + 22;

        //备份开始
        public static final int BACKUP_START = BASE + 23;

        //备份中
        public static final int BACKUP_RUNNING = BASE + 24;

        //恢复中
        public static final int RESTORE_RUNNING = BASE + 25;

        //恢复终止
        public static final int RESTORE_CANCELED = BASE + 27;

        //备份终止
        public static final int BACKUP_CANCELED = BASE + 26;

    }

    /**
    * contact业务消息类型定义
    */
    public interface ContactMessageType {
        /** contact基础值 */
        public static final int BASE = 0x11000000;

        /** 通知刷新聊天会话列表消息 */
        public static final int NOTIFY_LIST_CHANGE = BASE + 1;

        /** add one contact to section 成功 */
        public static final int ADD_CONTACT_TO_SECTION = BASE + 4;

        /** add one contact to section 失败(本地的通知回来为失败) */
        public static final int ADD_CONTACT_TO_SECTION_FAILED = BASE + 2;

        /** add section 成功 */
        public static final int ADD_SECTION_SUCCESS = ADD_CONTACT_TO_SECTION_FAILED + 1;

        /** add section 失败(本地的通知回来为失败) */
        public static final int ADD_SECTION_FAILED = ADD_CONTACT_TO_SECTION + 1;

        /** 通知刷新多分组列表消息 */
        public static final int NOTIFY_SECTION_CHANGE = BASE + 6;

        /** 通知刷新group db消息 */
        public static final int NOTIFY_SECTION_MEMBER_CHANGE = BASE + 7;

        /** section name修改成功 */
        public static final int EDIT_SECTION_SUCCESS = BASE + 8;

        /** section name修改失败 */
        public static final int EDIT_SECTION_FAILED = EDIT_SECTION_SUCCESS + 1;

        /** section联系人删除 */
        public static final int DEL_CONTACT_SUCCESS = EDIT_SECTION_SUCCESS + 4;

        /** section联系人删除 */
        public static final int DEL_CONTACT_FAILED = DEL_CONTACT_SUCCESS + 1;

        /** section删除成功 */
        public static final int DEL_SECTION_SUCCESS = EDIT_SECTION_SUCCESS + 2;

        /** section删除失败 */
        public static final int DEL_SECTION_FAILED = EDIT_SECTION_SUCCESS + 3;

        /** 删除单个联系人成功 */
        public static final int DEL_SINGLE_CONTACT_SUCCESS = 0x11000000 + 14;

        /** 删除单个联系人失败(本地的通知回来为失败) */
        public static final int DEL_SINGLE_CONTACT_FAILED = 0x11000000 + 15;

        /**通知加载联系人至局部存储通知  */
        public static final int NOTIFY_CONTACTSYSMSG_CHANGE = 0x11000000 + 16;

        /**
         * Written as 0x11000000 + 17 instead of BASE + 17; the two are equal because BASE is
         * 0x11000000, but a change to BASE would not move this or the other literal-based codes in
         * the group. Offset 17 sits between NOTIFY_CONTACTSYSMSG_CHANGE (+16) and
         * LOAD_CONTACT_BIG_LOAD_SUCCESS (+18).
         */
        public static final int NOTIFY_CONTACT_SCORE_CHANGED = 0x11000000 + 17;

        /** 读取通讯录完成 */
        public static final int LOAD_CONTACT_LIST_SUCCESS = 0x11000000 + 20;

        /** 读取通讯录失败 */
        public static final int LOAD_CONTACT_LIST_FAILED = 0x11000000 + 19;

        /** 第三方好友变化 */
        public static final int THIRD_FRIEND_CHANGE = 0x11000000 + 21;

        /** 第三方账号变化 */
        public static final int THIRD_ACCOUNT_CHANGE = 0x11000000 + 22;

        /** 从分组中删除联系人 */
        public static final int DELETE_CONTACT_FROM_SECTION = 0x11000000 + 23;

        /** 创建群 */
        public static final int CREATE_GROUP_MSG_CREATE = 0x11000000 + 24;

        /** 群更新数据库 */
        public static final int CREATE_GROUP_MSG_UPDATE = 0x11000000 + 25;

        /** 群检查 */
        public static final int CREATE_GROUP_MSG_CHECK = 0x11000000 + 26;

        /** 第三方好友 加群,将好友拉黑接口调用成功 */
        public static final int INVITE_SUCCESS = 0x11000000 + 27;

        /** 第三方好友 加群,将好友拉黑接口调用失败 */
        public static final int INVITE_FAILED = 0x11000000 + 28;

        /** 第三方好友 加群,通知查询第三方好友的ext成功 */
        public static final int INVITE_QUERY_EXT_PROPERTY_SUCCESS = 0x11000000 + 29;

        /** 第三方好友 拉取全量好友信息列表结束 */
        public static final int SYN_CONTACT_END = 0x11000000 + 30;

        /** 联系人大图加载失败 */
        public static final int LOAD_CONTACT_BIG_LOAD_FAIL = 0x11000000 + 32;

        /** 保存大图到sd卡上，保存失败 */
        public static final int LOAD_CONTACT_BIG_SAVE_TO_SDCARD_FAIL = 0x11000000 + 31;

        /** 联系人大图加载成功 */
        public static final int LOAD_CONTACT_BIG_LOAD_SUCCESS = 0x11000000 + 18;

        /** 邀请过于频繁，失败 */
        public static final int INVITE_FREQUENT_FAILED = 0x11000000 + 33;

        /** 第三方好友 联系人列表为空，login界面开始同步 */
        public static final int SYN_CONTACT_START = 0x11000000 + 34;

        /** 第三方好友 接收到停止上传通讯录消息 */
        public static final int SYN_CONTACT_STOP_SUCCESS = 0x11000000 + 35;

        /** 第三方好友信息即时发生修改通知 */
        public static final int THIRD_FRIEND_CHANGE_IMMEDIATE = 0x11000000 + 39;

        /** 分享联系人完成 */
        public static final int FINISH_SHARE_CONTACT = 0x11000000 + 38;

    }

    /**
     * 聊天消息类型定义
     */
    public interface ChatMessageType {
        /** 聊天的基础值 */
        public static final int BASE = 0x70000000;

        /** 录音计时 */
        public static final int RECORD_TIME = BASE + 7;

        /** 群成员信息刷新 */
        public static final int MSGTYPE_MEMBER_INFO_REFRESH = BASE + 22;

        /** 群信息刷新 */
        public static final int MSGTYPE_GROUP_INFO_REFRESH = BASE + 23;

        /** 开始录音 */
        public static final int BEGIN_RECORD = BASE + 24;

        /** 录音音量 */
        public static final int SOUND_AMPLITUDE = BASE + 25;

        /** 获取位置成功 */
        public static final int MSGTYPE_GET_LOCATION_SUCCESS = BASE + 27;

        /** 获取位置失败 */
        public static final int MSGTYPE_GET_LOCATION_FAILED = BASE + 28;

        /** 媒体更新 */
        public static final int MSGTYPE_MEDIA_UPDATE = BASE + 40;

        /** 刷新列表 */
        public static final int MSGTYPE_REFRESH_LIST = BASE + 42;

        /** 消息插入 */
        public static final int MSGTYPE_MSG_INSERT = BASE + 44;

        /** 消息更新 */
        public static final int MSGTYPE_MSG_UPDATE = BASE + 45;

        /** 第三方用户信息变化 */
        public static final int MSGTYPE_THIRD_USERINFO_CHANGED = BASE + 46;

        /** 第三方好友信息变化 */
        public static final int MSGTYPE_THIRD_FRIENDINFO_CHANGED = BASE + 47;

        /** 查看位置经纬度失败 */
        public static final int MSG_VIEW_LOCATIONLATLNG_FAIL = BASE + 48;

        /** 查看位置经纬度 */
        public static final int MSG_VIEW_LOCATIONLATLNG = BASE + 49;
    }

    /**
    * group业务消息类型定义
    */
    public interface GroupMessageType {
        /** 群组的基础值 */
        public static final int BASE = 0x80000000;

        /** 创建群组成功 */
        public static final int CREATE_GROUP_SUCCESS = BASE + 3;

        /** 创建群组失败 */
        public static final int CREATE_GROUP_FAILED = BASE + 4;

        /** 获取群组列表成功 */
        public static final int GET_GROUP_LIST_SUCCESS = BASE + 1;

        /** 获取群组列表失败 */
        public static final int GET_GROUP_LIST_FAILED = BASE + 2;

        /** 获取群成员列表成功 */
        public static final int GET_MEMBER_LIST_SUCCESS = BASE + 5;

        /** 获取群成员列表失败 */
        public static final int GET_MEMBER_LIST_FAILED = BASE + 6;

        /** 加群成功 */
        public static final int JOIN_GROUP_SUCCESS = BASE + 7;

        /** 加群失败 */
        public static final int JOIN_GROUP_FAILED = BASE + 8;

        /** 搜索群组成功 */
        public static final int SEARCH_GROUP_SUCCESS = BASE + 9;

        /** 搜索群组失败 */
        public static final int SEARCH_GROUP_FAILED = BASE + 10;

        /** 提交群组配置信息成功 */
        public static final int SUBMIT_CONFIGINFO_SUCCESS = BASE + 11;

        /** 提交群组配置信息失败 */
        public static final int SUBMIT_CONFIGINFO_FAILED = BASE + 12;

        /** 获取群组配置信息成功 */
        public static final int GET_CONFIG_INFO_SUCCESS = BASE + 20;

        /** 获取群组配置信息失败 */
        public static final int GET_CONFIG_INFO_FAILED = BASE + 21;

        /** 修改群成员信息 成功 */
        public static final int CHANGE_MEMBERINFO_SUCCESS = BASE + 13;

        /** 修改群成员信息 失败 */
        public static final int CHANGE_MEMBERINFO_FAILED = BASE + 14;

        /** 该群已被解散 */
        public static final int GROUP_DESTROYED_SUCCESS = BASE + 22;

        /** 解散该群成功 */
        public static final int GROUP_DESTROY_SUCCESS = BASE + 17;

        /** 解散该群失败 */
        public static final int GROUP_DESTROY_FAILED = BASE + 18;

        /** 主动退出非法群成功 删除聊天记录 */
        public static final int GROUP_QUIT_AND_DELET_HISTORY = BASE + 28;

        /** 退出该群 成功 */
        public static final int GROUP_QUIT_SUCCESS = BASE + 27;

        /** 退出该群 失败 */
        public static final int GROUP_QUIT_FAILED = BASE + 19;

        /** 接受群邀请 成功 */
        public static final int ACCEPT_INVITE_MEMBER_SUCCESS = BASE + 23;

        /** 接受群邀请 失败 */
        public static final int ACCEPT_INVITE_MEMBER_FAILED = BASE + 0x18;

        /** 放弃 群邀请 失败 */
        public static final int DECLINE_INVITE_MEMBER_FAILED = BASE + 26;

        /** 放弃 群邀请 成功 */
        public static final int DECLINE_INVITE_MEMBER_SUCCESS = BASE + 25;

        /** 修改我在群里的名片成功 */
        public static final int CHANGE_MEMBERNICK_SUCCESS = BASE + 15;

        /** 修改我在群里的名片失败 */
        public static final int CHANGE_MEMBERNICK_FAILED = BASE + 16;

        /** 修改会话组的昵称 */
        public static final int MEMBER_NICKNAME_CHANGED = BASE + 322;

        /** 主动删除群未存储至数据库成功 不删除聊天记录 */
        public static final int GROUP_QUIT_NOT_DELET_HISTORY = BASE + 29;

        /** 通知创建成功存储至群信息数据库 */
        public static final int CREATE_GROUP_SUCCESS_FROM_GROUP = BASE + 302;

        /** 通知创建成功存储至群信息数据库 */
        public static final int CREATE_GROUP_SUCCESS_FROM_CONVERSATION = BASE + 304;

        /** 通知创建失败从群信息数据库删除 */
        public static final int CREATE_GROUP_FAILED_FROM_GROUP = BASE + 303;

        /** 通知创建失败从群信息数据库删除 */
        public static final int CREATE_GROUP_FAILED_FROM_CONVERSATION = BASE + 305;

        /** 通知创建存储至群信息数据库 */
        public static final int CREATE_GROUP_FROM_GROUP = BASE + 301;

        /** 通知创建存储至群信息数据库 */
        public static final int CREATE_GROUP_FROM_CONVERSATION = BASE + 300;

        /** 通知删除成员从群数据库中 */
        public static final int REMOVE_MEMBER_FROM_GROUP = BASE + 313;

        /** 通知删除群成员失败 */
        public static final int REMOVE_MEMBER_FAILED_FROM_GROUP = BASE + 317;

        /** 通知删除群成员成功 */
        public static final int REMOVE_MEMBER_SUCCESS_FROM_GROUP = BASE + 316;

        /** 通知邀请成功存储至群信息数据库 */
        public static final int INVITE_MEMBER_SUCCESS_FROM_GROUP = BASE + 310;

        /** 通知邀请失败从群信息数据库删除 */
        public static final int INVITE_MEMBER_FAILED_FROM_GROUP = BASE + 311;

        /** 通知邀请成功存储至群信息数据库 */
        public static final int INVITE_MEMBER_SUCCESS_FROM_CONVERSATION = BASE + 308;

        /** 通知邀请失败从群信息数据库删除 */
        public static final int INVITE_MEMBER_FAILED_FROM_CONVERSATION = BASE + 309;

        /** 通知添加进入群数据库 */
        public static final int INVITE_MEMBER_FROM_GROUP = BASE + 307;

        /** 通知添加进入群数据库 */
        public static final int INVITE_MEMBER_FROM_CONVERSATION = BASE + 306;

        /** 通知删除失败 删除添加 */
        public static final int REMOVE_MEMBER_FAILED_FROM_CONVERSATION = BASE + 315;

        /** 通知删除成功 删除添加 */
        public static final int REMOVE_MEMBER_SUCCESS_FROM_CONVERSATION = BASE + 314;

        /** 通知删除 删除添加 */
        public static final int REMOVE_MEMBER_FROM_CONVERSATION = BASE + 312;

        /** 通知删除成员从会话组数据库中 */
        public static final int MEMBER_REMOVED_FROM_CONVERSATION = BASE + 320;

        /** 通知新增成员从会话组数据库中 */
        public static final int MEMBER_ADDED_TO_GROUP = BASE + 323;

        /** Body字段中的错误码，表示请求的参数有问题，服务端不能正常处理此请求 */
        public static final String PARAMETER_ERROR = "1";

        /** Body字段中的错误码，表示其它错误 */
        public static final String OTHER_ERROR = "-1";

        /** Body字段中的错误码，表示操作成功 */
        public static final String SUCCESSED = "0";

        /** 获取群大图标失败 */
        public static final int GET_GROUP_BIG_LOGO_FAIL = BASE + 327;

        /** 获取群大图标成功 */
        public static final int GET_GROUP_BIG_LOGO_SUCCESS = BASE + 326;

        /** 会话组信息有变化 */
        public static final int GROUPINFO_DB_CHANGED = BASE + 0xC8;

        /** 会话组 */
        public static final int GROUPINFO_DB_RECORD_CHANGED = BASE + 0xCB;

        /** 会话组信息有变化--insert and update */
        public static final int GROUPINFO_DB_ONE_RECORD_CHANGED = BASE + 0xCA;

        /** 群成员变化 */
        public static final int GROUP_MEMBER_DB_CHANGED = BASE + 0xC9;

        /** 群成员变化 */
        public static final int GROUP_MEMBER_DB_ONE_RECORD_CHANGED = BASE + 0xCC;

        /** 第一条群请求发出成功 */
        public static final int REQUEST_MESSAGE_SEND_SUCCESS = BASE + 325;

        /**
         * BASE is 0x80000000, which Java reads as Integer.MIN_VALUE (-2147483648), so this code is
         * -2147482648. Offset 1000 is the largest in the group and still far below the 0x01000000
         * step to another group's top byte.
         */
        public static final int INVALID_GROUP_MESSAGE = BASE + 1000;

        /**
         * BASE + 324, between MEMBER_ADDED_TO_GROUP (+323) and REQUEST_MESSAGE_SEND_SUCCESS
         * (+325). Every offset from +300 to +327 is taken, so a new code in this block needs +328
         * or a gap elsewhere.
         */
        public static final int NEED_GET_MEMBER_LIST = BASE + 324;

        /**
         * BASE + 321, one above MEMBER_REMOVED_FROM_CONVERSATION (+320); kicked and removed have
         * separate codes for both conversation (+321, +320) and group (+319, +318).
         */
        public static final int MEMBER_KICKED_FROM_CONVERSATION = BASE + 321;

        /**
         * BASE + 319 = -2147483329, one above MEMBER_REMOVED_FROM_GROUP.
         */
        public static final int MEMBER_KICKED_FROM_GROUP = BASE + 319;

        /**
         * BASE + 318 = -2147483330, the lowest of the removed and kicked codes for group and
         * conversation that fill +318 to +321.
         */
        public static final int MEMBER_REMOVED_FROM_GROUP = BASE + 318;
    }

    /**
     * Login业务消息类型定义
     */
    public interface LoginMessageType {
        /** 登录的基础值 */
        public static final int BASE = 0x14000000;

        /** Body字段中的错误码，表示数据库操作发生错误，处理此请求失败 */
        public static final int DATABASE_ERROR = 2;

        /**
         * A plain result code, not a message type: it is not offset from BASE, so it shares the
         * small range of SUCCESSED (0), OTHER_ERROR (-1) and DATABASE_ERROR (2), and these four
         * values are distinct only among themselves.
         */
        public static final int ERROR = 1;

        /** Body字段中的错误码，表示其它错误 */
        public static final int OTHER_ERROR = -1;

        /** Body字段中的错误码，表示操作成功 */
        public static final int SUCCESSED = 0;

        /** 获取验证码图片 */
        public static final int GET_VERIFY_CODE_IMAGE_FAILED = BASE + 5;

        /**
         * 0x14000000 + 4. The get and send verify-code pairs take offsets 4/5 and 6/7, with
         * success at the lower offset in each.
         */
        public static final int GET_VERIFY_CODE_IMAGE_SUCCESS = BASE + 4;

        /** 发送验证码图片 */
        public static final int SEND_VERIFY_CODE_IMAGE_SUCCESS = BASE + 6;

        /**
         * BASE + 7 = 0x14000007, the failure half of the send verify-code pair.
         */
        public static final int SEND_VERIFY_CODE_IMAGE_FAILED = BASE + 7;

        /** 登录终态 */
        public static final int LOGIN_AAS_ERROR = BASE + 1;

        /** 登录终态成功，包括取联系人列表、getuserinfo、取头像 */
        public static final int LOGIN_AAS_SUCCESS = BASE + 12;

        /** 登录终态 */
        public static final int LOGIN_ERROR = BASE + 3;

        /**
         * BASE + 2, next to LOGIN_AAS_ERROR (+1) and LOGIN_ERROR (+3); LOGIN_AAS_SUCCESS is at
         * +12, so the plain and AAS outcomes do not sit in matching adjacent pairs.
         */
        public static final int LOGIN_SUCCESS = BASE + 2;

        /** 登录终态,帐号未订购eplus */
        public static final String LOGIN_ERROR_NOT_ORDER = "2";

        /** 登录终态密码错误 */
        public static final int LOGIN_PWD_ERROR = BASE + 30;

        /** 退出登录消息,登出成功 */
        public static final int LOGOUT = BASE + 16;

        /** 退出登录消息,登出失败 */
        public static final int LOGOUT_FAIL = BASE + 19;

        /** 刷新token */
        public static final int REFRESH_TOKEN = BASE + 17;

        /** 协议栈上报的状态 */
        public static final int STATUS = BASE + 0x80;

        /**
         * BASE + 13. The protocol-stack status codes are scattered: STATUS_ONLINE +8, STATUS_BOOT
         * +13, STATUS_LOGINING +14, STATUS_BREAK +15, STATUS_OFFLINE +18, while STATUS itself is
         * +0x80, that is +128.
         */
        public static final int STATUS_BOOT = BASE + 13;

        /** 协议栈上报的状态-断开 */
        public static final int STATUS_BREAK = BASE + 15;

        /** 协议栈上报的状态-登录中 */
        public static final int STATUS_LOGINING = BASE + 14;

        /** 协议栈上报的状态-状态离线 */
        public static final int STATUS_OFFLINE = BASE + 18;

        /** 协议栈上报的状态-状态在线 */
        public static final int STATUS_ONLINE = BASE + 8;

        /** 登录 */
        public static final int LOGIN = BASE + 0x40;

        /** 登录后去服务器取联系人列表消息 */
        public static final int BEGIN_AFTER_LOGIN = BASE + 20;

        /** 去取联系人Face */
        public static final int GET_CONTACT_FACES = BASE + 24;

        /** 获取自己的Face */
        public static final int GET_USER_FACE = BASE + 23;

        /** 取hitalk联系人头像 */
        public static final int GET_HITALK_FACES = BASE + 25;

        /** 取群或者第三方好友的图标 */
        public static final int GET_GROUP_LOGO = BASE + 26;

        /** 登录第三方IM */
        public static final int LOGIN_THIRD_IM = BASE + 27;

        /** 需要上传通讯录 */
        public static final int NEED_UPLOAD_CONTACTS = BASE + 28;

        /**
         * BASE + 29, a different value from LOGOUT_FAIL (+19), so a check against one never
         * matches the other.
         */
        public static final int LOGOUT_ERROR = BASE + 29;

        /**
         * BASE + 32 = 0x14000020.
         */
        public static final int LOGIN_SUCCESS_AFTER_ORDER = BASE + 32;

        /** 请求个人信息完成 */
        public static final int REQUEST_PROFILE_FINISHED = BASE + 34;

        /**
         * BASE + 35, one past REQUEST_PROFILE_FINISHED (+34).
         */
        public static final int SNS_PROFILE_FINISHED = BASE + 35;

        /**
         * BASE + 33, between LOGIN_SUCCESS_AFTER_ORDER (+32) and REQUEST_PROFILE_FINISHED (+34).
         */
        public static final int CLOSE_AFTER_LOGIN = BASE + 33;

        /**
         * BASE + 36, the highest of the small login offsets; LOGIN (+0x40, that is +64) and STATUS
         * (+0x80, that is +128) lie above it, leaving 37 to 63 unused along with 9, 10, 11, 21, 22
         * and 31.
         */
        public static final int REFRESHING_THIRD_IM_ACCOUNT_INFO = BASE + 36;

        /**
         * A String, not an int: its text holds the same digits as the int 10001 codes below, but
         * it must be compared with equals, and a switch on int cannot use it as a case label.
         */
        public final static String RCS_LOGIN_CMD_GETVC_REFRESHING = "10001";

        /* 获取登录状态 */
        public static final int RCS_LOGIN_CMD_GET_STATE_NOT_LOGIN = 10001;

        /**
         * The get-state results are plain ints from 10001 to 10004, not offset from BASE; this one
         * is 10002. RCS_LOGIN_CMD_GET_STATE_NOT_LOGIN (10001) has the same value as
         * RCS_LOGIN_CMD_LOAD_LAST_ACCOUNTINFO_NO_DATA, so both cannot be case labels in one
         * switch.
         */
        public static final int RCS_LOGIN_CMD_GET_STATE_LOGIN_FAILED = 10002;

        /**
         * 10003, the third get-state value.
         */
        public static final int RCS_LOGIN_CMD_GET_STATE_LOGINNING = 10003;

        /**
         * 10004, the last get-state value. Because 10001 is shared with the last-account-info
         * result, the value alone does not say which of the two commands it answers.
         */
        public static final int RCS_LOGIN_CMD_GET_STATE_ERROR_ACCOUNT = 10004;

        /* 加载最后一次登录信息 */
        public static final int RCS_LOGIN_CMD_LOAD_LAST_ACCOUNTINFO_NO_DATA = 10001;
    }

    /**
     * VoIP业务消息类型定义
     */
    public interface VOIPMessageType {
        /** VoIP界面基础消息*/
        public static final int BASE = 0x23000000;

        /** VoIP界面呼出消息*/
        public static final int VOIP_CALL_OUT = BASE + 2;

        /** VoIP界面空消息*/
        public static final int VOIP_CALL_RECORD_LIST_EMPTY = BASE + 3;

        /** VoIP界面表变化消息*/
        public static final int VOIP_CALL_RECORD_TABLE_CHANGE = BASE + 4;

        /** VoIP界面重拨消息*/
        public static final int VOIP_REDIAL = BASE + 1;

        /** VoIP界面status为calling*/
        public static final int VOIP_CALL_STATE_CALLING = BASE + 27;

        /** VoIP界面status为ringing*/
        public static final int VOIP_CALL_STATE_RINGING = BASE + 5;

        /** VoIP界面status为talking*/
        public static final int VOIP_CALL_STATE_TALKING = BASE + 6;

        /** VoIP界面status为close*/
        public static final int VOIP_CALL_STATE_CLOSE = BASE + 7;

        /** VoIP界面inCallStatus为alerting*/
        public static final int VOIP_IN_CALL_STATE_ALERTING = BASE + 8;

        /** VoIP界面inCallStatus为answer*/
        public static final int VOIP_IN_CALL_STATE_ANSWER = BASE + 12;

        /** VoIP界面inCallStatus为close*/
        public static final int VOIP_IN_CALL_STATE_CLOSE = BASE + 13;

        /** VoIP界面inCallStatus为talking*/
        public static final int VOIP_IN_CALL_STATE_TALKING = BASE + 14;

        /** VoIP界面XMPPError*/
        public static final int VOIP_XMPP_ERROR = BASE + 15;

        /** VoIP界面STATE_HOLDING*/
        public static final int VOIP_STATE_HOLDING = BASE + 16;

        /** VoIP界面STATE_HOLD_FAILURE*/
        public static final int VOIP_STATE_HOLD_FAILURE = BASE + 17;

        /** VoIP界面STATE_RETRIEVE*/
        public static final int VOIP_STATE_RETRIEVE = BASE + 18;

        /** VoIP界面STATE_HELD*/
        public static final int VOIP_STATE_HELD = BASE + 28;

        /** VoIP界面STATE_RETRIEVED*/
        public static final int VOIP_STATE_RETRIEVED = BASE + 29;

        /** VoIP界面STATE_RETRIEVE_FAILURE*/
        public static final int VOIP_STATE_RETRIEVE_FAILURE = BASE + 19;

        /** VoIP通话失败*/
        public static final int VOIP_CALL_FAIL = BASE + 20;

        /** VoIP通话状态为close但是有错误信息*/
        public static final int VOIP_CALL_STATE_CLOSE_ERROR = BASE + 21;

        /** VoIP通话状态为callOut*/
        public static final int VOIP_CALL_STATE_CALL_OUT = BASE + 23;

        /** VoIP通话显示网络指示*/
        public static final int VOIP_CALL_NET_LEVEL = BASE + 22;

        /** VoIP媒体打开中*/
        public static final int VOIP_MEDIA_OPENING = BASE + 26;

        /** 通话计时消息 */
        public static final int VOIP_CALLING_COUNT_TIME = BASE + 9;

        /** 显示计时消息 */
        public static final int VOIP_DISPLAY_TIME = BASE + 10;

        /** 不显示计时消息 */
        public static final int VOIP_UNDISPLAY_TIME = BASE + 11;

        /** VoIP通话方式设置变化消息 */
        public static final int VOIP_CALLING_METHOD_SETTING_CHANGED = BASE + 32;

        /** VoIP按键音设置变化消息 */
        public static final int VOIP_KEY_TONE_SETTING_CHANGED = BASE + 24;

        /** VoIP按键震动设置变化消息 */
        public static final int VOIP_KEY_VIBRATE_SETTING_CHANGED = BASE + 25;

        /** VoIP CTD呼叫成功*/
        public static final int VOIP_CTD_CALL_SUCCESS = BASE + 31;

        /** VoIP CTD呼叫失败*/
        public static final int VOIP_CTD_CALL_FAILED = BASE + 30;

    }

    /**
     * 备份恢复消息
     */
    public interface BackupMessageType {
        /**
         * Backup group base. Offsets run from 0x1 to 0x11: request-info results 1 to 3, backup 4
         * to 9, restore 0xa to 0x11. RESTORE_PHOTO_FAILED_COUNT at the end is not added to BASE
         * and equals 18 (0x12).
         */
        public static final int BASE = 0x34000000;

        /*****************************requestServerBackupInfo 方法start**************************************/
        //恢复模块，请求对应帐号的备份信息成功
        public static final int REQUEST_BACKUP_INFO_SUCCESS = BASE + 0x1;

        //恢复模块，请求对应帐号的备份信息失败
        public static final int REQUEST_BACKUP_INFO_FAILED = BASE + 0x2;

        //恢复模块，帐号无备份数据
        public static final int REQUEST_BACKUP_INFO_NULL = BASE + 0x3;

        /*****************************requestServerBackupInfo 方法end**************************************/

        /*****************************backupStart 方法start**************************************/

        //备份开始
        public static final int BACKUP_START = BASE + 0x4;

        //备份进行中
        public static final int BACKUP_PROGRESS = BASE + 0x5;

        //备份失败
        public static final int BACKUP_FAIL = BASE + 0x7;

        //备份成功
        public static final int BACKUP_SUCCESS = BASE + 0x8;

        //备份取消
        public static final int BACKUP_CANCEL = BASE + 0x6;

        //备份结束
        public static final int BACKUP_END = BASE + 0x9;

        /*****************************backupStart 方法end**************************************/

        /*****************************startRestore 方法start**************************************/
        //恢复开始
        public static final int RESTORE_START = BASE + 0xa;

        //恢复从服务器获取数据进行中
        public static final int RESTORE_PROGRESS_ACTION_GET_DATA = BASE + 0xb;

        //恢复要把数据写入本地通讯录进行中
        public static final int RESTORE_PROGRESS_ACTION_WRITE_CONTACTS = BASE + 0xc;

        //恢复成功
        public static final int RESTORE_SUCCESS = BASE + 0xf;

        //恢复失败
        public static final int RESTORE_FAIL = BASE + 0xe;

        //恢复取消
        public static final int RESTORE_CANCEL = BASE + 0xd;

        /**
         * BASE + 0x10 = 0x34000010; together with RESTORE_CLEAR_LOCAL_DATA_OVER at +0x11 these are
         * the highest offsets in the group.
         */
        public static final int RESTORE_CLEAR_LOCAL_DATA_BEGIN = BASE + 0x10;

        /**
         * BASE + 0x11 = 0x34000011, one above RESTORE_CLEAR_LOCAL_DATA_BEGIN.
         */
        public static final int RESTORE_CLEAR_LOCAL_DATA_OVER = BASE + 0x11;

        /*****************************startRestore 方法end**************************************/

        /** 照片恢复失败 */
        public static final int RESTORE_PHOTO_FAILED_COUNT = 0x12;
    }

    /**
     * 黑名单消息
     */
    public interface BlackListMessageType {
        /**
         * Blacklist group base; offsets 1 to 6 form success and failure pairs for add (1/2),
         * remove (3/4) and get (5/6), with success always on the odd offset.
         */
        public static final int BASE = 0x24000000;

        /**
         * 加入黑名单成功
         */
        public static final int ADD_BLACKLIST_SUCCESS = BASE + 0x1;

        /**
         * 加入黑名单失败
         */
        public static final int ADD_BLACKLIST_FAILURE = BASE + 0x2;

        /**
         * 移出黑名单成功
         */
        public static final int REMOVE_BLACKLIST_SUCCESS = BASE + 0x3;

        /**
         * 移出黑名单失败
         */
        public static final int REMOVE_BLACKLIST_FAILURE = BASE + 0x4;

        /**
         * 获取黑名单成功
         */
        public static final int GET_BLACKLIST_SUCCESS = BASE + 0x5;

        /**
         * 获取黑名单失败
         */
        public static final int GET_BLACKLIST_FAILURE = BASE + 0x6;
    }

    /**
     * 联系人选人界面消息类型定义
     */
    public interface ChooseMemberMessageType {
        /** 选人界面基础消息 */
        public static final int BASE = 0x27000000;

        /** 底部显示全屏消息 */
        public static final int BOX_FULLSCROLL_DOWN = BASE + 0x01;

        /**更新显示联系人列表*/
        public static final int UPDATE_LISTAREA = BASE + 0x02;
    }

    /**
     * 电话本选人消息类型定义
     */
    public interface ChoosePhoneMessageType {
        /** 选人界面基础消息 */
        public static final int BASE = 0x35000000;

        /** 底部显示全屏消息 */
        public static final int BOX_FULLSCROLL_DOWN = BASE + 0x01;

        /**更新显示联系人列表*/
        public static final int UPDATE_LISTAREA = BASE + 0x02;
    }

    /**
     *  群TAB组，第三方IM好友之间刷新头像消息
    */
    public interface ThirdImFriendDetail {
        /** 基础值 */
        public static final int BASE = 0x39000000;

        /** 刷新头像 */
        public static final int REFRESH_AVATAR = BASE + 0x01;
    }

    /*
     * AVATAR
     */
    public interface ThirdImAvatarType {
        /**
         * Avatar group base: FRIEND_AVATAR_PUBLISH +1, GET_AVATAR_FAILED +2, GET_AVATAR_SUCCESS
         * +3.
         */
        public static final int BASE = 0x17000000;

        /** avatar change */
        public static final int GET_AVATAR_FAILED = BASE + 0x2;

        /** avatar change */
        public static final int GET_AVATAR_SUCCESS = BASE + 0x3;

        /** FRIEND AVATAR PUBLISH */
        public static final int FRIEND_AVATAR_PUBLISH = BASE + 0x1;
    }

    /*
     * 第三方IM好友
     */
    public interface ThirdImFriendType {
        /**
         * Friend group base. FRIEND_ADD is +7 and five codes are derived from it: confirm success
         * +8, confirm failed +11, subscription failed +12, subscription success +13, add failed
         * +14; with the direct offsets 1 to 6, 9 and 10, each value from 1 to 14 is used once.
         * Changing FRIEND_ADD moves all five: at +8, confirm success would become +9, equal to
         * FRIEND_REMOVE_FAILED.
         */
        public static final int BASE = 0x16000000;

        /** friend_list change */
        public static final int FRIEND_ADD = BASE + 0x07;

        /** friend_list change */
        public static final int FRIEND_ADDED = BASE + 0x03;

        /** FRIEND_ADDING change */
        public static final int FRIEND_ADDING = BASE + 0x2;

        /** FRIEND declined change */
        public static final int FRIEND_DECLINED = BASE + 0x4;

        /** friend_list remove change */
        public static final int FRIEND_REMOVE_SUCCESS = BASE + 0x0A;

        /** friend_list change */
        public static final int FRIEND_REMOVED = BASE + 0x05;

        /** friend_list remove change */
        public static final int FRIEND_REMOVE_FAILED = BASE + 0x09;

        /** friend_list add confirming change */
        public static final int FRIEND_ADDING_CONFIRM_FAILED = FRIEND_ADD + 4;

        /** friend_list add confirming change */
        public static final int FRIEND_ADDING_CONFIRM_SUCCESS = FRIEND_ADD + 1;

        /**FRIEND UPDATE_SUBSCRIPTION SUCCESS*/
        public static final int FRIEND_UPDATE_SUBSCRIPTION_SUCCESS = FRIEND_ADD + 6;

        /**FRIEND UPDATE_SUBSCRIPTION FAILED*/
        public static final int FRIEND_UPDATE_SUBSCRIPTION_FAILED = FRIEND_ADD + 5;

        /** friend_list add failed change */
        public static final int FRIEND_ADD_FAILED = FRIEND_ADD + 7;

        /** friend_list change */
        public static final int UPDATE_FRIEND_LIST = BASE + 0x01;

        /** friend_list change failed */
        public static final int UPDATE_FRIEND_LIST_FAILED = BASE + 0x06;
    }

    /*
     * IM NOTIFY CHANGED
     */
    public interface ThirdImNtfChangedType {
        /**
         * Base for the group's single code, THIRD_IM_SHAREDPREFERENCE_CHANGED = 0x37000001.
         */
        public static final int BASE = 0x37000000;

        /** SharedPreference changed*/
        public static final int THIRD_IM_SHAREDPREFERENCE_CHANGED = BASE + 0x01;
    }

    /*
     * IM SERVICE
     */
    public interface ThirdImServiceType {
        /**
         * Service group base; offsets 1 to 19 (0x01 to 0x13) are used except 15 (0x0F), declared
         * out of order, for example ERROR_INFO at 0x0E comes first and LOGIN_NOT_INIT at 0x13 sits
         * in the middle.
         */
        public static final int BASE = 0x13000000;

        /** ERROR RETURN INFO CHANGE */
        public static final int ERROR_INFO = BASE + 0x0E;

        /** service kill */
        public static final int KICK_OUT = BASE + 0x01;

        /** login failed */
        public static final int LOGIN_FAILED = BASE + 0x03;

        /** login not init */
        public static final int LOGIN_NOT_INIT = BASE + 0x13;

        /** login success */
        public static final int LOGIN_SUCCESS = BASE + 0x02;

        /** login waiting */
        public static final int LOGIN_WAITING = BASE + 0x10;

        /** logout failed */
        public static final int LOGOUT_FAILED = BASE + 0x05;

        /** logout success */
        public static final int LOGOUT_SUCCESS = BASE + 0x04;

        /** QUERY 即使登录fetion，超时失败 */
        public static final int QUERY_ABILITY_FAILED = BASE + 0x06;

        /** QUERY 即使登录FETION，超时失败 */
        public static final int QUERY_IM_ABILITY_FAILED = BASE + 0x08;

        /** QUERY 即使登录FETION，超时失败 */
        public static final int QUERY_LOGIN_INFO_FAILED = BASE + 0x07;

        /**
         * BASE + 0x11 = 0x13000011, paired with QUERY_SECURITY_SUCCESS at +0x12; failure takes the
         * lower offset here, while the login and logout pairs put success lower.
         */
        public static final int QUERY_SECURITY_FAILED = BASE + 0x11;

        /** QUERY 安全配置成功 */
        public static final int QUERY_SECURITY_SUCCESS = BASE + 0x12;

        /** REFRESH IMACCOUNTINFO FAILED */
        public static final int REFRESH_IM_ACCOUNT_INFO_FAILED = BASE + 0x0B;

        /** REFRESH IMACCOUNTINFO SUCCESS */
        public static final int REFRESH_IM_ACCOUNT_INFO_SUCCESS = BASE + 0x09;

        /** status change */
        public static final int STATUS_OFFLINE = BASE + 0x0A;

        /** UNBIND ACCOUNT change */
        public static final int UNBIND_FAILED = BASE + 0x0D;

        /** UNBIND ACCOUNT change */
        public static final int UNBIND_SUCCESS = BASE + 0x0C;
    }

    /*
     * PROFILE
     */
    public interface ThirdImProfileType {
        /**
         * Profile-info group base with offsets 1 to 5: my-profile success 1, profile success 2,
         * profile failed 3, then the two DB-changed codes at 4 and 5.
         */
        public static final int BASE = 0x18000000;

        /** get my profile success */
        public static final int GET_MY_PROFILE_SUCCESS = BASE + 0x01;

        /** get profile failed */
        public static final int GET_PROFILE_FAILED = BASE + 0x03;

        /** get profile success */
        public static final int GET_PROFILE_SUCCESS = BASE + 0x02;

        /** THIRD ACCOUNT DB CHANGED */
        public static final int THIRD_IM_ACCOUNT_DB_CHANGED = BASE + 0x04;

        /** THIRD USERINFO DB CHANGED */
        public static final int THIRD_IM_USERINFO_DB_CHANGED = BASE + 0x05;
    }

    /*
     * SETTING ACCOUNT REFRESH NOTIFY DATA CHANGED
     */
    public interface SettingAccountRefreshNtf {
        /**
         * Base for the group's single code, NOTIFY_DATA_SET_CHANGED = 0x38000001.
         */
        public static final int BASE = 0x38000000;

        /** BIND ACCOUNT change */
        public static final int NOTIFY_DATA_SET_CHANGED = BASE + 0x01;
    }

    /*
     * 表情显示
     */
    public interface ShowEmotionType {
        /**
         * Emotion group base: EMOTION_SHOW +1, EMOTION_UNSHOW +2.
         */
        public static final int BASE = 0x32000000;

        /** onlyShowEmotion */
        public static final int EMOTION_SHOW = BASE + 0x01;

        /** onlyShowEmotion */
        public static final int EMOTION_UNSHOW = BASE + 0x02;
    }

    /*
     * 会话列表
     */
    public interface SessionListMessageType {
        /**
         * Session-list group base. Direct offsets run from 1 to 0x0D; the last four are derived
         * from UPLOAD_CONTACTS_CANCELED (13): UPLOAD_CONTACTS_START 14,
         * UPLOAD_CONTACTS_BEFORE_HAVE 15, UPLOAD_CONTACTS_BEFORE_NULL 16, LOADING_LCONTACTS_START
         * 17. Each value 1 to 17 is used once, and moving UPLOAD_CONTACTS_CANCELED shifts all
         * four.
         */
        public static final int BASE = 0x40000000;

        /** session list db change */
        public static final int SESSION_LIST_DB_CHANGED = BASE + 0x01;

        /** session list table insert */
        public static final int SESSION_LIST_DB_INSERT = BASE + 0x02;

        /** session list table update */
        public static final int SESSION_LIST_DB_UPDATE = BASE + 0x03;

        /** UPLOAD_PROGRESS_FAIL */
        public static final int UPLOAD_PROGRESS_FAIL = BASE + 0x04;

        /**联系人上传取消 */
        public static final int UPLOAD_CONTACTS_CANCEL = BASE + 0x06;

        /**联系人上传完成 */
        public static final int UPLOAD_CONTACTS_FINISH = BASE + 0x07;

        /**联系人上传恢复 */
        public static final int UPLOAD_CONTACTS_RESUM = BASE + 0x08;

        /**联系人上传停止 */
        public static final int UPLOAD_CONTACTS_STOPPED = BASE + 0x09;

        /**UPLOAD_CONTACTS_NEED */
        public static final int UPLOAD_CONTACTS_NEED = BASE + 0x0A;

        /**UPLOAD_CONTACTS_NULL */
        public static final int UPLOAD_CONTACTS_NULL = BASE + 0x0B;
        /** UPLOAD_CONTACTS_RUNNING */
        public static final int UPLOAD_CONTACTS_RUNNING = BASE + 0x05;

        /**联系人上传写入中*/
        public static final int UPLOAD_CONTACTS_WRITTING = BASE + 0x0C;

        /**联系人上传已取消 */
        public static final int UPLOAD_CONTACTS_CANCELED = BASE + 0x0D;

        /**联系人上传开始*/
        public static final int UPLOAD_CONTACTS_START = UPLOAD_CONTACTS_CANCELED + 1;

        /**联系人上传 上次上传为空*/
        public static final int UPLOAD_CONTACTS_BEFORE_NULL = UPLOAD_CONTACTS_CANCELED + 3;

        /**联系人上传 上次已有上传*/
        public static final int UPLOAD_CONTACTS_BEFORE_HAVE = UPLOAD_CONTACTS_CANCELED + 2;

        /**联系人上传，开始取本地联系人*/
        public static final int LOADING_LCONTACTS_START = UPLOAD_CONTACTS_CANCELED + 4;
    }

    /*
     * 定时器变化
    */
    public interface TimeChangeMessageType {
        /** 定时器变化的基础值 */
        public static final int BASE = 0x36000000;

        /** 联系人分组刷新时间 */
        public static final int REFRESH_INTERVAL = BASE + 0x01;
    }

    /*
     * UPLOAD
     */
    public interface UPloadType {
        /**
         * Upload group base: start 1, pause 2, stop 3, finish 4, failed 5, uploading 6.
         * DownloadType uses the same offsets, so matching codes differ only in the top byte, 0x26
         * here.
         */
        public static final int BASE = 0x26000000;

        /** upload start */
        public static final int UPLOAD_START = BASE + 0x01;

        /** upload pause */
        public static final int UPLOAD_PAUSE = BASE + 0x02;

        /** upload stop */
        public static final int UPLOAD_STOP = BASE + 0x03;

        /** uploading */
        public static final int UPLOADING = BASE + 0x06;

        /** upload failed */
        public static final int UPLOAD_FAILED = BASE + 0x05;

        /** upload finish */
        public static final int UPLOAD_FINISH = BASE + 0x04;
    }

    /*
     *  DOWNLOAD
     */
    public interface DownloadType {
        /**
         * Download group base with the same offsets as UPloadType; DOWNLOAD_FINISH is 0x25000004
         * against UPLOAD_FINISH at 0x26000004.
         */
        public static final int BASE = 0x25000000;

        /** download start */
        public static final int DOWNLOAD_START = BASE + 0x01;

        /** download pause */
        public static final int DOWNLOAD_PAUSE = BASE + 0x02;

        /** download stop */
        public static final int DOWNLOAD_STOP = BASE + 0x03;

        /** downloading */
        public static final int DOWNLOADING = BASE + 0x06;

        /** download failed */
        public static final int DOWNLOAD_FAILED = BASE + 0x05;

        /** download finish */
        public static final int DOWNLOAD_FINISH = BASE + 0x04;
    }

    /*
     * Plugin
    */
    public interface PluginMessageType {
        /**
         * Plugin group base: PLUGIN_DATA_CHANGED +1, PLUGIN_SHOW_IN_CONTACTS_CHANGED +2.
         */
        public static final int BASE = 0x33000000;

        /** plugin data changed */
        public static final int PLUGIN_DATA_CHANGED = BASE + 0x01;

        /** plugin show in contacts changed */
        public static final int PLUGIN_SHOW_IN_CONTACTS_CHANGED = BASE + 0x02;
    }

    /*
     * Profile
    */
    public interface ProfileMessageType {
        /**
         * Profile group base. Offsets 1 to 0x0B and 0x10 to 0x19 are used and 0x0C to 0x0F are
         * free. Pairs 1 to 8 put success on the odd offset; the face-update pair at 0x10/0x11
         * reverses that, with failure at 0x10.
         */
        public static final int BASE = 0x50000000;

        /** modify besipwd failed */
        public static final int MODIFY_PASSWORD_FAILED = BASE + 0x02;

        /** modify besipwd success */
        public static final int MODIFY_PASSWORD_SUCCESS = BASE + 0x01;

        /** request profile info failed */
        public static final int REQUEST_PROFILE_FAILED = BASE + 0x06;

        /** request profile info success */
        public static final int REQUEST_PROFILE_SUCCESS = BASE + 0x05;

        /** update profile info failed */
        public static final int UPDATE_PROFILE_FAILED = BASE + 0x08;

        /** update profile info success */
        public static final int UPDATE_PROFILE_SUCCESS = BASE + 0x07;

        /** upload face failed */
        public static final int UPLOAD_FACE_FAILED = BASE + 0x04;

        /** upload face success */
        public static final int UPLOAD_FACE_SUCCESS = BASE + 0x03;

        /** PROFILEINFO DB CHANGED */
        public static final int PROFILEINFO_DB_CHANGED = BASE + 0x09;

        /** ADD_FRIEND */
        public static final int FRIEND_ADDED = BASE + 0x0B;

        /** THIRD IM ACCOUNT DB CHANGED */
        public static final int THIRD_IM_ACCOUNTINFO_DB_CHANGED = BASE + 0x0A;

        /** request profile info failed */
        public static final int AFTER_LOGIN_REQUEST_PROFILE_FAILED = BASE + 0x16;

        /** request profile info success */
        public static final int AFTER_LOGIN_REQUEST_PROFILE_SUCCESS = BASE + 0x15;

        /** new user feedback */
        public static final int FEEDBACK_SUCCESS = BASE + 0x17;

        /** language setting success */
        public static final int LANGUAGE_SETTING_SUCCESS = BASE + 0x18;

        /** CHANGE CHAT BACKGROUND */
        public static final int CHAT_BG_CHANGED = BASE + 0x19;

        /*** 本地联系人存储号码、邮箱变化后发布到服务端*/
        public static final int PRESENCE_PUBLISH_SUCCESS = BASE + 0x13;

        /**
         * BASE + 0x14 = 0x50000014, one above PRESENCE_PUBLISH_SUCCESS at 0x13.
         */
        public static final int PRESENCE_PUBLISH_FAILED = BASE + 0x14;

        /**
         * BASE + 0x11 = 0x50000011; separate from UPLOAD_FACE_SUCCESS (+3), so update and upload
         * outcomes never share a code.
         */
        public static final int UPDATE_FACE_SUCCESS = BASE + 0x11;

        /**
         * BASE + 0x10 = 0x50000010, the failure half of the 0x10/0x11 pair.
         */
        public static final int UPDATE_FACE_FAILED = BASE + 0x10;

        /** 写SDCard failed */
        public static final int WRITE_TO_SDCARD_FAILED = BASE + 0x12;

    }

    /**
     * 注册消息类型
    */
    public interface RegMessageType {
        /**
         * Registration group base with offsets 1 to 8. ForgetPwdMessageType repeats the same
         * order, so each forget-password code is the matching registration code plus 0x09000000,
         * for example REG_SUCCESS 0x20000006 and FORGET_PWD_SUCCESS 0x29000006.
         */
        public static final int BASE = 0x20000000;

        /** 注册成功 */
        public static final int REG_SUCCESS = BASE + 6;

        /** 注册失败 */
        public static final int REG_FAILED = BASE + 7;

        /** 距离下次重新获取验证码的时间 */
        public static final int REG_VCODE_TIMER = BASE + 5;

        /** 输入的验证码错误 */
        public static final int REG_VCODE_ERRROR = BASE + 4;

        /** 输入的验证码正确 */
        public static final int REG_VCODE_RIGHT = BASE + 3;

        /** 成功接受到验证码 */
        public static final int REG_GET_VCODE_SUCCESS = BASE + 1;

        /** 拉验证码超时失败 */
        public static final int REG_GET_VCODE_FAILED = BASE + 2;

        /** 无法连接IM服务器，请重新尝试！ */
        public static final int CONNECT_FAILED = BASE + 8;
    }

    /**
     * 找回密码消息类型
    */
    public interface ForgetPwdMessageType {
        /**
         * Forget-password group base; offsets 1 to 8 mirror RegMessageType one for one: get-code
         * success and failed, code right and error, timer, success and failed, connect failed.
         */
        public static final int BASE = 0x29000000;

        /** 获取验证码成功 */
        public static final int FORGET_PWD_GET_VCODE_SUCCESS = BASE + 1;

        /** 获取验证码失败 */
        public static final int FORGET_PWD_GET_VCODE_FAILED = BASE + 2;

        /**  验证码正确*/
        public static final int FORGET_PWD_VCODE_RIGHT = BASE + 3;

        /** 输入的验证码错误  */
        public static final int FORGET_PWD_VCODE_ERRROR = BASE + 4;

        /**  计时*/
        public static final int FORGET_PWD_VCODE_TIMER = BASE + 5;

        /**  密码设置成功 */
        public static final int FORGET_PWD_SUCCESS = BASE + 6;

        /**  密码设置失败 */
        public static final int FORGET_PWD_FAILED = BASE + 7;

        /**  无法连接IM服务器，请重新尝试！ */
        public static final int FORGET_PWD_CONNECT_FAILED = BASE + 8;
    }

    /**
    * 验证码重设密码消息
    */
    public interface PwdResetType {
        /**
         * Password-reset group base: RESET_PASSWORD 1, CONNECT_FAILED 2, BEGIN_TIME 3,
         * PWD_RESET_SUCCESS 4, PWD_RESET_FAILED 5, though the declarations follow a different
         * order.
         */
        public static final int BASE = 0x15000000;

        /** reset password begin */
        public static final int RESET_PASSWORD = BASE + 0x01;

        /** 验证码计时开始 */
        public static final int BEGIN_TIME = BASE + 0x03;

        /** 无法连接IM服务器，请重新尝试！ */
        public static final int CONNECT_FAILED = BASE + 0x02;

        /** reset password success */
        public static final int PWD_RESET_SUCCESS = BASE + 0x04;

        /** reset password failed */
        public static final int PWD_RESET_FAILED = BASE + 0x05;
    }

    /*
     * 联系人编辑
     */
    public interface ContactInfoEditMessageType {
        /**
         * Contact-edit group base: save success 1, save fail 2, save-without-avatar success 3.
         */
        public static final int BASE = 0x30000000;

        /** contactinfoEdit save fail */
        public static final int CONTACT_SAVE_FAIL = BASE + 0x02;

        /** contactinfoEdit save success */
        public static final int CONTACT_SAVE_SUCCESS = BASE + 0x01;

        /** contactinfoEdit save without avatar success */
        public static final int CONTACT_SAVE_WHITOUT_AVATAR_SUCCESS = BASE + 0x03;
    }

    /*
     * 联系人详情
     */
    public interface ContactDetailType {
        /**
         * Contact-detail group base: REQUEST_EPLUS_PROFILE_SUCCESS 1, REQUEST_EPLUS_PROFILE_FAIL
         * 2.
         */
        public static final int BASE = 0x19000000;

        /** request eplus profile fail */
        public static final int REQUEST_EPLUS_PROFILE_FAIL = BASE + 0x02;

        /** request eplus profile success */
        public static final int REQUEST_EPLUS_PROFILE_SUCCESS = BASE + 0x01;
    }

    /**
     * 小助手消息类型定义
     */
    public interface FriendHelperMessageType {
        /**
         * Base for this group's single code; offsets 1 to 3 are unused.
         */
        public static final int BASE = 0x12000000;

        /**
         * BASE + 0x04 = 0x12000004.
         */
        public static final int BE_DELETED = BASE + 0x04;
    }

    /*
     * 合并联系人
     */
    public interface MergerContactType {
        /**
         * Merge group base; offsets 1 to 0x13 are all used. Queries take 1 to 8 in pairs of
         * success then null. The merge blocks line up, each MERGER_EPLUS code being the matching
         * MERGER_LOCAL code plus 5: MERGER_LOCAL_PROGRESS 9 against MERGER_EPLUS_PROGRESS 0x0E,
         * MERGER_LOCAL_HANDLE_FAIL 0x0D against MERGER_EPLUS_HANDLE_FAIL 0x12.
         * MERGER_CONTACT_EDIT_SUCCESS closes the group at 0x13.
         */
        public static final int BASE = 0x71000000;

        /** 自动合并 -- 查询 本地  SUCCESS*/
        public static final int MERGER_QUERY_LOCAL_AUTO_SUCESS = BASE + 0x01;

        /** 自动合并 -- 查询 本地  NULL*/
        public static final int MERGER_QUERY_LOCAL_AUTO_NULL = BASE + 0x02;

        /** 自动合并 -- 查询 eplus  SUCCESS*/
        public static final int MERGER_QUERY_EPLUS_AUTO_SUCESS = BASE + 0x03;

        /** 自动合并 -- 查询 eplus  NULL*/
        public static final int MERGER_QUERY_EPLUS_AUTO_NULL = BASE + 0x04;

        /** 分批处理合并数据 -- 查询 本地  分批处理合并数据-- SUCESS*/
        public static final int MERGER_QUERY_LOCAL_HANDLE_SUCESS = BASE + 0x05;

        /** 分批处理合并数据 -- 查询 本地  分批处理合并数据-- NULL*/
        public static final int MERGER_QUERY_LOCAL_HANDLE_NULL = BASE + 0x06;

        /** 分批查询合并--查询eplus   分批处理合并数据-- SUCESS*/
        public static final int MERGER_QUERY_EPLUS_HANDLE_SUCESS = BASE + 0x07;

        /** 分批查询合并--查询eplus    分批处理合并数据-- NULL*/
        public static final int MERGER_QUERY_EPLUS_HANDLE_NULL = BASE + 0x08;

        /** 合并本地通讯录 */
        public static final int MERGER_LOCAL_PROGRESS = BASE + 0x09;

        /** 合并本地通讯录成功 */
        public static final int MERGER_LOCAL_AUTO_SUCESS = BASE + 0x0A;

        /** 合并本地通讯录失败 */
        public static final int MERGER_LOCAL_AUTO_FAIL = BASE + 0x0B;

        /** 分批处理合并数据 */
        public static final int MERGER_LOCAL_HANDLE_SUCESS = BASE + 0x0C;

        /** 分批处理合并数据 */
        public static final int MERGER_LOCAL_HANDLE_FAIL = BASE + 0x0D;

        /** 合并电信通讯录 */
        public static final int MERGER_EPLUS_PROGRESS = BASE + 0x0E;

        /** 合并电信通讯录成功*/
        public static final int MERGER_EPLUS_AUTO_SUCESS = BASE + 0x0F;

        /** 合并电信通讯录失败*/
        public static final int MERGER_EPLUS_AUTO_FAIL = BASE + 0x10;

        /** 分批处理合并数据 */
        public static final int MERGER_EPLUS_HANDLE_SUCESS = BASE + 0x11;

        /** 分批处理合并数据 */
        public static final int MERGER_EPLUS_HANDLE_FAIL = BASE + 0x12;

        /** 联系人修改成功后，数据库修改之后发刷新请求界面通知 */
        public static final int MERGER_CONTACT_EDIT_SUCCESS = BASE + 0x13;
    }

    /**
     * network manage  3G 、2G、 DISCONNECTED、other、 wifi
     */
    public interface NetworkMessageType {
        /** 网络切换的基础值 */
        public static final int BASE = 0x31000000;

        /** 网络可用 2G */
        public static final int NET_STATUS_TYPE_2G = BASE + 3;

        //公用flag 本地连不上网络、 2G、 3G、 wifi情况
        /** 网络可用 3G */
        public static final int NET_STATUS_TYPE_3G = BASE + 4;

        /** 网络可用  other */
        public static final int NET_STATUS_TYPE_OTHER = BASE + 6;

        /** 网络不可用 DISCONNECTED */
        public static final int NET_STATUS_TYPE_DISCONNECTED = BASE + 7;

        /** 网络可用 wifi */
        public static final int NET_STATUS_TYPE_WIFI = BASE + 5;
    }

    /**
     * 导入电信通讯录到手机消息类型定义
     */
    public interface ImportEplusToPhone {
        /** 导入的基础值 */
        public static final int BASE = 0x92000000;

        /** 没有标记 */
        public static final int ACTION_NULL = BASE + 1;

        /** 开始导入 */
        public static final int ACTION_START = BASE + 2;

        /** 导入进度 */
        public static final int ACTION_PROGRESS = BASE + 3;

        /** 结束导入 */
        public static final int ACTION_END = BASE + 4;

        /** 取消导入 */
        public static final int ACTION_CANCLE = BASE + 5;

        /** 扫描电信号码 */
        public static final int ACTION_SEARCH = BASE + 6;

        /** 导入通讯录 */
        public static final int ACTION_IMPORTING = BASE + 7;
    }
}
