/*
 * Stores and reads fee-related data for one login account through a ContentResolver, across four
 * content URIs: a WB account record, a list of marketing activities, a VIP state record and a
 * monthly usage record. Each public insert method checks that its input and the account number are
 * set. It then asks the matching query method whether a row exists and either inserts a new row or
 * updates the existing one; marketing activities are instead replaced by deleting the account's
 * rows before inserting. Every row is keyed by loginNumber, so setAccount must be called before
 * any insert, and changing it redirects later reads and writes to another account. The setModel
 * helpers turn beans into ContentValues, and the query methods read columns back by the names
 * declared in the nested column interfaces.
 */
package com.huawei.g3android.logic.adapter.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.g3android.logic.database.DatabaseHelper;
import com.huawei.g3android.logic.database.URIField;
import com.huawei.g3android.logic.fee.bean.DataInfoMon;
import com.huawei.g3android.logic.fee.bean.MarketingActivity;
import com.huawei.g3android.logic.fee.bean.Orderation;
import com.huawei.g3android.logic.model.WbAccountInfo;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.util.DbAdapterUtil;

import java.util.ArrayList;

/**
 * this is db adapter for fee state data of the login account
 */
public class FeeStateDbAdapter
{
    private static final String TAG = "FeeStateDbAdapter";

    /**
     * Obtained once in the constructor; every read, insert, update and delete in this class goes
     * through this resolver.
     */
    private ContentResolver mResolver;

    /**
     * Account key bound into every selection and written into every row. It starts empty, and
     * while it is empty the insert methods do nothing, whereas the query and delete methods still
     * run with it as the bound argument.
     */
    private String loginNumber = "";

    /**
     * Instantiates a new fee state db adapter.
     *
     * @param mContext the m context
     */
    public FeeStateDbAdapter(Context mContext)
    {
        super();
        // Only the resolver is kept from the context; the Context itself is not stored.
        this.mResolver = mContext.getContentResolver();
    }

    /**
     * Sets the account.
     *
     * @param account the new account
     */
    public void setAccount(String account)
    {
        // No validation here; a null or empty account turns later inserts into no-ops because
        // TextUtils.isEmpty treats both as empty. The field is read on each call, so switching
        // accounts between calls changes which rows later methods touch.
        this.loginNumber = account;
    }

    /*************************************** for insert start ****************************************/

    /**
     * Insert wb info.
     *
     * @param wbAccountInfo the wb account info
     */
    public void insertWbInfo(WbAccountInfo wbAccountInfo)
    {
        // If either guard fails, the call silently does nothing and reports nothing back to the
        // caller.
        if (wbAccountInfo != null && !TextUtils.isEmpty(loginNumber))
        {
            // Existence is tested with a full query for the current account. A query that throws
            // also yields null, so that case falls into the insert branch.
            if (null == queryWbInfo())
            {
                mResolver.insert(URIField.QUERY_FEE_STATE_WB_INFO_URI, setModelWbInfo(wbAccountInfo));

            }
            else
            {
                // The update matches on the WB_NUMBER column, which setModelWbInfo fills with
                // loginNumber, so the row written on insert is the one found here.
                updateWbInfo(wbAccountInfo);
            }
        }
    }

    /**
     * Insert marketing act pcg.
     *
     * @param marketingActivitys the marketing activitys
     */
    public void insertMarketingActPcg(ArrayList<MarketingActivity> marketingActivitys)
    {
        // A null or empty list leaves existing rows untouched, so this method cannot be used to
        // clear the stored activities.
        if (marketingActivitys != null && marketingActivitys.size() > 0 && !TextUtils.isEmpty(loginNumber))
        {
            // queryMarketingActPcg returns an empty list rather than null when nothing is found or
            // the query fails, so the delete runs only when at least one row was read for this
            // account.
            ArrayList<MarketingActivity> list = queryMarketingActPcg();
            if (list != null && list.size() > 0)
            {
                delMarketingActByNumber();
            }
            // Each activity is a separate resolver insert; an exception from one propagates and
            // leaves the rows inserted before it in place. Example: with 3 stored rows and 2 new
            // activities, the delete removes 3 and this loop adds 2, leaving 2 rows for the
            // account.
            for (MarketingActivity marketingActivity : marketingActivitys)
            {
                mResolver.insert(URIField.QUERY_FEE_MARKETING_ACTIVITY_URI, setModelMarketingActPcg(marketingActivity));
            }
        }
    }

    /**
     * Del marketing act by number.
     *
     * @return true, if successful
     */
    public boolean delMarketingActByNumber()
    {
        // Removes every marketing activity row whose login number column equals the current
        // account. The method is public, so callers can also clear an account's activities
        // directly.
        String where = MarketingActivityColumns.LOGIN_NUMBER + " = ?";

        boolean isSuccess = false;

        int deleteNum = mResolver.delete(URIField.QUERY_FEE_MARKETING_ACTIVITY_URI, where, new String[] {loginNumber});

        Logger.d(TAG, "delMarketingActByNumber, del count = " + deleteNum);
        // Returns true only when at least one row was removed; zero matching rows gives false.
        // Resolver exceptions are not caught here and reach the caller.
        if (deleteNum > 0)
        {
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Insert vip state.
     *
     * @param datas the datas
     */
    public void insertVipState(Orderation datas)
    {
        // Uses the same insert-or-update pattern as insertWbInfo, keyed on the VIP table's login
        // number column.
        if (datas != null && !TextUtils.isEmpty(loginNumber))
        {
            if (null == queryVipState())
            {
                mResolver.insert(URIField.QUERY_FEE_STATE_VIP_STATE_URI, setModelVipState(datas));
            }
            else
            {
                updateVipState(datas);
            }

        }
    }

    /**
     * Insert data info mon.
     *
     * @param dataInfoMon the data info mon
     */
    public void insertDataInfoMon(DataInfoMon dataInfoMon)
    {
        // Uses the same insert-or-update pattern, keyed on the monthly table's login number
        // column; a null bean or empty account does nothing.
        if (dataInfoMon != null && !TextUtils.isEmpty(loginNumber))
        {
            if (null == queryDataInfoMon())
            {
                mResolver.insert(URIField.QUERY_FEE_DATA_INFO_MONTH_URI, setModelDataInfoMon(dataInfoMon));

            }
            else
            {
                updateDataInfoMon(dataInfoMon);
            }

        }
    }

    /*************************************** for insert end ****************************************/

    /*************************************** for query start ****************************************/

    /**
     * Query wb info.
     *
     * @return the wb account info
     */
    public WbAccountInfo queryWbInfo()
    {
        // Returns null when no row matches, the cursor is null, or any exception is thrown.
        // insertWbInfo relies on null to choose the insert branch.
        Cursor mCursor = null;
        WbAccountInfo wbAccountInfo = null;

        String selection = WBInfoColumns.WB_NUMBER + " = ?";
        try
        {
            mCursor = mResolver.query(URIField.QUERY_FEE_STATE_WB_INFO_URI, null, selection, new String[] {loginNumber}, null);

            // Only the first matching row is read; any further rows with the same number are
            // ignored.
            if (mCursor != null && mCursor.moveToFirst())
            {

                wbAccountInfo = new WbAccountInfo();
                wbAccountInfo.setImgPath(DbAdapterUtil.getCursorStringValues(mCursor, WBInfoColumns.WB_IMG_PATH));
                wbAccountInfo.setName(DbAdapterUtil.getCursorStringValues(mCursor, WBInfoColumns.WB_NICK_NAME));
                // This column holds the loginNumber written by setModelWbInfo, not the number
                // carried by the bean that was saved.
                wbAccountInfo.setNumber(DbAdapterUtil.getCursorStringValues(mCursor, WBInfoColumns.WB_NUMBER));
            }
        }
        catch (Exception e)
        {
            DatabaseHelper.printException(e);
        }
        finally
        {
            // Runs in finally so the cursor is released whether the read succeeded, found nothing
            // or threw.
            DatabaseHelper.closeCursor(mCursor);
        }
        return wbAccountInfo;
    }

    /**
     * Query marketing act pcg.
     *
     * @return the array list< marketing activity>
     */
    public ArrayList<MarketingActivity> queryMarketingActPcg()
    {
        Cursor mCursor = null;
        // Created before the query so the method never returns null. No rows, a null cursor or an
        // exception all yield an empty list, and an exception partway through the loop returns the
        // items read so far.
        ArrayList<MarketingActivity> list = new ArrayList<MarketingActivity>();

        String selection = MarketingActivityColumns.LOGIN_NUMBER + " = ?";
        try
        {
            mCursor = mResolver.query(URIField.QUERY_FEE_MARKETING_ACTIVITY_URI, null, selection, new String[] {loginNumber}, null);
            if (mCursor != null && mCursor.moveToFirst())
            {
                // moveToFirst positions on the first row, and the loop advances with moveToNext
                // until past the end. It builds one MarketingActivity per row in whatever order
                // the provider returns, since no sort order is passed.
                while (!mCursor.isAfterLast())
                {
                    MarketingActivity marketingActivity = new MarketingActivity();
                    marketingActivity.setApplyCheckType(DbAdapterUtil.getCursorStringValues(mCursor, MarketingActivityColumns.APPLY_CHECK_TYPE));
                    marketingActivity.setApplyResultNotice(DbAdapterUtil.getCursorStringValues(mCursor, MarketingActivityColumns.APPLY_RESULT_NOTICE));
                    marketingActivity.setStartDate(DbAdapterUtil.getCursorStringValues(mCursor, MarketingActivityColumns.START_DATE));
                    marketingActivity.setEndDate(DbAdapterUtil.getCursorStringValues(mCursor, MarketingActivityColumns.END_DATE));
                    marketingActivity.setID(DbAdapterUtil.getCursorStringValues(mCursor, MarketingActivityColumns.ID));
                    marketingActivity.setLinkURL(DbAdapterUtil.getCursorStringValues(mCursor, MarketingActivityColumns.LINK_URL));
                    marketingActivity.setMutex(DbAdapterUtil.getCursorStringValues(mCursor, MarketingActivityColumns.MUTEX));
                    marketingActivity.setName(DbAdapterUtil.getCursorStringValues(mCursor, MarketingActivityColumns.NAME));
                    marketingActivity.setPeriod(DbAdapterUtil.getCursorStringValues(mCursor, MarketingActivityColumns.PERIOD));
                    marketingActivity.setResourceDes(DbAdapterUtil.getCursorStringValues(mCursor, MarketingActivityColumns.RESOURCE_DES));
                    list.add(marketingActivity);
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
        return list;
    }

    /**
     * Query vip state.
     *
     * @return the orderation
     */
    public Orderation queryVipState()
    {
        Cursor mCursor = null;
        // Stays null unless a row is found and read without an exception; insertVipState uses null
        // to mean insert.
        Orderation orderation = null;

        String selection = VipStateColumns.LOGIN_NUMBER + " = ?";
        try
        {
            mCursor = mResolver.query(URIField.QUERY_FEE_STATE_VIP_STATE_URI, null, selection, new String[] {loginNumber}, null);
            // Only the first matching row is mapped; extra rows for the same account are ignored.
            if (mCursor != null && mCursor.moveToFirst())
            {
                orderation = new Orderation();
                orderation.setAddNtDsk(DbAdapterUtil.getCursorStringValues(mCursor, VipStateColumns.ADD_NT_DSK));
                orderation.setBrand(DbAdapterUtil.getCursorStringValues(mCursor, VipStateColumns.BRAND));
                orderation.setNetchat(DbAdapterUtil.getCursorStringValues(mCursor, VipStateColumns.NETCHAT));
                orderation.setNextAddNtDsk(DbAdapterUtil.getCursorStringValues(mCursor, VipStateColumns.NEXT_ADD_NT_DSK));
                orderation.setNextPrivID(DbAdapterUtil.getCursorStringValues(mCursor, VipStateColumns.NEXT_PRIV_ID));
                orderation.setNextPrivStartdate(DbAdapterUtil.getCursorStringValues(mCursor, VipStateColumns.NEXT_PRIV_START_DATE));
                orderation.setOldPrivEnddate(DbAdapterUtil.getCursorStringValues(mCursor, VipStateColumns.OLD_PRIV_END_DATE));
                orderation.setPrivID(DbAdapterUtil.getCursorStringValues(mCursor, VipStateColumns.PRIV_ID));
                orderation.setStatusdate(DbAdapterUtil.getCursorStringValues(mCursor, VipStateColumns.STATU_SDATE));
                orderation.setUserType(DbAdapterUtil.getCursorStringValues(mCursor, VipStateColumns.USER_TYPE));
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
        return orderation;
    }

    /**
     * Query data info mon.
     *
     * @return the data info mon
     */
    public DataInfoMon queryDataInfoMon()
    {
        Cursor mCursor = null;
        // Stays null unless a row is found and read without an exception; insertDataInfoMon uses
        // null to mean insert.
        DataInfoMon dataInfoMon = null;

        String selection = DataInfoMonColumns.LOGIN_NUMBER + " = ?";
        try
        {
            mCursor = mResolver.query(URIField.QUERY_FEE_DATA_INFO_MONTH_URI, null, selection, new String[] {loginNumber}, null);
            if (mCursor != null && mCursor.moveToFirst())
            {
                dataInfoMon = new DataInfoMon();
                dataInfoMon.setCallTmPerMon(DbAdapterUtil.getCursorStringValues(mCursor, DataInfoMonColumns.CALL_TM_PER_MON));
                dataInfoMon.setCallUsedMon(DbAdapterUtil.getCursorStringValues(mCursor, DataInfoMonColumns.CALL_USED_MON));
                dataInfoMon.setLeftCallTmPerMon(DbAdapterUtil.getCursorStringValues(mCursor, DataInfoMonColumns.LEFT_CALL_TM_PER_MON));
                dataInfoMon.setLeftMmsMonthNum(DbAdapterUtil.getCursorStringValues(mCursor, DataInfoMonColumns.LEFT_MMS_MONTH_NUM));
                dataInfoMon.setLeftSmsMonthNum(DbAdapterUtil.getCursorStringValues(mCursor, DataInfoMonColumns.LEFT_SMS_MONTH_NUM));
                dataInfoMon.setMmsMonthNum(DbAdapterUtil.getCursorStringValues(mCursor, DataInfoMonColumns.MMS_MONTH_NUM));
                dataInfoMon.setMmsUsedMon(DbAdapterUtil.getCursorStringValues(mCursor, DataInfoMonColumns.MMS_USED_MON));
                dataInfoMon.setSmsMonthNum(DbAdapterUtil.getCursorStringValues(mCursor, DataInfoMonColumns.SMS_MONTH_NUM));
                dataInfoMon.setSmsUsedMon(DbAdapterUtil.getCursorStringValues(mCursor, DataInfoMonColumns.SMS_USED_MON));
            }
        }
        catch (Exception e)
        {
            DatabaseHelper.printException(e);
        }
        finally
        {
            // Closed in finally, matching the other query methods, so no cursor outlives the call.
            DatabaseHelper.closeCursor(mCursor);
        }
        return dataInfoMon;
    }

    /*************************************** for query end ****************************************/

    /*************************************** for update start ****************************************/

    /**
     * Update data info mon.
     *
     * @param dataInfo the data info
     * @return the int
     */
    private int updateDataInfoMon(DataInfoMon dataInfo)
    {
        // Private and only called from insertDataInfoMon after a query found a row. The returned
        // count of changed rows is discarded by that caller, and the values rewrite the key column
        // with the same loginNumber.
        String where = DataInfoMonColumns.LOGIN_NUMBER + " = ?";

        ContentValues values = setModelDataInfoMon(dataInfo);

        int updateCount = mResolver.update(URIField.QUERY_FEE_DATA_INFO_MONTH_URI, values, where, new String[] {loginNumber});

        return updateCount;
    }

    /**
     * Update wb info.
     *
     * @param wbAccountInfo the wb account info
     * @return the int
     */
    private int updateWbInfo(WbAccountInfo wbAccountInfo)
    {
        // The WB table is keyed on WB_NUMBER rather than a login number column, but the bound
        // value is still loginNumber.
        String where = WBInfoColumns.WB_NUMBER + " = ?";

        ContentValues values = setModelWbInfo(wbAccountInfo);

        int updateCount = mResolver.update(URIField.QUERY_FEE_STATE_WB_INFO_URI, values, where, new String[] {loginNumber});

        return updateCount;
    }

    /**
     * Update vip state.
     *
     * @param orderation the orderation
     * @return the int
     */
    private int updateVipState(Orderation orderation)
    {
        // Updates every VIP row for the account with the full set of fields from setModelVipState.
        // A null field on the bean is written as null, so partial beans erase stored values.
        String where = VipStateColumns.LOGIN_NUMBER + " = ?";

        ContentValues values = setModelVipState(orderation);

        int updateCount = mResolver.update(URIField.QUERY_FEE_STATE_VIP_STATE_URI, values, where, new String[] {loginNumber});

        return updateCount;
    }

    /*************************************** for update end ****************************************/

    /**
     * Interface DataInfoMon columns.
     */
    interface DataInfoMonColumns
    {
        /**
         * Each column interface declares its own LOGIN_NUMBER with the same text. These strings
         * must match the provider's column names, because the query methods look columns up by
         * name.
         */
        String LOGIN_NUMBER = "loginNumber";

        /** DataInfo_mon. */
        String MMS_MONTH_NUM = "mmsMonthNum";
        String SMS_MONTH_NUM = "smsMonthNum";
        String MMS_USED_MON = "mmsUsedMon";
        String SMS_USED_MON = "smsUsedMon";
        String LEFT_SMS_MONTH_NUM = "leftSmsMonthNum";
        String LEFT_MMS_MONTH_NUM = "leftMmsMonthNum";
        String CALL_TM_PER_MON = "callTmPerMon";
        String LEFT_CALL_TM_PER_MON = "leftCallTmPerMon";
        String CALL_USED_MON = "callUsedMon";
    }

    /**
     * Interface MarketingActivity columns.
     */
    interface MarketingActivityColumns
    {
        /**
         * The key column for marketing activities, used both to select an account's rows and to
         * delete them before a replacement insert.
         */
        String LOGIN_NUMBER = "loginNumber";

        /** MarketingActivity. */
        String APPLY_CHECK_TYPE = "applyCheckType";
        String APPLY_RESULT_NOTICE = "applyResultNotice";
        String END_DATE = "endDate";
        String ID = "id";
        String LINK_URL = "linkURL";
        String MUTEX = "mutex";
        String NAME = "name";
        String PERIOD = "period";
        String RESOURCE_DES = "resourceDes";
        String START_DATE = "startDate";

    }

    /**
     * Interface Vip state columns.
     */
    interface VipStateColumns
    {
        String LOGIN_NUMBER = "loginNumber";

        /** VIP state. */
        String ADD_NT_DSK = "addNtDsk";
        String BRAND = "brand";
        String NETCHAT = "netchat";
        String NEXT_ADD_NT_DSK = "nextAddNtDsk";
        String NEXT_PRIV_ID = "nextPrivID";
        String NEXT_PRIV_START_DATE = "nextPrivStartdate";
        String OLD_PRIV_END_DATE = "oldPrivEnddate";
        String PRIV_ID = "privID";
        String STATU_SDATE = "statusdate";
        String USER_TYPE = "userType";
    }

    /**
     * Interface WB info columns.
     */
    interface WBInfoColumns
    {
        /**
         * The WB table has no LOGIN_NUMBER column; this column serves as the account key and is
         * filled from loginNumber.
         */
        String WB_NUMBER = "wbNumber";
        /** wb info. */
        String WB_IMG_PATH = "wbImgPath";
        String WB_NICK_NAME = "wbNickName";
    }

    /*************************************** for setModel start ****************************************/

    /**
     * Sets the model wb info.
     *
     * @param datas the datas
     * @return the content values
     */
    private ContentValues setModelWbInfo(WbAccountInfo datas)
    {
        // Like the other setModel helpers, this assumes a non-null bean; the insert callers check
        // that before calling.
        ContentValues values = new ContentValues();

        values.put(WBInfoColumns.WB_IMG_PATH, datas.getImgPath());
        values.put(WBInfoColumns.WB_NICK_NAME, datas.getName());
        // The bean's own number is not written; the key column always takes loginNumber, so the
        // stored row belongs to the current account.
        values.put(WBInfoColumns.WB_NUMBER, loginNumber);

        return values;
    }

    /**
     * Sets the model marketing act pcg.
     *
     * @param datas the datas
     * @return the content values
     */
    private ContentValues setModelMarketingActPcg(MarketingActivity datas)
    {
        // Builds one row per activity. loginNumber is added so delMarketingActByNumber and
        // queryMarketingActPcg can find the row later.
        ContentValues values = new ContentValues();

        values.put(MarketingActivityColumns.APPLY_CHECK_TYPE, datas.getApplyCheckType());
        values.put(MarketingActivityColumns.APPLY_RESULT_NOTICE, datas.getApplyResultNotice());
        values.put(MarketingActivityColumns.END_DATE, datas.getEndDate());
        values.put(MarketingActivityColumns.ID, datas.getID());
        values.put(MarketingActivityColumns.LINK_URL, datas.getLinkURL());
        values.put(MarketingActivityColumns.LOGIN_NUMBER, loginNumber);
        values.put(MarketingActivityColumns.MUTEX, datas.getMutex());
        values.put(MarketingActivityColumns.NAME, datas.getName());
        values.put(MarketingActivityColumns.PERIOD, datas.getPeriod());
        values.put(MarketingActivityColumns.RESOURCE_DES, datas.getResourceDes());
        values.put(MarketingActivityColumns.START_DATE, datas.getstartDate());

        return values;
    }

    /**
     * Sets the model vip state.
     *
     * @param datas the datas
     * @return the content values
     */
    private ContentValues setModelVipState(Orderation datas)
    {
        ContentValues values = new ContentValues();
        // The key column is filled first from the current account, so insert and update write the
        // same key that queryVipState selects on.
        values.put(VipStateColumns.LOGIN_NUMBER, loginNumber);

        values.put(VipStateColumns.ADD_NT_DSK, datas.getAddNtDsk());
        values.put(VipStateColumns.BRAND, datas.getBrand());
        values.put(VipStateColumns.NETCHAT, datas.getNetchat());
        values.put(VipStateColumns.NEXT_ADD_NT_DSK, datas.getNextAddNtDsk());
        values.put(VipStateColumns.NEXT_PRIV_ID, datas.getNextPrivID());
        values.put(VipStateColumns.NEXT_PRIV_START_DATE, datas.getNextPrivStartdate());
        values.put(VipStateColumns.OLD_PRIV_END_DATE, datas.getOldPrivEnddate());
        values.put(VipStateColumns.PRIV_ID, datas.getPrivID());
        values.put(VipStateColumns.STATU_SDATE, datas.getStatusdate());
        values.put(VipStateColumns.USER_TYPE, datas.getUserType());

        return values;
    }

    /**
     * Sets the model data info mon.
     *
     * @param datas the datas
     * @return the content values
     */
    private ContentValues setModelDataInfoMon(DataInfoMon datas)
    {
        ContentValues values = new ContentValues();
        // The key column comes from the current account; the other columns are copied as strings
        // from the bean unchanged.
        values.put(DataInfoMonColumns.LOGIN_NUMBER, loginNumber);

        values.put(DataInfoMonColumns.CALL_TM_PER_MON, datas.getCallTmPerMon());
        values.put(DataInfoMonColumns.CALL_USED_MON, datas.getCallUsedMon());
        values.put(DataInfoMonColumns.LEFT_CALL_TM_PER_MON, datas.getLeftCallTmPerMon());
        values.put(DataInfoMonColumns.LEFT_MMS_MONTH_NUM, datas.getLeftMmsMonthNum());
        values.put(DataInfoMonColumns.LEFT_SMS_MONTH_NUM, datas.getLeftSmsMonthNum());
        values.put(DataInfoMonColumns.MMS_MONTH_NUM, datas.getMmsMonthNum());
        values.put(DataInfoMonColumns.MMS_USED_MON, datas.getMmsUsedMon());
        values.put(DataInfoMonColumns.SMS_MONTH_NUM, datas.getSmsMonthNum());
        values.put(DataInfoMonColumns.SMS_USED_MON, datas.getSmsUsedMon());

        return values;
    }
    /*************************************** for setModel end ****************************************/

}
