package com.huawei.rcs.baseline.ability.util;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by name.
 */
public final class DbAdapterUtil
{
    private DbAdapterUtil()
    {
    }

    /**
     * @return the value, or null when the column is missing or null
     */
    public static String getCursorStringValues(Cursor cursor, String columnName)
    {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0 || cursor.isNull(index))
        {
            return null;
        }
        return cursor.getString(index);
    }

    /**
     * @return the value, or 0 when the column is missing or null
     */
    public static int getCursorIntValues(Cursor cursor, String columnName)
    {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0 || cursor.isNull(index))
        {
            return 0;
        }
        return cursor.getInt(index);
    }
}
