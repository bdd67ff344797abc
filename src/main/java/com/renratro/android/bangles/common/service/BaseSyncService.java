/*
 * Runs one two-way contact sync per intent on the IntentService worker thread. onHandleIntent
 * wraps sync(), turns each kind of failure into a status code, and opens the result or failure
 * screen. It hands over to the wipe service for a WIPE request and always broadcasts
 * ACTION_SYNC_FINISHED. sync() compares the phone's contacts with the versions in SyncDatabase,
 * sends the changes in one server call, then applies the server's changes and records the new
 * versions and hash. s_running and s_cancelled are static and volatile, so screens on other
 * threads can read and set them.
 */
package com.renratro.android.bangles.common.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.renratro.android.bangles.common.features.BaseFeaturesManager;
import com.renratro.android.bangles.common.receiver.BaseAlarmReceiver;
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.common.ServerClient;
import com.renratro.android.common.ServerTask;
import com.renratro.android.sync.database.SyncDatabase;
import com.renratro.android.sync.domain.SyncResults;
import com.renratro.android.sync.resources.SyncResourceBundle;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Syncs the phone's contacts (name and numbers) with the account's contacts on the server, both
 * ways. Only what changed since the last sync travels: SyncDatabase keeps each contact's server id
 * and synced version, and the server's hash of its state. Progress shows in a notification; the
 * result or failure screen opens at the end.
 */
public abstract class BaseSyncService extends IntentService
{
   public static final String ACTION_SYNC_FINISHED = "com.renratro.android.sync.SYNC_FINISHED";
   public static final String EXTRA_RESULTS = "results";
   public static final String EXTRA_STATUS = "status";
   /** On a SyncActivity opened from the notification of a running sync. */
   public static final String EXTRA_RUNNING = "running";
   /**
    * STATUS_CANCELLED is the one failure that skips the failure screen. STATUS_NO_SPACE comes from
    * a full SQLite database, and STATUS_FAILED comes from any other exception.
    */
   public static final int STATUS_CANCELLED = -1;
   public static final int STATUS_NO_SPACE = 507;
   public static final int STATUS_FAILED = 500;
   private static final int NOTIFICATION_ID = 1;

   private static final Logger s_logger = LoggerFactory.getLogger(BaseSyncService.class);
   /**
    * Both flags are cleared only at the end of onHandleIntent, whether or not there was an
    * account.
    */
   private static volatile boolean s_cancelled;
   private static volatile boolean s_running;

   public BaseSyncService()
   {
      super("SyncService");
   }

   protected abstract SyncResourceBundle getSyncResourceBundle();

   protected abstract int getNotificationIcon();

   protected abstract int getNotificationLayout();

   protected abstract int getRemoteViewTextId();

   protected abstract int getRemoteViewProgressBarId();

   protected abstract Class<?> getSyncActivity();

   protected abstract Class<?> getSyncResultActivity();

   protected abstract Class<?> getSyncFailedActvitiy();

   protected abstract Class<?> getWipeService();

   protected abstract Class<?> getAlarmReceiver();

   protected abstract BaseFeaturesManager getFeaturesManager(Context context);

   /** Stops the running or next sync at its next step, up to the server call. */
   public static void cancel()
   {
      s_cancelled = true;
   }

   public static boolean isRunning()
   {
      return s_running;
   }

   /**
    * Carries a server refusal's status and message, or a cancel, out of sync() to onHandleIntent.
    */
   private static class SyncStop extends Exception
   {
      private static final long serialVersionUID = 1L;
      final int mStatus;

      SyncStop(int status, String message)
      {
         super(message);
         mStatus = status;
      }
   }

   @Override
   protected void onHandleIntent(Intent intent)
   {
      ApplicationPreferences prefs = new ApplicationPreferences(this);
      int status = ServerClient.OK;
      // Set before the account check, so isRunning stays true through the whole handling,
      // including the wipe hand-off.
      s_running = true;
      if (prefs.hasAccount())
      {
         SyncDatabase db = new SyncDatabase(this);
         String message = null;
         try
         {
            SyncResults results = sync(prefs, db);
            // Only a sync that returned normally records the time and re-arms the alarm. A failure
            // leaves the last sync time unchanged.
            prefs.setLastSyncTime(System.currentTimeMillis());
            BaseAlarmReceiver.scheduleNextSync(this, getAlarmReceiver());
            if (!s_cancelled) // a cancel during the server call has already left the user at the menu
            {
               startActivity(new Intent(this, getSyncResultActivity()).putExtra(EXTRA_RESULTS, results)
                     .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
         }
         catch (SyncStop e)
         {
            status = e.mStatus;
            message = e.getMessage();
         }
         catch (SQLiteFullException e)
         {
            status = STATUS_NO_SPACE;
         }
         catch (Exception e)
         {
            status = STATUS_FAILED;
            message = e.toString();
         }
         finally
         {
            db.close();
         }
         // A failure or cancel removes the progress notification, so that an ongoing one does not
         // stay on screen.
         if (status != ServerClient.OK)
         {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
         }
         if (status != ServerClient.OK && status != STATUS_CANCELLED)
         {
            startActivity(new Intent(this, getSyncFailedActvitiy()).putExtra(ServerTask.EXTRA_CODE, status)
                  .putExtra(ServerTask.EXTRA_MESSAGE, message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
         }
      }
      // Runs whether or not the sync worked or there is an account, so a WIPE command always
      // reaches the wipe service. putExtras passes EXTRA_RESET along with EXTRA_WIPE.
      if (intent.getBooleanExtra(BaseSmsProcessorService.EXTRA_WIPE, false))
      {
         startService(new Intent(this, getWipeService()).putExtras(intent));
      }
      s_logger.info("Sync ended with status " + status);
      s_cancelled = false;
      s_running = false;
      sendBroadcast(new Intent(ACTION_SYNC_FINISHED).setPackage(getPackageName()).putExtra(EXTRA_STATUS, status));
   }

   private SyncResults sync(ApplicationPreferences prefs, SyncDatabase db) throws Exception
   {
      SyncResourceBundle texts = getSyncResourceBundle();
      showProgress(texts.getStartingText(), 0);
      // phone maps each raw contact id to its joined name and numbers. synced maps the same ids to
      // {server uid, version} pairs from the last sync.
      Map<Long, String> phone = readContacts();
      Map<Long, String[]> synced = db.getContactVersions();
      // The params are flat name/value pairs. "put" and "delete" repeat once per contact, which is
      // why a list holds them instead of a map.
      ArrayList<String> params = new ArrayList<String>(Arrays.asList("phone", prefs.getPhoneNumber(), "pin",
            prefs.getPin(), "hash", db.getHash()));
      Map<String, Long> sent = new HashMap<String, Long>();
      for (Map.Entry<Long, String> contact : phone.entrySet())
      {
         String[] known = synced.get(contact.getKey());
         // A contact is sent when it has never been synced or its version differs. Example: a new
         // contact gets a random UUID, while one whose number changed keeps its old uid, so the
         // server updates it.
         if (known == null || !known[1].equals(version(contact.getValue())))
         {
            String uid = known == null ? UUID.randomUUID().toString() : known[0];
            params.add("put");
            params.add(uid + "\n" + contact.getValue());
            // sent remembers which local id each uid belongs to, so that versions are written only
            // after the server accepts the call.
            sent.put(uid, contact.getKey());
         }
      }
      // Contacts known from the last sync but gone from the phone are deleted on the server by
      // uid.
      for (Map.Entry<Long, String[]> known : synced.entrySet())
      {
         if (!phone.containsKey(known.getKey()))
         {
            params.add("delete");
            params.add(known.getValue()[0]);
         }
      }
      // checkCancelled is called only here, so a cancel set after this point does not stop the
      // sync. onHandleIntent then only skips the result screen.
      checkCancelled();
      showProgress(texts.getConnectingText(), 20);
      showProgress(texts.getSendingContactsText(), 40);
      // One call carries the phone, the PIN, the stored hash and every change. The reply is a
      // Properties set holding the status, the counts, the server's changes and a new hash.
      Properties reply = new ServerClient(this).call("sync", params.toArray(new String[params.size()]));
      if (ServerClient.getStatus(reply) != ServerClient.OK)
      {
         throw new SyncStop(ServerClient.getStatus(reply), reply.getProperty("message"));
      }
      showProgress(texts.getReceivingContactsText(), 60);
      SyncResults results = new SyncResults();
      results.mContactCreateServer = Integer.parseInt(reply.getProperty("added", "0"));
      results.mContactUpdateServer = Integer.parseInt(reply.getProperty("updated", "0"));
      results.mContactDeleteServer = Integer.parseInt(reply.getProperty("deleted", "0"));

      showProgress(texts.getDatabaseUpdateText(), 80);
      // Versions come from the content that was sent, so the next sync sends these contacts again
      // only if they change.
      for (Map.Entry<String, Long> s : sent.entrySet())
      {
         db.setContactVersion(s.getValue(), s.getKey(), version(phone.get(s.getValue())));
      }
      // byUid maps server uids back to local raw contact ids for the server's changes. In the same
      // pass, entries for contacts deleted on the phone are dropped from the database.
      Map<String, Long> byUid = new HashMap<String, Long>();
      for (Map.Entry<Long, String[]> known : synced.entrySet())
      {
         if (!phone.containsKey(known.getKey()))
         {
            db.deleteContactVersion(known.getKey());
         }
         else
         {
            byUid.put(known.getValue()[0], known.getKey());
         }
      }
      // Each "change.N" value is either a uid alone, for a deletion, or a uid, a newline, then the
      // contact's lines. Example: "u1" deletes the local contact with uid u1 if there is one, and
      // "u1\nAnn\n555" replaces its name and numbers with Ann and 555.
      int count = Integer.parseInt(reply.getProperty("count", "0"));
      for (int i = 0; i < count; i++)
      {
         String change = reply.getProperty("change." + i);
         int split = change.indexOf('\n');
         String uid = split < 0 ? change : change.substring(0, split);
         Long local = byUid.get(uid);
         if (split < 0)
         {
            if (local != null)
            {
               // A deletion for a uid this phone does not know is ignored.
               getContentResolver().delete(ContentUris.withAppendedId(RawContacts.CONTENT_URI, local), null, null);
               db.deleteContactVersion(local);
               results.mContactDeleteClient++;
            }
            continue;
         }
         String content = change.substring(split + 1);
         ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
         if (local != null)
         {
            // An update removes only the name and phone rows of the existing raw contact, then
            // inserts the new ones. Its other data rows stay in place.
            ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
                  .withSelection(Data.RAW_CONTACT_ID + " = ? AND " + Data.MIMETYPE + " IN (?, ?)", new String[] {
                        String.valueOf(local), StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE}).build());
            results.mContactUpdateClient++;
         }
         else
         {
            // A new contact is created with no account. The data inserts below point at it through
            // back reference 0, the result of this first operation.
            ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                  .withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
            results.mContactCreateClient++;
         }
         String[] lines = content.split("\n", -1);
         for (int line = 0; line < lines.length; line++)
         {
            ContentProviderOperation.Builder data = ContentProviderOperation.newInsert(Data.CONTENT_URI);
            if (local != null)
            {
               data.withValue(Data.RAW_CONTACT_ID, local);
            }
            else
            {
               data.withValueBackReference(Data.RAW_CONTACT_ID, 0);
            }
            if (line == 0)
            {
               data.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, lines[0]);
            }
            else
            {
               data.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, lines[line])
                     .withValue(Phone.TYPE, Phone.TYPE_MOBILE);
            }
            ops.add(data.build());
         }
         // For a new contact, done[0] holds the uri of the inserted raw contact, and its id is
         // recorded with the uid.
         android.content.ContentProviderResult[] done = getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
         db.setContactVersion(local != null ? local : ContentUris.parseId(done[0].uri), uid, version(content));
      }
      // The new hash is stored only after every change is applied, so an exception earlier leaves
      // the old hash for the next sync.
      db.setHash(reply.getProperty("hash", ""));
      // Counted by reading the contacts again, so the total includes the server's additions and
      // deletions.
      results.mTotalNumContacts = readContacts().size();
      if (reply.getProperty("subLevel") != null)
      {
         prefs.setSubLevel(Long.parseLong(reply.getProperty("subLevel")));
         getFeaturesManager(this).applyFeatures();
      }
      showProgress(texts.getCompletedText(), 100);
      return results;
   }

   private void checkCancelled() throws SyncStop
   {
      if (s_cancelled)
      {
         throw new SyncStop(STATUS_CANCELLED, null);
      }
   }

   /** Phone contact id to its name and numbers, one per line, name first. */
   private Map<Long, String> readContacts()
   {
      // LinkedHashMap keeps contacts in the order their first data row appears by _ID.
      Map<Long, String> contacts = new LinkedHashMap<Long, String>();
      Map<Long, ArrayList<String>> numbers = new HashMap<Long, ArrayList<String>>();
      Cursor c = getContentResolver().query(Data.CONTENT_URI,
            new String[] {Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1}, Data.MIMETYPE + " IN (?, ?)",
            new String[] {StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE}, Data._ID);
      while (c.moveToNext())
      {
         long id = c.getLong(0);
         // The first row for an id starts an empty name and an empty number list, so a contact
         // with numbers but no name row still gets an empty first line.
         if (!numbers.containsKey(id))
         {
            numbers.put(id, new ArrayList<String>());
            contacts.put(id, "");
         }
         if (StructuredName.CONTENT_ITEM_TYPE.equals(c.getString(1)))
         {
            contacts.put(id, c.getString(2));
         }
         else
         {
            numbers.get(id).add(c.getString(2));
         }
      }
      c.close();
      // Example: a contact named Ann with number rows 555 and 666 becomes "Ann\n555\n666".
      // setValue replaces the value in place during iteration, which the map allows.
      for (Map.Entry<Long, String> contact : contacts.entrySet())
      {
         ArrayList<String> lines = new ArrayList<String>(numbers.get(contact.getKey()));
         lines.add(0, contact.getValue());
         contact.setValue(TextUtils.join("\n", lines));
      }
      return contacts;
   }

   private static String version(String content)
   {
      // Any change to the name, to a number, or to the order of the numbers changes the joined
      // text that is hashed here.
      return Integer.toHexString(content.hashCode());
   }

   private void showProgress(String text, int percent)
   {
      RemoteViews view = new RemoteViews(getPackageName(), getNotificationLayout());
      view.setTextViewText(getRemoteViewTextId(), text);
      view.setProgressBar(getRemoteViewProgressBarId(), 100, percent, false);
      Notification notification = new Notification();
      notification.icon = getNotificationIcon();
      notification.contentView = view;
      notification.contentIntent = PendingIntent.getActivity(this, 0,
            new Intent(this, getSyncActivity()).putExtra(EXTRA_RUNNING, true), 0);
      // Below 100 percent the notification is ongoing, so it cannot be swiped away while the sync
      // runs. The final one at 100 can be dismissed.
      if (percent < 100)
      {
         notification.flags |= Notification.FLAG_ONGOING_EVENT;
      }
      ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
   }
}
