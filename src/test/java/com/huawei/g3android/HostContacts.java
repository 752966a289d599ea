package com.huawei.g3android;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for tests: the phone's contacts provider (authority com.android.contacts), which
 * Robolectric lacks. It keeps the raw contacts, data rows and groups a test inserts and answers
 * the Data, Groups summary and phone lookup queries from them, as the phone's provider does.
 */
public class HostContacts extends ContentProvider
{
    /** The store of the provider installed last; closed when the next one is installed. */
    private static SQLiteDatabase last;

    private SQLiteDatabase db;

    /** Registers an empty contacts provider for the running test. */
    public static void install()
    {
        Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
    }

    /** Adds a group as the phone's contacts app would; returns its id. */
    public static long addGroup(String title)
    {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Groups.TITLE, title);
        return ContentUris.parseId(resolver().insert(ContactsContract.Groups.CONTENT_URI, v));
    }

    /**
     * Adds a raw contact (its display name and the sort key the phone derives from it) with one
     * phone row per number (type mobile unless given as "type:number") and one membership row per
     * group; returns its id.
     */
    public static long addContact(String name, String sortKey, String[] phones, long... groups)
    {
        ContentValues v = new ContentValues();
        v.put("display_name", name);
        v.put("sort_key", sortKey);
        long id = ContentUris.parseId(resolver().insert(ContactsContract.RawContacts.CONTENT_URI, v));
        for (String phone : phones)
        {
            String[] typed = phone.split(":");
            addData(id, Phone.CONTENT_ITEM_TYPE, typed[typed.length - 1],
                    typed.length > 1 ? typed[0] : String.valueOf(Phone.TYPE_MOBILE));
        }
        for (long group : groups)
        {
            addData(id, GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(group), null);
        }
        return id;
    }

    private static void addData(long rawContactId, String mimeType, String data1, String data2)
    {
        ContentValues v = new ContentValues();
        v.put(Data.RAW_CONTACT_ID, rawContactId);
        v.put(Data.MIMETYPE, mimeType);
        v.put(Data.DATA1, data1);
        v.put(Data.DATA2, data2);
        resolver().insert(Data.CONTENT_URI, v);
    }

    private static ContentResolver resolver()
    {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Override
    public boolean onCreate()
    {
        if (null != last)
        {
            last.close();
        }
        db = last = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, display_name TEXT, sort_key TEXT, photo_id TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT,"
                + " data1 TEXT, data2 TEXT, data5 TEXT)");
        db.execSQL("CREATE TABLE contact_groups (_id INTEGER PRIMARY KEY, title TEXT, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, raw_contact_id AS contact_id, display_name, sort_key,"
                + " photo_id FROM data JOIN raw_contacts ON raw_contacts._id = raw_contact_id");
        db.execSQL("CREATE VIEW view_phones AS SELECT * FROM view_data WHERE mimetype = '"
                + Phone.CONTENT_ITEM_TYPE + "'");
        db.execSQL("CREATE VIEW phone_lookup AS SELECT raw_contacts._id AS _id, data1 AS number, photo_id, display_name"
                + " FROM data JOIN raw_contacts ON raw_contacts._id = raw_contact_id WHERE mimetype = '"
                + Phone.CONTENT_ITEM_TYPE + "'");
        db.execSQL("CREATE VIEW groups_summary AS SELECT contact_groups.*, (SELECT COUNT(DISTINCT m.raw_contact_id)"
                + " FROM data m JOIN data p ON p.raw_contact_id = m.raw_contact_id AND p.mimetype = '"
                + Phone.CONTENT_ITEM_TYPE + "' WHERE m.mimetype = '" + GroupMembership.CONTENT_ITEM_TYPE
                + "' AND m.data1 = contact_groups._id) AS " + ContactsContract.Groups.SUMMARY_WITH_PHONES
                + " FROM contact_groups");
        return true;
    }

    /**
     * data is read through its view joined with the raw contact (data/phones: its phone rows only),
     * phone_lookup/NUMBER finds the contacts with that phone; groups live in contact_groups.
     */
    private static String table(Uri uri, boolean read)
    {
        String name = uri.getPathSegments().get(0);
        if ("data".equals(name))
        {
            return !read ? name : uri.getPathSegments().contains("phones") ? "view_phones" : "view_data";
        }
        return "groups".equals(name) ? "contact_groups" : name;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        if ("phone_lookup".equals(uri.getPathSegments().get(0)))
        {
            selection = "number = ?";
            selectionArgs = new String[] {uri.getLastPathSegment()};
        }
        return db.query(table(uri, true), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return ContentUris.withAppendedId(uri, db.insert(table(uri, false), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return db.update(table(uri, false), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return db.delete(table(uri, false), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }
}
