package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the phone's address book (Android's contacts provider, absent under Robolectric):
 * authority com.android.contacts with the raw_contacts and data tables, and only the columns and
 * calls that the app uses, kept in an in-memory database.
 */
public class ContactsStandIn extends ContentProvider
{
   private SQLiteDatabase mDb;

   @Override
   public boolean onCreate()
   {
      mDb = SQLiteDatabase.create(null);
      mDb.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
      mDb.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
      return true;
   }

   /** The table and, for a uri that ends in an id, the selection of that row. */
   private static String[] where(Uri uri, String selection)
   {
      String table = uri.getPathSegments().get(0);
      if (uri.getPathSegments().size() > 1)
      {
         selection = "_id = " + ContentUris.parseId(uri) + (selection == null ? "" : " AND (" + selection + ")");
      }
      return new String[] {table, selection};
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
   {
      String[] where = where(uri, selection);
      return mDb.query(where[0], projection, where[1], selectionArgs, null, null, sortOrder);
   }

   @Override
   public Uri insert(Uri uri, ContentValues values)
   {
      return ContentUris.withAppendedId(uri, mDb.insert(where(uri, null)[0], null, values));
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
   {
      String[] where = where(uri, selection);
      return mDb.update(where[0], values, where[1], selectionArgs);
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs)
   {
      String[] where = where(uri, selection);
      // Deleting a raw contact removes its row and its data rows at once, whereas Android's
      // contacts provider only marks a raw contact deleted unless the caller is a sync adapter.
      if (where[0].equals("raw_contacts"))
      {
         mDb.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts"
               + (where[1] == null ? "" : " WHERE " + where[1]) + ")", selectionArgs == null ? new Object[0] : selectionArgs);
      }
      return mDb.delete(where[0], where[1], selectionArgs);
   }

   @Override
   public String getType(Uri uri)
   {
      // Always null here, unlike Android's contacts provider, which gives a MIME type for its
      // uris.
      return null;
   }
}
