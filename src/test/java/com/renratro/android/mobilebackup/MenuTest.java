/*
 * Robolectric tests that drive the main menu, settings, auto-backup schedule, subscription
 * switches, about screen and cloud-contacts restore screen through their buttons. They check the
 * screens, texts, toasts, alarms and outside intents that result. Each test sets its starting
 * state through AppTest's signedUp and prefs, launches a screen with Device, and picks up what
 * opened with click or run. Device.boot splits some tests into two phases. The weekly-schedule
 * test also checks that the alarm it sets is set again after a sync and is kept after a boot
 * broadcast.
 */
package com.renratro.android.mobilebackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.common.AutoSyncFrequency;
import com.renratro.android.mobilebackup.activity.*;
import com.renratro.android.mobilebackup.receiver.AlarmReceiver;
import com.renratro.android.mobilebackup.service.SyncService;
import com.renratro.android.mobilebackup.uscc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import standin.Device;

public class MenuTest extends AppTest {
    @Test public void mainMenuOpensEachScreen() throws Exception {
        // The menu needs a signed-up account. The last sync time is set before launch so the
        // last-sync line has a value, while no schedule exists yet for the next-sync line.
        signedUp(PHONE, "1234");
        prefs.setLastSyncTime(1000000L);
        Activity menu = Device.launch(MainMenuActivity.class);
        // buttons and labels are parallel arrays: index i pairs a button id with the label it must
        // show, so both need the same order and length.
        int[] buttons = {R.id.button_backup, R.id.button_settings, R.id.button_help, R.id.button_about, R.id.button_exit};
        int[] labels = {R.string.STRING_BACKUP, R.string.STRING_SETUP, R.string.STRING_HELP_TITLE, R.string.STRING_ABOUT, R.string.STRING_EXIT};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(string(labels[i]), text(menu, buttons[i]));
        }
        // The expected text formats the same time that was set above with
        // ApplicationPreferences.formatTime, so it follows that formatting rather than a fixed
        // string.
        assertEquals(string(R.string.STRING_LAST_SYNC_INFO, ApplicationPreferences.formatTime(1000000L)),
                text(menu, R.id.textview_lastbackupinfo));
        // No auto-backup has been scheduled in this test, so the next-sync line is expected to
        // read the never text.
        assertEquals(string(R.string.STRING_NEXT_SYNC_INFO_NEVER), text(menu, R.id.textview_nextbackupinfo));
        assertTrue(click(menu, R.id.button_settings) instanceof SettingsActivity);
        assertTrue(Device.texts(click(menu, R.id.button_help)).contains(string(R.string.STRING_HELP_MAINMENU)));
        assertTrue(click(menu, R.id.button_about) instanceof AboutActivity);
        // The long click on About is expected to open the secret menu, which is picked up with
        // run() rather than returned by click.
        menu.findViewById(R.id.button_about).performLongClick();
        assertTrue(run() instanceof SecretMenuActivity);
        assertTrue(click(menu, R.id.button_backup) instanceof SyncResultActivity);
        // Exit is expected to open nothing new; the only check is that the menu itself is
        // finishing.
        click(menu, R.id.button_exit);
        assertTrue(menu.isFinishing());
        Device.boot("+1" + PHONE);
        // With the restore-instruction flag set, launching the main menu is expected to pass on to
        // CloudContactsRestoreActivity.
        prefs.setCloudContactsRestoreInstruction(true);
        Device.launch(MainMenuActivity.class);
        Activity restore = run();
        assertTrue(restore instanceof CloudContactsRestoreActivity);
        // The third restore button leads back to a menu whose exit button opens nothing, so the
        // nested click is expected to yield null.
        assertEquals(null, click(click(restore, R.id.button_restore_3), R.id.button_exit));
    }

    @Test public void settingsOpensItsScreensAndSpanishChangesTheLabels() throws Exception {
        signedUp(PHONE, "1234");
        Activity settings = Device.launch(SettingsActivity.class);
        assertTrue(click(settings, R.id.button_accountinfo) instanceof AccountInfoActivity);
        assertTrue(click(settings, R.id.button_autobackup) instanceof AutosyncDetailsActivity);
        assertTrue(click(settings, R.id.button_changepin) instanceof ChangePinActivity);
        assertTrue(Device.texts(click(settings, R.id.button_settings_help)).contains(string(R.string.STRING_HELP_SETTINGS)));
        Device.boot("+1" + PHONE);
        settings = Device.launch(SettingsActivity.class);
        Activity language = click(settings, R.id.button_language);
        // The second list item (index 1) is the one expected to switch to Spanish. The settings
        // screen then comes back to the front with a confirmation toast, and its labels change at
        // once, at text size 19 within 0.01.
        shadowOf((ListView) language.findViewById(android.R.id.list)).performItemClick(1);
        assertEquals(settings, run());
        assertEquals("Idioma cambiado.", toast());
        assertEquals("Cambiar PIN", text(settings, R.id.button_changepin));
        assertEquals(19f, ((TextView) settings.findViewById(R.id.button_changepin)).getTextSize(), 0.01f);
        // Screens launched afterwards are checked too, so the language choice has to outlast the
        // settings screen.
        assertEquals("Respaldo", text(Device.launch(MainMenuActivity.class), R.id.button_backup));
        assertTrue(text(Device.launch(AccountInfoActivity.class), R.id.textview_phonenumber).startsWith("Número de teléfono:"));
    }

    @Test public void weeklyTuesday10PmBackupIsScheduledShownAndRun() throws Exception {
        signedUp(PHONE, "1234");
        // The spinner selections are positions, not values. The test expects frequency position 2,
        // day position 2 and time position 22 to mean weekly, Tuesday and 22:00, as the alarm
        // checks below require.
        Activity schedule = Device.launch(AutosyncDetailsActivity.class);
        ((Spinner) schedule.findViewById(R.id.spinner_freq)).setSelection(2);
        ((Spinner) schedule.findViewById(R.id.spinner_chooseday)).setSelection(2);
        ((Spinner) schedule.findViewById(R.id.spinner_backuptime)).setSelection(22);
        // run() is called before the visibility checks so the spinner selections have been
        // handled. Weekly shows the day spinner and hides the date spinner.
        run();
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.spinner_chooseday).getVisibility());
        assertEquals(View.GONE, schedule.findViewById(R.id.spinner_choosedate).getVisibility());
        click(schedule, R.id.button_autobackup_save);
        assertEquals(string(R.string.STRING_AUTO_SYNC_SAVED), toast());
        // The expected trigger is computed from the current clock with the same getNextTime call,
        // so the test does not depend on the day it runs.
        long next = AutoSyncFrequency.WEEKLY.getNextTime(System.currentTimeMillis(), Calendar.TUESDAY, 1, 22);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(next, alarms.peekNextScheduledAlarm().triggerAtTime);
        // Turning the trigger back into a Calendar checks the weekday and hour on their own, apart
        // from getNextTime.
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(next);
        assertEquals(Calendar.TUESDAY, when.get(Calendar.DAY_OF_WEEK));
        assertEquals(22, when.get(Calendar.HOUR_OF_DAY));
        String nextText = string(R.string.STRING_NEXT_SYNC_INFO, ApplicationPreferences.formatTime(next));
        Activity account = Device.launch(AccountInfoActivity.class);
        assertEquals(nextText, text(account, R.id.textview_nextbackup));
        // The phone line is the STRING_PHNO label, a space, then PHONE. No sync has run yet, so
        // the last-backup line reads never.
        assertEquals(string(R.string.STRING_PHNO) + " " + PHONE, text(account, R.id.textview_phonenumber));
        assertEquals(string(R.string.STRING_LAST_SYNC_INFO_NEVER), text(account, R.id.textview_lastbackup));
        assertEquals(nextText, text(Device.launch(MainMenuActivity.class), R.id.textview_nextbackupinfo));

        addContact(null, "Ann", "5550001");
        // Sending the alarm's PendingIntent is expected to run a sync that uploads the one contact
        // added above. getNextScheduledAlarm removes that alarm from the shadow's list, so the
        // check below passes only if the sync set the alarm again. It lands on the same time
        // because the clock is still before next.
        alarms.getNextScheduledAlarm().operation.send();
        assertTrue(run() instanceof SyncResultActivity);
        assertEquals(1, server.getAccount(PHONE).contacts.size());
        assertEquals(next, alarms.getNextScheduledAlarm().triggerAtTime);

        // A boot-completed broadcast must leave the alarm at the same time; peekNextScheduledAlarm
        // reads it without removing it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        run();
        assertEquals(next, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test public void featuresOfTheSubscriptionLevelAreOnTheOthersOff() throws Exception {
        signedUp(PHONE, "1234");
        // Subscription level 0 is expected to disable SyncService as a component when the main
        // menu launches, and level 1 to enable it again.
        prefs.setSubLevel(0L);
        Device.launch(MainMenuActivity.class);
        PackageManager packages = app.getPackageManager();
        ComponentName sync = new ComponentName(app, SyncService.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(sync));
        // At level 0 an alarm broadcast is expected to start no activity. Idling the main looper
        // lets the receiver run before that check.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        prefs.setSubLevel(1L);
        Device.launch(MainMenuActivity.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(sync));
    }

    @Test public void aboutShowsTheVersionAndOpensTheSiteAndUpgrade() throws Exception {
        Activity about = Device.launch(AboutActivity.class);
        // The version label is expected to end in 1.0. outside() is read by index in click order:
        // 0 is the site link and 1 the upgrade download, which carries the version as a parameter.
        assertEquals(string(R.string.STRING_VERSION) + " 1.0", text(about, R.id.textview_version));
        click(about, R.id.textview_about_url);
        assertEquals(Uri.parse(string(R.string.STRING_ABOUT_URL_TO_GO)), outside().get(0).getData());
        click(about, R.id.button_upgrade);
        assertEquals("http://localhost:8686/download?version=1.0", outside().get(1).getDataString());
    }

    @Test public void cloudContactsRestoreOpensSyncSettingsInstructionsAndMenu() throws Exception {
        // This URL is the prefix of the second button's link, to which the page name from
        // resources is appended.
        prefs.setCloudContactsInstructionUrl("http://localhost/help/");
        prefs.setCloudContactsRestoreInstruction(true);
        Activity restore = Device.launch(CloudContactsRestoreActivity.class);
        click(restore, R.id.button_restore_1);
        assertEquals(Settings.ACTION_SYNC_SETTINGS, outside().get(0).getAction());
        click(restore, R.id.button_restore_2);
        assertEquals("http://localhost/help/" + string(R.string.cloud_contact_restore_instruction_page),
                outside().get(1).getDataString());
        // The sign-up happens only after the first two buttons, so those are expected to work
        // without an account. The third button is expected to open the main menu and clear the
        // restore flag.
        signedUp(PHONE, "1234");
        assertTrue(click(restore, R.id.button_restore_3) instanceof MainMenuActivity);
        assertEquals(false, prefs.getCloudContactsRestoreInstruction());
    }
}
