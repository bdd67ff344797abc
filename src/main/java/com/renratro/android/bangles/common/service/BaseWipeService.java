/*
 * Runs a full wipe on the IntentService worker thread. It walks every raw contact and deletes it,
 * either one call at a time or in applyBatch groups of BATCH_SIZE. Afterwards it runs the
 * follow-up steps: the SMS acknowledgement when EXTRA_WIPE is set, the app reset when EXTRA_RESET
 * is set, and the restore instruction if any Google contacts were removed. It always ends by
 * re-arming the backup alarm.
 */
package com.renratro.android.bangles.common.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import com.renratro.android.bangles.common.receiver.BaseAlarmReceiver;
import com.renratro.android.bangles.common.utils.AppStateUtils;
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.sync.database.SyncDatabase;

import java.util.ArrayList;

/**
 * Deletes every contact on the phone, in batches when doBatchWipe(). Contacts of a Google account
 * are deleted as their sync adapter would, on the phone alone (doGMailContactPatch()), and the
 * cloud-contacts-restore screen is asked for. The sync state is emptied, so the next backup brings
 * the account's contacts back instead of deleting them on the server.
 */
public abstract class BaseWipeService extends IntentService
{
   private static final int BATCH_SIZE = 100;

   public BaseWipeService()
   {
      super("WipeService");
   }

   protected abstract Class<?> getSmsAckService();

   protected abstract String getWipeRecentEventString();

   protected abstract boolean storeRecentEventsEnabled();

   protected abstract Class<?> getAlarmReceiver();

   protected abstract boolean doGMailContactPatch();

   protected abstract boolean doBatchWipe();

   @Override
   protected void onHandleIntent(Intent intent)
   {
      int deleted = 0;
      int google = 0;
      ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
      Cursor c = getContentResolver().query(RawContacts.CONTENT_URI,
            new String[] {RawContacts._ID, RawContacts.ACCOUNT_TYPE}, null, null, null);
      try
      {
         while (c.moveToNext())
         {
            Uri uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, c.getLong(0));
            // Without the sync-adapter flag, the provider only marks the row deleted, and the
            // Google sync would then remove the contact from the account as well.
            if (doGMailContactPatch() && "com.google".equals(c.getString(1)))
            {
               uri = uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
               google++;
            }
            if (doBatchWipe())
            {
               batch.add(ContentProviderOperation.newDelete(uri).build());
               // c.isLast flushes the final partial batch. Example: 250 contacts give batches of
               // 100, 100 and 50.
               if (batch.size() == BATCH_SIZE || c.isLast())
               {
                  getContentResolver().applyBatch(ContactsContract.AUTHORITY, batch);
                  batch.clear();
               }
            }
            else
            {
               getContentResolver().delete(uri, null, null);
            }
            deleted++;
         }
      }
      catch (Exception e)
      {
         // Any exception ends the loop, but the sync state is still emptied and the steps below
         // still run.
         Log.e("WipeService", "Wipe failed", e);
      }
      finally
      {
         c.close();
      }
      // Clears both the versions and the hash, so the next sync() finds no known contacts and
      // sends no deletes.
      SyncDatabase db = new SyncDatabase(this);
      db.deleteAllContactVersions();
      db.clearHash();
      db.close();
      if (intent.getBooleanExtra(BaseSmsProcessorService.EXTRA_WIPE, false))
      {
         // The count goes into the acknowledgement text, for example "deleted 42". ackIntent reads
         // the account before the reset below runs.
         startService(BaseSmsProcessorService.ackIntent(this, getSmsAckService(), "WIPE", "deleted " + deleted));
      }
      if (intent.getBooleanExtra(BaseSmsProcessorService.EXTRA_RESET, false))
      {
         AppStateUtils.resetEverything(this);
      }
      if (google > 0)
      {
         new ApplicationPreferences(this).setCloudContactsRestoreInstruction(true);
      }
      // Runs after a reset too, so the alarm follows whatever schedule the preferences then give.
      BaseAlarmReceiver.scheduleNextSync(this, getAlarmReceiver());
   }
}
