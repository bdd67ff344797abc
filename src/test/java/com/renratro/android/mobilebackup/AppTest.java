/*
 * Base for the app's Robolectric tests. Before each test it starts a BackupServer on port 0, boots
 * the Device with the number in +1 form and points the app's server URL at that server's port.
 * After each test it stops the server. Helpers add and read contacts through the contacts
 * provider. Others drive screens by clicking a view, then calling Device.run(0) to get the
 * activity that follows.
 */
package com.renratro.android.mobilebackup;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.TextView;

import com.renratro.android.bangles.common.activity.BaseMainActivity;
import com.renratro.android.bangles.common.utils.AppStateUtils;
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.common.ServerClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.BackupServer;
import standin.Device;

/** Shared setup: the server stand-in in-process, the device's part, and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The number that the phone gives, as the app keeps it. */
    protected static final String PHONE = "5551230001";
    protected static BackupServer server;
    protected Application app;
    protected ApplicationPreferences prefs;

    @After public void stopServer() { server.stop(); }

    @Before public void boot() throws Exception {
        server = new BackupServer(0);
        Device.boot("+1" + PHONE);
        app = Device.app();
        prefs = new ApplicationPreferences(app);
        // The trailing slash matters because ServerClient appends the call path directly.
        prefs.setServerUrl("http://localhost:" + server.getPort() + "/");
    }

    /** What sign-up leaves: an account on the server and in the settings, this phone's ids kept. */
    protected void signedUp(String phone, String pin) {
        // Creates the account with create=true straight through ServerClient, skipping the sign-up
        // screens; the reply is not checked.
        new ServerClient(app).call("login", "phone", phone, "pin", pin, "create", "true");
        prefs.setPhoneNumber(phone);
        prefs.setPin(pin);
        prefs.setSubLevel(1L);
        AppStateUtils.requiresSilentProvision(app, BaseMainActivity.getDeviceId(app));
    }

    /**
     * Inserts a raw contact of the given account type, then one name row and one phone row per
     * number. It returns the raw contact id that phoneData prints.
     */
    protected long addContact(String accountType, String name, String... numbers) {
        ContentValues raw = new ContentValues();
        raw.put(RawContacts.ACCOUNT_TYPE, accountType);
        long id = ContentUris.parseId(app.getContentResolver().insert(RawContacts.CONTENT_URI, raw));
        addData(id, StructuredName.CONTENT_ITEM_TYPE, name);
        for (String number : numbers) {
            addData(id, Phone.CONTENT_ITEM_TYPE, number);
        }
        return id;
    }

    protected void addData(long rawContactId, String mimeType, String value) {
        ContentValues data = new ContentValues();
        data.put(Data.RAW_CONTACT_ID, rawContactId);
        data.put(Data.MIMETYPE, mimeType);
        data.put(Data.DATA1, value);
        app.getContentResolver().insert(Data.CONTENT_URI, data);
    }

    /** The phone's contact data, one "raw id: value" a row. */
    protected List<String> phoneData() {
        List<String> rows = new ArrayList<>();
        // Sorted by data row id, so rows come in insertion order and tests can compare whole
        // lists.
        Cursor c = app.getContentResolver().query(Data.CONTENT_URI, new String[] {Data.RAW_CONTACT_ID, Data.DATA1},
                null, null, Data._ID);
        while (c.moveToNext()) {
            rows.add(c.getLong(0) + ": " + c.getString(1));
        }
        c.close();
        return rows;
    }

    protected static Activity run() throws Exception { return Device.run(0); }

    protected static Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Returns what Device.run(0) gives after the click, which tests compare with a screen
        // class or with null.
        return run();
    }

    protected static Activity clickText(Activity activity, String text) throws Exception {
        ArrayList<android.view.View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // When several views hold the text, the last one found is clicked; no match throws
        // IndexOutOfBoundsException.
        views.get(views.size() - 1).performClick();
        return run();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /**
     * Formats a string resource with arguments, so assertions use the app's own wording.
     */
    protected String string(int id, Object... args) { return app.getString(id, args); }

    protected static List<android.content.Intent> outside() { return Device.s_outside; }

}
