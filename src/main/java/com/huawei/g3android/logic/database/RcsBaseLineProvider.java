package com.huawei.g3android.logic.database;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.huawei.rcs.baseline.ability.database.SQLiteContentProvider;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RcsBaseLineProvider extends SQLiteContentProvider implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "EPLUSRcsBaseLineProvider";
    /**
     * Match codes returned by URIMATCHER. Code 0 marks raw-SQL URIs, and codes 1 to 5 each stand
     * for one table in DatabaseHelper.Tables.
     */
    public final static int QUERY_EXCECUTE_SQL = 0;
    public final static int QUERY_ACCOUNT_SQL = 1;
    public final static int QUERY_FEE_STATE_DATA_INFO_MONTH_SQL = 2;
    public final static int QUERY_FEE_STATE_MARKETING_ACTIVITY_SQL = 3;
    public final static int QUERY_FEE_STATE_VIP_STATE_SQL = 4;
    public final static int QUERY_FEE_STATE_WB_STATE_SQL = 5;


    /**
     * A URI matching none of the paths gets UriMatcher.NO_MATCH, which getTableNameByMatchCode
     * turns into a null table name.
     */
    private static final UriMatcher URIMATCHER = new UriMatcher(
            UriMatcher.NO_MATCH);
    static {
        URIMATCHER.addURI(URIField.AUTHORITY,
                DatabaseHelper.QueryCondition.QUERY_EXCECUTE_SQL + "/*",
                QUERY_EXCECUTE_SQL);

        URIMATCHER.addURI(URIField.AUTHORITY,
                DatabaseHelper.Tables.ACCOUNT_HISTORY, QUERY_ACCOUNT_SQL);

        URIMATCHER.addURI(URIField.AUTHORITY,
                DatabaseHelper.Tables.FEE_STATE_DATA_INFO_MONTH,
                QUERY_FEE_STATE_DATA_INFO_MONTH_SQL);

        URIMATCHER.addURI(URIField.AUTHORITY,
                DatabaseHelper.Tables.FEE_STATE_MARKETING_ACTIVITY,
                QUERY_FEE_STATE_MARKETING_ACTIVITY_SQL);

        URIMATCHER.addURI(URIField.AUTHORITY,
                DatabaseHelper.Tables.FEE_STATE_VIP_STATE,
                QUERY_FEE_STATE_VIP_STATE_SQL);

        URIMATCHER.addURI(URIField.AUTHORITY,
                DatabaseHelper.Tables.FEE_STATE_WB_INFO,
                QUERY_FEE_STATE_WB_STATE_SQL);
    }

    /**
     * Cache from table name to handler. Nothing in this class adds entries, so
     * getTableHandlerByUri builds a new handler on each call.
     */
    private HashMap<String, TableHandler> mDataRowHandlers;

    private static final String DEFAULT_HELPER = "DEFAULT_HELPER";
    /**
     * Hashtable gives synchronized access. Only the DEFAULT_HELPER key is used, so it holds at
     * most one helper.
     */
    private Map<String, DatabaseHelper> dbHelperPool = new Hashtable<String, DatabaseHelper>();
    private SharedPreferences sp;

    @Override
    public boolean onCreate() {
        Logger.initActivityManager(getContext());
        Logger.setLogPath("G3_Android/logs_sdcard/applog/");
        Logger.i(TAG, "RcsBaseLineProvider--->onCreate()");
        // Both preference files notify this provider, so a change to any key in either one calls
        // onSharedPreferenceChanged.
        sp = getContext().getSharedPreferences("HiTalk", 0);
        sp.registerOnSharedPreferenceChangeListener(this);
        SharedPreferences loginSp = getContext().getSharedPreferences(
                "HiTalkLogined", 0);
        loginSp.registerOnSharedPreferenceChangeListener(this);
        super.onCreate();
        try {
            // A RuntimeException during setup is logged and reported as a failed start by
            // returning false.
            return initialize();
        } catch (RuntimeException e) {
            Logger.e(TAG, "RcsBaseLineProvider--->onCreate() exception:", e);
        }
        return false;
    }

    /**
     * Initialize database connection
     *
     * @return whether a writable database was obtained
     */
    private boolean initialize() {

        SQLiteDatabase db = null;
        if (getDatabaseHelper() != null) {
            // Opening the writable database runs DatabaseHelper.onCreate or onUpgrade when the
            // file is new or has an older version.
            db = getDatabaseHelper().getWritableDatabase();
            // Both calls replace the existing objects, so reinitializing after a preference change
            // drops any queued notification URIs and cached handlers.
            initNotifyChangeUri();
            registerDataRowHandlers();
        }
        return db != null;
    }

    /**
     * Creates the registry of table handlers
     */
    private void registerDataRowHandlers() {
        mDataRowHandlers = new HashMap<String, TableHandler>();
    }

    private void initNotifyChangeUri() {
        mNotifyChangeUri = Collections
                .synchronizedSet(new HashSet<Uri>());
    }

    @Override
    protected DatabaseHelper getDatabaseHelper(Context context) {

        // Reuses the pooled helper. On the first call it takes DatabaseHelper.getInstance's shared
        // helper, which may be a per-user one, and pools it. Either way the helper is also set on
        // the base class.
        if (dbHelperPool.get(DEFAULT_HELPER) != null) {
            setDatabaseHelper(dbHelperPool.get(DEFAULT_HELPER));
        } else {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            dbHelperPool.put(DEFAULT_HELPER, helper);
            setDatabaseHelper(helper);
        }
        return dbHelperPool.get(DEFAULT_HELPER);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    protected int deleteInTransaction(Uri uri, String selection,
            String[] selectionArgs, SQLiteDatabase db) {
        Logger.i(TAG, "deleteInTransaction--->begin");
        int count = 0;
        TableHandler tableHandler = getTableHandlerByUri(uri);

        if (tableHandler != null) {
            Logger.i(TAG, "delete tableName, Uri: " + uri);
            // Notifies only when rows were removed. A URI with no table returns 0 without touching
            // the database.
            count = tableHandler.delete(db, selection, selectionArgs);
            if (count > 0)
                notifyChange(uri);
        }
        return count;
    }

    @Override
    protected int updateInTransaction(Uri uri, ContentValues values,
            String selection, String[] selectionArgs, SQLiteDatabase db) {
        Logger.i(TAG, "updateInTransaction()--->begin,uri: " + uri);
        int count = 0;
        TableHandler tableHandler = getTableHandlerByUri(uri);

        if (tableHandler != null && values != null) {
            count = tableHandler.update(db, values, selection, selectionArgs);
        }
        int code = URIMATCHER.match(uri);
        switch (code) {
        default:
            break;
        }

        // Notifies only when at least one row changed. Null values or an unmatched URI leave count
        // at 0.
        if (count > 0)
            notifyChange(uri);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Logger.i(TAG, "begin query...   uri==> " + uri);

        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        Cursor cursor = null;
        int code = URIMATCHER.match(uri);
        switch (code) {
        // selection runs verbatim as SQL, with selectionArgs bound to its ? placeholders;
        // projection and sortOrder are ignored on this path.
        case QUERY_EXCECUTE_SQL:
            cursor = db.rawQuery(selection, selectionArgs);
            break;
        default:
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables(getTableNameByMatchCode(code));
            cursor = qb.query(db, projection, selection, selectionArgs, null,
                    null, sortOrder, null);
            break;
        }

        // Ties the cursor to the request URI, so a later notification for that URI lets the
        // cursor's observers reload.
        if (cursor != null)
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    protected Uri insertInTransaction(Uri uri, ContentValues values,
            SQLiteDatabase db) {
        Uri resultUri = null;
        Logger.i(TAG, "insertInTransaction()--->begin,uri: " + uri);
        TableHandler tableHandler = getTableHandlerByUri(uri);

        if (tableHandler != null && values != null) {
            int code = URIMATCHER.match(uri);
            switch (code) {
            default:
                break;
            }
            // db.insert returns the new row id, or -1 on failure, so count > 0 tests success. The
            // id becomes the last path segment of the result; for example, row 7 inserted via
            // .../Account returns .../Account/7.
            long count = tableHandler.insert(db, null, values);
            if (count > 0) {
                resultUri = ContentUris.withAppendedId(uri, count);
                notifyChange(uri);
            }
        } else {
            Logger.w(TAG, "insertInTransaction()  fail, uri: " + uri
                    + ", uri or tableName is null...");
        }
        return resultUri;
    }

    private String getTableNameByUri(Uri uri) {
        String tableName = null;
        if (uri != null) {
            int code = URIMATCHER.match(uri);
            tableName = getTableNameByMatchCode(code);
        }
        return tableName;
    }

    private String getTableNameByMatchCode(int code) {
        String tableName = null;
        switch (code) {
        case QUERY_ACCOUNT_SQL:
            tableName = DatabaseHelper.Tables.ACCOUNT_HISTORY;
            break;
            
        case QUERY_FEE_STATE_DATA_INFO_MONTH_SQL:
            tableName = DatabaseHelper.Tables.FEE_STATE_DATA_INFO_MONTH;
            break;
        case QUERY_FEE_STATE_MARKETING_ACTIVITY_SQL:
            tableName = DatabaseHelper.Tables.FEE_STATE_MARKETING_ACTIVITY;
            break;
        case QUERY_FEE_STATE_VIP_STATE_SQL:
            tableName = DatabaseHelper.Tables.FEE_STATE_VIP_STATE;
            break;
        case QUERY_FEE_STATE_WB_STATE_SQL:
            tableName = DatabaseHelper.Tables.FEE_STATE_WB_INFO;
            break;

        default:
            break;
        }
        return tableName;
    }

    /**
     * Returns null when the URI maps to no table, and each write method then does nothing.
     */
    private TableHandler getTableHandlerByUri(Uri uri) {
        String tableName = getTableNameByUri(uri);
        TableHandler handler = null;
        if (tableName != null) {
            handler = mDataRowHandlers.get(tableName);
            if (handler == null) {
                handler = new TableHandler(tableName);
            }
        }
        return handler;
    }

    private Set<Uri> mNotifyChangeUri;

    /**
     * Queues the URI. Because the queue is a set, several writes to one URI before notifyChange()
     * produce one notification.
     */
    private void notifyChange(Uri uri) {
        synchronized (mNotifyChangeUri) {
            mNotifyChangeUri.add(uri);
        }
    }

    @Override
    protected void notifyChange() {
        // Sends one ContentResolver notification per queued URI and removes each through the
        // iterator. The set's lock is held throughout, so concurrent notifyChange(uri) calls wait
        // until the set is drained.
        synchronized (mNotifyChangeUri) {
            ContentResolver resolver = getContext().getContentResolver();
            Iterator<Uri> ite = mNotifyChangeUri.iterator();

            while (ite.hasNext()) {
                Uri curUri = ite.next();
                Logger.i(TAG, "监听到数据变化 " + curUri);
                resolver.notifyChange(curUri, null);
                ite.remove();
            }

        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
        // Any key change in either registered preference file reinstalls the helper and
        // reinitializes.
        getHelperInitial();
    }

    /**
     * Sets the default database helper, creating it if needed, and reinitializes
     */
    private synchronized void getHelperInitial() {
        // Reuses a pooled helper if there is one. Otherwise it builds a per-user helper whose user
        // id is the literal DEFAULT_HELPER, which DatabaseHelper turns into the file
        // g3call_DEFAULT_HELPER.db.
        if (dbHelperPool.get(DEFAULT_HELPER) != null) {
            setDatabaseHelper(dbHelperPool.get(DEFAULT_HELPER));
        } else {
            DatabaseHelper helper = new DatabaseHelper(getContext(),DEFAULT_HELPER);
            dbHelperPool.put(DEFAULT_HELPER, helper);
            setDatabaseHelper(helper);
        }
        // Reopens the writable database and replaces the notification set and handler map.
        initialize();
    }

    /**
     * Performs insert, delete and update on a single table
     */
    private class TableHandler {
        /**
         * Set at construction. Each operation passes it as the table argument of the matching
         * SQLiteDatabase call and returns that call's result unchanged.
         */
        private String mTableName;

        public TableHandler(String tableName) {
            mTableName = tableName;
        }

        public long insert(SQLiteDatabase db, String nullColumnHack,
                ContentValues values) {
            return db.insert(mTableName, nullColumnHack, values);
        }

        public int delete(SQLiteDatabase db, String whereClause,
                String[] whereArgs) {
            return db.delete(mTableName, whereClause, whereArgs);
        }

        public int update(SQLiteDatabase db, ContentValues values,
                String whereClause, String[] whereArgs) {
            return db.update(mTableName, values, whereClause, whereArgs);
        }
    }

}
