/*
 * Reads and writes rows of the account login record table through a ContentResolver at
 * QUERY_ACCOUNT_URI, mapping each row to a LoginInfo with parseToModel and back with setModel. A
 * lazily created singleton holds the resolver taken from the first Context passed to getInstance.
 * The query methods sort by timestamp descending, close their cursor in finally, log rather than
 * throw on errors, and return null instead of an empty collection when no row is read.
 * insertAccount acts as an upsert: it looks the account up first and updates the existing row, or
 * otherwise inserts a new one.
 */
package com.huawei.g3android.logic.adapter.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.g3android.logic.database.DatabaseHelper;
import com.huawei.g3android.logic.database.URIField;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.util.DateTools;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.util.DbAdapterUtil;
import com.huawei.rcs.baseline.ability.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帐号登录记录表数据库接口
 * 
 * 
 */
public class AccountDbAdapter
{

    /**
     * DBAdapter
     */
    private static AccountDbAdapter mInstance;

    /**
     * ContentResolver
     */
    private ContentResolver mResolver;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     */
    private AccountDbAdapter(Context context)
    {
        // Only the resolver is kept, not the Context itself.
        mResolver = context.getContentResolver();
    }

    /**
     * 单例模型
     * 
     * @param context
     *            上下文
     * @return 数据库实例
     */
    public synchronized static AccountDbAdapter getInstance(Context context)
    {
        if (mInstance == null)
        {
            mInstance = new AccountDbAdapter(context);
        }
        return mInstance;
    }

    /**
     * 获取帐号信息
     * 
     * @return 获取帐号信息
     */
    public Map<String, LoginInfo> queryHistoryAccountMaps()
    {
        Map<String, LoginInfo> accountMaps = null;
        Cursor mCursor = null;
        try
        {
            mCursor = mResolver.query(URIField.QUERY_ACCOUNT_URI,
                null,
                null,
                null,
                AccountColumns.TIME_STAMP + "  DESC");
            // moveToFirst is false for an empty result, so the method then returns null rather
            // than an empty map.
            if (mCursor != null && mCursor.moveToFirst())
            {
                accountMaps = new HashMap<String, LoginInfo>();
                while (!mCursor.isAfterLast())
                {
                    String account = DbAdapterUtil.getCursorStringValues(mCursor, AccountColumns.ACCOUNT);
                    // The map is keyed by account, so if two rows share an account, the one read
                    // later, which is the older one, replaces the earlier entry. A HashMap also
                    // drops the timestamp order of the query.
                    accountMaps.put(account, parseToModel(mCursor));
                    mCursor.moveToNext();
                }
            }
        }
        catch (Exception e)
        {
            // If the failure happens inside the loop, the partly filled map is still returned.
            DatabaseHelper.printException(e);
        }
        finally
        {
            DatabaseHelper.closeCursor(mCursor);
        }
        return accountMaps;
    }

    /**
     * 获取帐号信息
     * 
     * @return 获取帐号信息
     */
    public List<LoginInfo> queryHistoryAccount()
    {
        List<LoginInfo> accountList = null;
        Cursor mCursor = null;
        try
        {
            mCursor = mResolver.query(URIField.QUERY_ACCOUNT_URI,
                null,
                null,
                null,
                AccountColumns.TIME_STAMP + "  DESC");
            // As in queryHistoryAccountMaps, no rows means a null list; here every row is kept in
            // newest-first order, including repeated accounts.
            if (mCursor != null && mCursor.moveToFirst())
            {
                accountList = new ArrayList<LoginInfo>();
                while (!mCursor.isAfterLast())
                {
                    accountList.add(parseToModel(mCursor));
                    mCursor.moveToNext();
                }
            }
        }
        catch (Exception e)
        {
            DatabaseHelper.printException(e);
        }
        finally
        {
            DatabaseHelper.closeCursor(mCursor);
        }
        return accountList;
    }

    /**
     * 根据account删除对应的数据
     * 
     * @param account
     *            帐号
     * @return 是否删除成功
     */
    public boolean deleteByAccount(String account)
    {
        try
        {
            // A null or empty account skips the delete entirely and falls through to false.
            if (!StringUtil.isNullOrEmpty(account))
            {
                String selection = AccountColumns.ACCOUNT + " =?";
                int result = mResolver.delete(URIField.QUERY_ACCOUNT_URI, selection, new String[] { account });
                // Returns true only when at least one row matched; zero rows matched or an
                // exception both give false.
                if (result > 0)
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            Logger.e("AccountDbAdapter", " deleteByAccount with " + e.toString());
        }
        return false;
    }

    /**
     * 根据account查询用户信息
     * 
     * @param account
     *            帐号
     * @return 当前帐号信息
     */
    public LoginInfo queryByAccount(String account)
    {
        LoginInfo mInfo = null;
        Cursor mCursor = null;
        try
        {
            if (!StringUtil.isNullOrEmpty(account))
            {
                String selection = AccountColumns.ACCOUNT + " =?";
                mCursor = mResolver.query(URIField.QUERY_ACCOUNT_URI,
                    null,
                    selection,
                    new String[] { account },
                    AccountColumns.TIME_STAMP + "  DESC");
                // Only the first row is read, which under the descending sort is the newest record
                // for that account.
                if (mCursor != null && mCursor.moveToFirst())
                {
                    mInfo = parseToModel(mCursor);
                }
            }
        }
        catch (Exception e)
        {
            DatabaseHelper.printException(e);
        }
        finally
        {
            DatabaseHelper.closeCursor(mCursor);
        }
        return mInfo;
    }

    /**
     * 插入一条account 信息
     * 
     * @param info
     *            用户信息
     */
    public void insertAccount(LoginInfo info)
    {
        if (info != null)
        {
            // A null info or an empty account writes nothing.
            if (StringUtil.isNullOrEmpty(info.getAccount()))
            {
                return;
            }
            // queryByAccount swallows its own errors and returns null, so a failed lookup leads to
            // an insert rather than an update.
            LoginInfo mInfo = queryByAccount(info.getAccount());
            if (mInfo != null)
            {
                updateAccount(info);
            }
            else
            {
                mResolver.insert(URIField.QUERY_ACCOUNT_URI, setModel(info));
            }
        }
    }

    /**
     * 更新account 信息
     * 
     * @param info
     *            用户信息
     * @return 更新结果
     */
    public int updateAccount(LoginInfo info)
    {
        // Returns -1 when nothing was attempted; otherwise it returns the resolver row count,
        // which is 0 when no row has this account.
        int result = -1;
        if (info != null && !StringUtil.isNullOrEmpty(info.getAccount()))
        {
            // The values include the account column itself, rewritten with the same value that the
            // selection matches on.
            ContentValues cv = setModel(info);
            result = mResolver.update(URIField.QUERY_ACCOUNT_URI,
                cv,
                AccountColumns.ACCOUNT + "=?",
                new String[] { info.getAccount() });
        }
        return result;
    }

    /**
     * 将数据转成ContentValues
     * 
     * @param info
     *            Account实体类
     * @return KeyValue
     */
    private ContentValues setModel(LoginInfo info)
    {
        ContentValues mContentValues = null;
        // Returns null when there is no account; the callers in this class check for an empty
        // account before calling.
        if (info != null && info.getAccount() != null)
        {
            mContentValues = new ContentValues();
            mContentValues.put(AccountColumns.ACCOUNT, info.getAccount());
            // The timestamp is stored as text in this fixed-width, zero-padded pattern. That is
            // why the descending sort on the text column used by the queries yields newest first,
            // and why parseToModel reads it back with the same pattern.
            mContentValues.put(AccountColumns.TIME_STAMP,
                DateTools.getFormatDateTime(info.getDate(), "yyyy-MM-dd HH:mm:ss"));
            mContentValues.put(AccountColumns.TYPE, info.getType());
            // The STATE column holds the remember-password flag.
            mContentValues.put(AccountColumns.STATE, info.getIsRememberPwd());
            mContentValues.put(AccountColumns.SIMID, info.getSimId());
        }
        return mContentValues;
    }

    /**
     * 将数据转成model，
     * 
     * @param cursor
     *            数据库指针
     * @return model
     */
    private LoginInfo parseToModel(Cursor cursor)
    {
        // Reads the row the cursor is currently on without moving it; the calling loops advance
        // the cursor themselves.
        LoginInfo model = new LoginInfo();
        model.setId(DbAdapterUtil.getCursorIntValues(cursor, AccountColumns.ID));
        model.setAccount(DbAdapterUtil.getCursorStringValues(cursor, AccountColumns.ACCOUNT));
        Date mDate = DateTools.getDate(DbAdapterUtil.getCursorStringValues(cursor, AccountColumns.TIME_STAMP),
            "yyyy-MM-dd HH:mm:ss");
        model.setDate(mDate);
        model.setType(DbAdapterUtil.getCursorStringValues(cursor, AccountColumns.TYPE));
        model.setIsRememberPwd(DbAdapterUtil.getCursorStringValues(cursor, AccountColumns.STATE));
        model.setSimId(DbAdapterUtil.getCursorStringValues(cursor, AccountColumns.SIMID));
        return model;
    }

    /**
     * 定义account表属性
     * 
     */
    public interface AccountColumns
    {
        /**
         * ID
         */
        public static final String ID = "_id";

        /**
         * 帐号
         */
        public static final String ACCOUNT = "account";

        /**
         * 密码
         */
        public static final String PASSWORD = "password";

        /**
         * 时间戳
         */
        public static final String TIME_STAMP = "timestamp";

        /**
         * 类型
         */
        public static final String TYPE = "type";

        /**
         * 是否记住密码
         */
        public static final String STATE = "state";

        /**
         * SIM ID
         */
        public static final String SIMID = "simid";
    }
}
