/*
 * Runs backups from the main menu and checks three things: the result screen's counts, the
 * contacts the server holds and the phone's contact data. The cases are first and repeat backups,
 * and a changed and a deleted contact. Others are a restore to an empty phone, a server-side
 * update kept on a contact with other data, a reset that sends everything again, an unreachable
 * server, and cancelling.
 */
package com.renratro.android.mobilebackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renratro.android.bangles.common.service.BaseSyncService;
import com.renratro.android.bangles.common.utils.AppStateUtils;
import com.renratro.android.common.ServerClient;
import com.renratro.android.mobilebackup.activity.MainActivity;
import com.renratro.android.mobilebackup.activity.MainMenuActivity;
import com.renratro.android.mobilebackup.activity.SyncActivity;
import com.renratro.android.mobilebackup.activity.SyncFailedActivity;
import com.renratro.android.mobilebackup.activity.SyncResultActivity;
import com.renratro.android.mobilebackup.uscc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.Device;

public class BackupTest extends AppTest {
    private Activity backup() throws Exception {
        return click(Device.launch(MainMenuActivity.class), R.id.button_backup);
    }

    /**
     * counts come in screen order: server added, updated, deleted, then client added, updated,
     * deleted. total is the sent line.
     */
    private void assertCounts(Activity result, int total, int... counts) {
        assertEquals(string(R.string.CONTACTS_TOTAL_SENT, total), text(result, R.id.textview_total_sent));
        int[] ids = {R.id.textview_server_added, R.id.textview_server_updated, R.id.textview_server_deleted,
                R.id.textview_client_added, R.id.textview_client_updated, R.id.textview_client_deleted};
        int[] texts = {R.string.CONTACTS_SERVER_ADDED, R.string.CONTACTS_SERVER_UPDATED, R.string.CONTACTS_SERVER_DELETED,
                R.string.CONTACTS_CLIENT_ADDED, R.string.CONTACTS_CLIENT_UPDATED, R.string.CONTACTS_CLIENT_DELETED};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(string(texts[i], counts[i]), text(result, ids[i]));
        }
    }

    @Test public void onlyChangesTravelBothWays() throws Exception {
        signedUp(PHONE, "1234");
        addContact(null, "Ann", "5550001");
        long bob = addContact(null, "Bob", "5550002", "5550003");
        addContact(null, "Cy", "5550004");
        Activity result = backup();
        assertTrue(result instanceof SyncResultActivity);
        // Three new phone contacts give three server adds and a total of three.
        assertCounts(result, 3, 3, 0, 0, 0, 0, 0);
        assertEquals(string(R.string.STRING_NEXT_SYNC_INFO_NEVER), text(result, R.id.textview_next_backup));
        assertEquals(3, server.getAccount(PHONE).contacts.size());
        android.app.Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(string(R.string.COMPLETED_SYNC), ((TextView) done.contentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.notification_title)).getText().toString());
        Activity menu = click(result, R.id.button_result_ok);
        assertTrue(menu instanceof MainMenuActivity);
        assertEquals(null, click(menu, R.id.button_exit));
        // Nothing changed since the last backup, so every count is zero while the total stays
        // three.
        assertCounts(backup(), 3, 0, 0, 0, 0, 0, 0);

        ContentValues number = new ContentValues();
        number.put(Data.DATA1, "5550009");
        app.getContentResolver().update(Data.CONTENT_URI, number, Data.DATA1 + " = ?", new String[] {"5550001"});
        app.getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID + " = ?", new String[] {"" + bob});
        // Ann's new number is one server update and deleting Bob is one server delete. The server
        // keeps Ann as the name and then her numbers, one per line.
        assertCounts(backup(), 2, 0, 1, 1, 0, 0, 0);
        assertTrue(server.getAccount(PHONE).contacts.containsValue("Ann\n5550009"));
        assertEquals(2, server.getAccount(PHONE).contacts.size());

        newPhone();
        // An empty phone on the same account gets the two stored contacts as client adds, and Bob
        // does not come back.
        assertCounts(backup(), 2, 0, 0, 0, 2, 0, 0);
        String data = phoneData().toString();
        assertTrue(data, data.contains("Ann") && data.contains("5550009") && data.contains("Cy") && !data.contains("Bob"));
    }

    @Test public void anUpdateFromTheServerKeepsTheContactsOtherData() throws Exception {
        signedUp(PHONE, "1234");
        long ann = addContact(null, "Ann", "5550001");
        addData(ann, "vnd.android.cursor.item/email_v2", "ann@example.com");
        backup();
        // The account holds one contact, so the first key is Ann's uid.
        String uid = server.getAccount(PHONE).contacts.keySet().iterator().next();
        // A put of the uid, name and number lines changes Ann on the server only.
        new ServerClient(app).call("sync", "phone", PHONE, "pin", "1234", "put", uid + "\nAnn\n5550009");
        assertCounts(backup(), 1, 0, 0, 0, 0, 1, 0);
        // The email row stays under the same raw contact id while the name and number take their
        // new values.
        assertEquals(Arrays.asList(ann + ": ann@example.com", ann + ": Ann", ann + ": 5550009"), phoneData());
    }

    /** Another phone on the same account, or this one after a wipe and reset: an empty address book. */
    private void newPhone() {
        // After the reset the server URL is set again before signing up, as
        // resetSendsEveryContactAgain also does.
        Device.boot("+1" + PHONE);
        AppStateUtils.resetEverything(app);
        prefs.setServerUrl("http://localhost:" + server.getPort() + "/");
        signedUp(PHONE, "1234");
    }

    @Test public void resetSendsEveryContactAgain() throws Exception {
        signedUp(PHONE, "1234");
        addContact(null, "Ann", "5550001");
        backup();
        // The reset clears the PIN. The next backup then sends Ann as a server add again, so the
        // sync state went too.
        AppStateUtils.resetEverything(app);
        assertEquals(null, prefs.getPin());
        prefs.setServerUrl("http://localhost:" + server.getPort() + "/");
        signedUp(PHONE, "1234");
        assertEquals(string(R.string.CONTACTS_SERVER_ADDED, 1), text(backup(), R.id.textview_server_added));
    }

    @Test public void unreachableServerEndsInSyncFailed() throws Exception {
        signedUp(PHONE, "1234");
        // Nothing answers on localhost port 1, so the call reports ERROR_UNREACHABLE and the
        // failure screen shows code 503.
        prefs.setServerUrl("http://localhost:1/");
        Activity failed = backup();
        assertTrue(failed instanceof SyncFailedActivity);
        assertEquals(string(R.string.ERROR_CODE, 503), text(failed, R.id.textview_result));
        assertTrue(click(failed, R.id.button_result_ok) instanceof MainMenuActivity);
    }

    @Test public void cancelStopsTheBackupAndNoAccountGoesToTheStart() throws Exception {
        signedUp(PHONE, "1234");
        addContact(null, "Ann", "5550001");
        // Pressing the dialog's negative button returns to the menu with the cancelled toast, and
        // the server holds no contacts.
        Device.launch(SyncActivity.class);
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity menu = run();
        assertTrue(menu instanceof MainMenuActivity);
        assertEquals(string(R.string.CANCELLED_SYNC), toast());
        assertEquals(0, server.getAccount(PHONE).contacts.size());

        // The hook calls BaseSyncService.cancel while the server handles the sync, and the click
        // then leaves no screen.
        server.duringSync = BaseSyncService::cancel;
        assertEquals(null, click(menu, R.id.button_backup));
        server.duringSync = null;
        android.app.PendingIntent finished = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0).contentIntent;
        finished.send();
        assertEquals(null, run());
        // The next backup finds Ann already on the server, so the cancelled run had stored her;
        // her name and number are the phone's two rows.
        assertCounts(backup(), 1, 0, 0, 0, 0, 0, 0);
        assertEquals(1, server.getAccount(PHONE).contacts.size());
        assertEquals(2, phoneData().size());

        // Without a PIN the sync screen finishes at once and MainActivity follows.
        prefs.setPin(null);
        assertTrue(Device.launch(SyncActivity.class).isFinishing());
        assertTrue(run() instanceof MainActivity);
    }
}
