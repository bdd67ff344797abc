/*
 * Keeps last-sync state in a SQLite file with two tables. contact_versions maps each phone contact
 * id to its server uid and synced version, and sync_hash keeps the server's hash in one row. Reads
 * load every row into memory. Writes replace a contact row by id, or for the hash, delete and then
 * insert.
 */
package com.renratro.android.sync.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * What the last sync left: for each phone contact its id on the server and the version (a hash of
 * its name and numbers) that was synced, and the hash the server gave for its own state.
 */
public class SyncDatabase extends SQLiteOpenHelper
{
   public SyncDatabase(Context context)
   {
      super(context, "sync.db", null, 1);
   }

   @Override
   public void onCreate(SQLiteDatabase db)
   {
      // contact_id is the primary key, so setContactVersion can replace a contact's row rather
      // than add a second one.
      db.execSQL("CREATE TABLE contact_versions (contact_id INTEGER PRIMARY KEY, uid TEXT, version TEXT)");
      db.execSQL("CREATE TABLE sync_hash (hash TEXT)");
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
   {
   }

   /** Phone contact id to {server id, version}. */
   public Map<Long, String[]> getContactVersions()
   {
      Map<Long, String[]> versions = new HashMap<Long, String[]>();
      Cursor c = getReadableDatabase().query("contact_versions", new String[] {"contact_id", "uid", "version"},
            null, null, null, null, null);
      while (c.moveToNext())
      {
         // Each value is {uid, version}; a NULL column comes back as null in the array.
         versions.put(c.getLong(0), new String[] {c.getString(1), c.getString(2)});
      }
      c.close();
      return versions;
   }

   public void setContactVersion(long contactId, String uid, String version)
   {
      ContentValues values = new ContentValues();
      values.put("contact_id", contactId);
      values.put("uid", uid);
      values.put("version", version);
      // CONFLICT_REPLACE removes any row with the same contact_id before inserting. A contact
      // synced again is therefore updated in place.
      getWritableDatabase().insertWithOnConflict("contact_versions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
   }

   public void deleteContactVersion(long contactId)
   {
      getWritableDatabase().delete("contact_versions", "contact_id = ?", new String[] {String.valueOf(contactId)});
   }

   public void deleteAllContactVersions()
   {
      getWritableDatabase().delete("contact_versions", null, null);
   }

   /** The server's hash from the last sync, or "" before the first. */
   public String getHash()
   {
      Cursor c = getReadableDatabase().query("sync_hash", new String[] {"hash"}, null, null, null, null, null);
      String hash = c.moveToFirst() ? c.getString(0) : "";
      c.close();
      return hash;
   }

   public void setHash(String hash)
   {
      // Clearing first keeps sync_hash to one row, the one getHash reads with moveToFirst.
      clearHash();
      ContentValues values = new ContentValues();
      values.put("hash", hash);
      getWritableDatabase().insert("sync_hash", null, values);
   }

   public void clearHash()
   {
      getWritableDatabase().delete("sync_hash", null, null);
   }
}
