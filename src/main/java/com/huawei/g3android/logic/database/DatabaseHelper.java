/*
 * Opens the app's SQLite database, either the shared g3call.db or a per-user
 * g3call_<userSysId>.db, and keeps one helper as a static shared instance. UpgradeDbUtil creates
 * and upgrades the tables from database.xml, and this class also maintains its own loginlog table.
 * On an upgrade from schema version 9 or earlier, it copies loginlog rows into Account, migrates
 * the newest login entry through UpgradeDbUtil.saveData, and then rebuilds loginlog empty. The
 * static UpgradeDbUtil must be assigned before onCreate or onUpgrade runs; getInstance and the
 * two-argument constructor assign it.
 */
package com.huawei.g3android.logic.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.util.DateTools;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.util.DbAdapterUtil;
import com.huawei.rcs.baseline.ability.util.StringUtil;

import java.util.Date;

/**
 * Database helper class
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Gate read by printException; because it is a compile-time true, every printException call
     * logs.
     */
    public static final boolean IS_PRINT_EXCEPTION = true;
    private static final String TAG = "DatabaseHelper";

    /**
     * Version string handed to UpgradeDbUtil.upgradeTableFromXml. It is separate from
     * DATABASE_VERSION, which SQLiteOpenHelper compares with the stored version to decide whether
     * onUpgrade runs.
     */
    private static final String VERSION = "1.00.002";

    private static final String DATABASE_NAME_SUFFIX = ".db";
    // xmlAndDB file name
    private static final String DB_FILE_NAME = "database.xml";
    // Database version
    private static final int DATABASE_VERSION = 10;

    private final String DROP_LOGINLOG1 = "drop table IF EXISTS loginlog";
    /**
     * loginlog schema. Both onCreate and the upgrade path drop and recreate this table, so it is
     * empty after either one.
     */
    private final String CREATE_LOGINLOG = "create table loginlog("
            + "_id integer PRIMARY KEY AUTOINCREMENT not null,"
            + "account text," + "communityPassword text,"
            + "date text not null," + "type text not null,"
            + "state text not null," + "rememberpwd text not null,"
            + "bmpwd text," + "simid text," + "expiryDate text,"
            + "dynamicpwd text" + " );";
    /**
     * Copies every loginlog row into Account, with loginlog.date going into Account.timestamp;
     * only the upgrade from version 9 or earlier uses it.
     */
    private final String INSERT_DATA_LOGINLOG = "insert into Account(account,timestamp,type,state,simid) select account,date,type,state,simid from loginlog";

    /** Database name of g3call type */
    private static final String DATABASE_NAME_STR = "g3call";

    /**
     * Table names used by the provider's URI matcher and by URIField, each serving both as the
     * table name and as the URI path segment.
     */
    public interface Tables {
        public static final String GLOBAL_DB_VER = "globalDBVer";

        public static final String ACCOUNT_HISTORY = "Account";
        // [S]for the Fee State
        // DataInfo month
        public static final String FEE_STATE_DATA_INFO_MONTH = "FeeState_DataInfoMonth";

        // marketing activity
        public static final String FEE_STATE_MARKETING_ACTIVITY = "FeeState_MarketingActivity";

        // Vip state
        public static final String FEE_STATE_VIP_STATE = "FeeState_VipState";

        // Wb info
        public static final String FEE_STATE_WB_INFO = "FeeState_WbInfo";
        // [E]for the Fee State


    }

    /**
     * Path segment whose URIs make the provider run the query's selection string as raw SQL.
     */
    public interface QueryCondition {
        /** Execute SQL */
        public static final String QUERY_EXCECUTE_SQL = "query_excecute_sql";
    }

    // For upgrading DB
    private static UpgradeDbUtil mUpgradeDbutil = null;

    // Normal DatabaseHelper instance
    private static DatabaseHelper sSingleton = null;

    /**
     * Lazily creates the shared helper on the first call. Later calls ignore context and return
     * the current instance, which may be one installed by the two-argument overload.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (sSingleton == null) {
            // Assigned before construction because the one-argument constructor does not set it,
            // and onCreate and onUpgrade dereference it.
            mUpgradeDbutil = UpgradeDbUtil.getInstance(context);
            sSingleton = new DatabaseHelper(context);
        }
        return sSingleton;
    }

    /**
     * Creates a new helper for the given user and makes it the current instance
     * @param context
     * @param userSysId
     * @return
     */
    public static DatabaseHelper getInstance( Context context, String userSysId) {
        // Unlike the one-argument overload, this always builds a new helper and replaces the
        // shared instance, so later getInstance(context) calls return this per-user helper.
        Logger.i(TAG, "new DatabaseHelper");
        mUpgradeDbutil = UpgradeDbUtil.getInstance(context);
        sSingleton = new DatabaseHelper(context, userSysId);
        return sSingleton;

    }

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME_STR + DATABASE_NAME_SUFFIX, null,
                DATABASE_VERSION);
        Logger.i(TAG, "init DatabaseHelper()");
    }

    /**
     * Construction method
     * @param context Context context
     * @param userSysId
     */
    public DatabaseHelper( Context context, String userSysId) {
        // The file name is g3call_ plus userSysId plus .db; for example, userSysId "42" opens
        // g3call_42.db, so each user id gets its own database file.
        super(context, DATABASE_NAME_STR + "_" + userSysId + DATABASE_NAME_SUFFIX, null,
                DATABASE_VERSION);
        mUpgradeDbutil = UpgradeDbUtil.getInstance(context);
        Logger.i(TAG, "init DatabaseHelper()"+"  userSysId : "+ userSysId);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.i(TAG, "DatabaseHelper on Create()");
        try {

            // Each step has its own try, so a failure building tables from database.xml is logged
            // and loginlog is still created.
            mUpgradeDbutil.createTableFromXml(DB_FILE_NAME, db);

        } catch (Exception e) {
            Logger.e(TAG, "Create table : ", e);
        }
        try {
            db.execSQL(DROP_LOGINLOG1);
            db.execSQL(CREATE_LOGINLOG);
        } catch (Exception e) {
            Logger.e(TAG, "Create LoginLog table error: ", e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // init upgradeDb xml
        mUpgradeDbutil.upgradeTableFromXml(DB_FILE_NAME, db, VERSION);
        // Add account for the DB up grade
        if (oldVersion <= 9) {
            // Upgrading from 9 to 10 runs the migration; an upgrade starting at 10 or above skips
            // it.
            saveAccountInfoFromOldDb(db);
        }

    }

    /***
     * Add accountInfo for the db up grade
     */
    private void saveAccountInfoFromOldDb(SQLiteDatabase db) {
        // old data do not have account and type and state field
        Cursor cursor = null;
        Logger.e(TAG, "save old data start ");
        try {
            // Bulk copy runs first. If it throws, the catch below logs the error and the
            // single-row migration is skipped as well.
            db.execSQL(INSERT_DATA_LOGINLOG);
            // Get old data from DB, and save to new DB
            cursor = db.query("loginlog", null, null, null, null, null,
                    " date desc limit 0,1");
            // The query sorts by the date text descending and appends limit 0,1 to the order
            // clause, so at most the newest row is read.
            if (cursor != null && cursor.moveToFirst()) {
                LoginInfo model = new LoginInfo();
                model.setId(DbAdapterUtil.getCursorIntValues(cursor, "_id"));

                model.setAccount(DbAdapterUtil.getCursorStringValues(cursor,
                        "account"));
                Date mDate = DateTools.getDate(
                        DbAdapterUtil.getCursorStringValues(cursor, "date"),
                        "yyyy-MM-dd HH:mm:ss");
                model.setDate(mDate);

                String pwdStatic = DbAdapterUtil.getCursorStringValues(cursor,
                        "communityPassword");
                String pwdBmw = DbAdapterUtil.getCursorStringValues(cursor,
                        "bmpwd");
                // The login type depends on which password column is filled. A non-empty
                // communityPassword gives type "0", decrypted and remembered. Otherwise a
                // non-empty bmpwd gives type "2", stored as is and remembered. Otherwise the type
                // is "1" with an empty password and remember flag "0".
                if (!StringUtil.isNullOrEmpty(pwdStatic)) {
                    model.setType("0");
                    model.setCommunityPassword(model.decrypt(pwdStatic));
                    model.setIsRememberPwd("1");
                } else if (!StringUtil.isNullOrEmpty(pwdBmw)) {
                    model.setCommunityPassword(pwdBmw);
                    model.setType("2");
                    model.setIsRememberPwd("1");
                } else {
                    model.setCommunityPassword("");
                    model.setType("1");
                    model.setIsRememberPwd("0");
                }
                model.setSimId(DbAdapterUtil.getCursorStringValues(cursor,
                        "simid"));
                mUpgradeDbutil.saveData(model);
            }
        } catch (Exception exp) {
            Logger.e(TAG, "save old data error " + exp.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Drop old table,create new table from old data
        try {

            // Runs whether or not the copy above succeeded, and leaves loginlog empty.
            db.execSQL(DROP_LOGINLOG1);
            db.execSQL(CREATE_LOGINLOG);

        } catch (Exception e) {
            Logger.e(TAG, "Create LoginLog table error: ", e);
        }

    }

    @Override
    @SuppressLint("Override")
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Logs e under TAG whenever IS_PRINT_EXCEPTION is set.
     */
    public static void printException(Exception e) {
        if (IS_PRINT_EXCEPTION) {
            Logger.e(TAG, "EplusDatabaseException: ", e);
        }
    }

    /**
     * Accepts null, so callers can pass a cursor that was never opened.
     */
    public static void closeCursor(Cursor c) {
        if (null != c) {
            c.close();
        }
    }
}
