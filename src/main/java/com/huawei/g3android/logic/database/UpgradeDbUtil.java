package com.huawei.g3android.logic.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.util.DateTools;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates and upgrades the tables described in an asset file of the form
 * &lt;database&gt;&lt;table name=".."&gt;&lt;column name=".." type=".."/&gt;...&lt;/table&gt;&lt;/database&gt;.
 */
public class UpgradeDbUtil
{
    private static final String TAG = "UpgradeDbUtil";

    private static UpgradeDbUtil sInstance;

    private final Context mContext;

    /**
     * The database being created or upgraded; saveData writes to it, since the helper cannot be
     * opened again while its onCreate or onUpgrade runs.
     */
    private SQLiteDatabase mDb;

    private UpgradeDbUtil(Context context)
    {
        mContext = context.getApplicationContext();
    }

    public static synchronized UpgradeDbUtil getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new UpgradeDbUtil(context);
        }
        return sInstance;
    }

    /**
     * Creates every table of the asset that does not exist yet.
     */
    public void createTableFromXml(String assetName, SQLiteDatabase db)
    {
        mDb = db;
        Map<String, List<String[]>> tables = readTables(assetName);
        for (Map.Entry<String, List<String[]>> table : tables.entrySet())
        {
            createTable(db, table.getKey(), table.getValue());
        }
    }

    /**
     * Creates the tables that are missing and adds the columns an existing table lacks.
     *
     * @param version the schema version the app is upgrading to
     */
    public void upgradeTableFromXml(String assetName, SQLiteDatabase db, String version)
    {
        mDb = db;
        Logger.i(TAG, "upgrade tables to " + version);
        Map<String, List<String[]>> tables = readTables(assetName);
        for (Map.Entry<String, List<String[]>> table : tables.entrySet())
        {
            Set<String> existing = getColumns(db, table.getKey());
            if (existing.isEmpty())
            {
                createTable(db, table.getKey(), table.getValue());
                continue;
            }
            for (String[] column : table.getValue())
            {
                // SQLite cannot add a key column to a table that exists.
                if (!existing.contains(column[0].toLowerCase())
                        && !column[1].toLowerCase().contains("primary key"))
                {
                    db.execSQL("ALTER TABLE " + table.getKey() + " ADD COLUMN " + column[0] + " "
                            + column[1]);
                }
            }
        }
    }

    /**
     * Stores a login kept from the old database as the account's row: type, remember flag, SIM
     * and, when one is remembered, the password (encrypted).
     */
    public void saveData(LoginInfo info)
    {
        if (null == info || StringUtil.isNullOrEmpty(info.getAccount()))
        {
            return;
        }
        SQLiteDatabase db = null != mDb && mDb.isOpen() ? mDb
                : DatabaseHelper.getInstance(mContext).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("account", info.getAccount());
        values.put("timestamp", DateTools.getFormatDateTime(info.getDate(), "yyyy-MM-dd HH:mm:ss"));
        values.put("type", info.getType());
        values.put("state", info.getIsRememberPwd());
        values.put("simid", info.getSimId());
        if (!StringUtil.isNullOrEmpty(info.getCommunityPassword()))
        {
            values.put("password", info.encrypt(info.getCommunityPassword()));
        }
        String[] args = new String[] {info.getAccount()};
        if (db.update(DatabaseHelper.Tables.ACCOUNT_HISTORY, values, "account=?", args) == 0)
        {
            db.insert(DatabaseHelper.Tables.ACCOUNT_HISTORY, null, values);
        }
    }

    private void createTable(SQLiteDatabase db, String name, List<String[]> columns)
    {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (int i = 0; i < columns.size(); i++)
        {
            if (i > 0)
            {
                sql.append(", ");
            }
            sql.append(columns.get(i)[0]).append(' ').append(columns.get(i)[1]);
        }
        db.execSQL(sql.append(')').toString());
    }

    /**
     * @return the lowercase column names, empty when the table does not exist
     */
    private Set<String> getColumns(SQLiteDatabase db, String table)
    {
        Set<String> columns = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try
        {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext())
            {
                columns.add(cursor.getString(nameIndex).toLowerCase());
            }
        }
        finally
        {
            cursor.close();
        }
        return columns;
    }

    /**
     * @return each table's name with its columns as {name, type}, in the asset's order
     */
    private Map<String, List<String[]>> readTables(String assetName)
    {
        Map<String, List<String[]>> tables = new LinkedHashMap<String, List<String[]>>();
        InputStream in = null;
        try
        {
            in = mContext.getAssets().open(assetName);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            List<String[]> columns = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
            {
                if (event != XmlPullParser.START_TAG)
                {
                    continue;
                }
                if ("table".equals(parser.getName()))
                {
                    columns = new ArrayList<String[]>();
                    tables.put(parser.getAttributeValue(null, "name"), columns);
                }
                else if ("column".equals(parser.getName()) && null != columns)
                {
                    columns.add(new String[] {parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "type")});
                }
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG, "read " + assetName + " failed", e);
        }
        finally
        {
            if (null != in)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    Logger.w(TAG, "close " + assetName + " failed");
                }
            }
        }
        return tables;
    }
}
