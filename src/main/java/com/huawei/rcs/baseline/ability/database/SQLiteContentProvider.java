/*
 * Wraps each write of a ContentProvider in one SQLite transaction on the helper's writable
 * database. Insert, update and delete each open the transaction, hand the database to the matching
 * abstract ...InTransaction method, mark success, end the transaction, and only then call
 * notifyChange. The helper comes from getDatabaseHelper(Context) in onCreate and can be replaced
 * later with setDatabaseHelper.
 */
package com.huawei.rcs.baseline.ability.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * A ContentProvider over one SQLiteOpenHelper whose insert, update and delete each run in a
 * transaction; the subclass does the work in the ...InTransaction methods and notifyChange is
 * called once the transaction has ended.
 */
public abstract class SQLiteContentProvider extends ContentProvider
{
    /**
     * Set in onCreate, before the provider serves any call; replacing it with setDatabaseHelper
     * sends later writes to the new helper's database.
     */
    private SQLiteOpenHelper mOpenHelper;

    @Override
    public boolean onCreate()
    {
        mOpenHelper = getDatabaseHelper(getContext());
        return true;
    }

    protected abstract SQLiteOpenHelper getDatabaseHelper(Context context);

    public SQLiteOpenHelper getDatabaseHelper()
    {
        return mOpenHelper;
    }

    protected void setDatabaseHelper(SQLiteOpenHelper openHelper)
    {
        mOpenHelper = openHelper;
    }

    protected abstract Uri insertInTransaction(Uri uri, ContentValues values, SQLiteDatabase db);

    protected abstract int updateInTransaction(Uri uri, ContentValues values, String selection,
            String[] selectionArgs, SQLiteDatabase db);

    protected abstract int deleteInTransaction(Uri uri, String selection, String[] selectionArgs,
            SQLiteDatabase db);

    /**
     * Tells the observers about the changes made by the transaction that has just ended.
     */
    protected abstract void notifyChange();

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        Uri result;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            result = insertInTransaction(uri, values, db);
            // Reached only if insertInTransaction returns normally; if it throws, endTransaction
            // rolls the work back and the exception leaves before notifyChange, so observers hear
            // only of committed changes.
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
        // Called after endTransaction so that observers which query again see the committed rows.
        notifyChange();
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int count;
        // Same pattern as insert: a throwing updateInTransaction rolls back and skips
        // notifyChange, and the returned count is whatever the subclass reports.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            count = updateInTransaction(uri, values, selection, selectionArgs, db);
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int count;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            count = deleteInTransaction(uri, selection, selectionArgs, db);
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
        notifyChange();
        return count;
    }
}
