package com.huawei.g3android.logic.database;

import android.net.Uri;

/**
 * URIField define class, using for query or update data
 */
public class URIField {

    /**
     * Authority that uniquely identifies the content provider; the content
     * URIs below are built from it.
     */
    public static final String AUTHORITY = "com.huawei.g3android.calllog";

    public static final Uri QUERY_EXCECUTE_SQL_URI = Uri.parse("content://"
            + AUTHORITY + "/" + DatabaseHelper.QueryCondition.QUERY_EXCECUTE_SQL);

    public static final Uri QUERY_ACCOUNT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + DatabaseHelper.Tables.ACCOUNT_HISTORY);

    public static final Uri QUERY_FEE_DATA_INFO_MONTH_URI = Uri.parse("content://"+AUTHORITY + "/" + DatabaseHelper.Tables.FEE_STATE_DATA_INFO_MONTH);
    public static final Uri QUERY_FEE_MARKETING_ACTIVITY_URI = Uri.parse("content://"+AUTHORITY + "/" + DatabaseHelper.Tables.FEE_STATE_MARKETING_ACTIVITY);
    public static final Uri QUERY_FEE_STATE_VIP_STATE_URI = Uri.parse("content://"+AUTHORITY + "/" + DatabaseHelper.Tables.FEE_STATE_VIP_STATE);
    public static final Uri QUERY_FEE_STATE_WB_INFO_URI = Uri.parse("content://"+AUTHORITY + "/" + DatabaseHelper.Tables.FEE_STATE_WB_INFO);
}
