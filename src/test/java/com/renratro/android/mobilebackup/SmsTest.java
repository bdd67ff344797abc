/*
 * Robolectric tests of SMS remote commands. sms() broadcasts a built PDU as a received text. The
 * tests check that SYNC and WIPE with the right PIN back up contacts, wipe phone data, reset the
 * PIN and send acks to BackupServer, while other texts and wrong PINs change nothing. parseCommand
 * is also tested directly, and a last test covers the secret menu's buttons.
 */
package com.renratro.android.mobilebackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renratro.android.bangles.common.service.BaseSmsProcessorService;
import com.renratro.android.mobilebackup.activity.DisplayPropertiesActivity;
import com.renratro.android.mobilebackup.activity.MainActivity;
import com.renratro.android.mobilebackup.activity.SecretMenuActivity;
import com.renratro.android.mobilebackup.activity.SyncResultActivity;
import com.renratro.android.mobilebackup.uscc.R;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.Device;

public class SmsTest extends AppTest {
    /** An SMS-DELIVER PDU from 5559990000 with body in UCS-2. */
    private Activity sms(String body) throws Exception {
        // The body is encoded as UTF-16 big-endian to match the UCS-2 body. The header's last byte
        // holds the body length in bytes, so a body must stay within 127 characters to fit.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        byte[] head = {0, 4, 10, (byte) 0x81, 0x55, (byte) 0x95, (byte) 0x99, 0, 0, 0, 8, 0x62, 0x21, 0x61, 1, 0, 0, 0,
                (byte) text.length};
        // copyOf extends head with zeros to the full length, and arraycopy then fills that tail
        // with the body.
        byte[] pdu = Arrays.copyOf(head, head.length + text.length);
        System.arraycopy(text, 0, pdu, head.length, text.length);
        // The PDU goes in the pdus extra of an SMS_RECEIVED broadcast, and run() returns whatever
        // screen the command opened, if any.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu}));
        return run();
    }

    @Test public void syncCommandBacksUpAndIsAcked() throws Exception {
        signedUp(PHONE, "1234");
        addContact(null, "Ann", "5550001");
        assertTrue(sms("SYNC 1234") instanceof SyncResultActivity);
        assertEquals(1, server.getAccount(PHONE).contacts.size());
        assertEquals(Arrays.asList("SYNC started"), server.getAccount(PHONE).acks);
    }

    @Test public void wipeCommandBacksUpWipesAndResets() throws Exception {
        signedUp(PHONE, "1234");
        addContact(null, "Ann", "5550001");
        // Both contacts, with and without an account type, must be backed up before the wipe, and
        // the ack counts 2 deletions.
        addContact("com.google", "Gail", "5550002");
        sms("WIPE 1234");
        assertEquals(2, server.getAccount(PHONE).contacts.size());
        assertEquals(Arrays.asList(), phoneData());
        assertEquals(Arrays.asList("WIPE deleted 2"), server.getAccount(PHONE).acks);
        // The wipe also clears the PIN and turns on the restore instruction. MenuTest expects that
        // flag to send the next main-menu launch to the restore screen.
        assertNull(prefs.getPin());
        assertTrue(prefs.getCloudContactsRestoreInstruction());
    }

    @Test public void otherTextsAndWrongPinsDoNothing() throws Exception {
        signedUp(PHONE, "1234");
        addContact(null, "Ann", "5550001");
        sms("WIPE 0000");
        // phoneData() is counted as two entries per contact, so one contact is expected to survive
        // the WIPE with the wrong PIN.
        assertEquals(1, phoneData().size() / 2);
        assertEquals(0, server.getAccount(PHONE).contacts.size() + server.getAccount(PHONE).acks.size());
        // parseCommand ignores case and surrounding or repeated spaces. It gives null for a
        // missing PIN, extra words, an unknown command, an empty or null body, and whenever the
        // stored PIN is null.
        assertEquals("SYNC", BaseSmsProcessorService.parseCommand(" sync  1234 ", prefs));
        assertEquals("WIPE", BaseSmsProcessorService.parseCommand("Wipe 1234", prefs));
        for (String body : new String[] {"WIPE", "WIPE 1234 now", "LOCK 1234", "hello", "", null}) {
            assertNull(body, BaseSmsProcessorService.parseCommand(body, prefs));
        }
        prefs.setPin(null);
        assertNull(BaseSmsProcessorService.parseCommand("WIPE 1234", prefs));
    }

    @Test public void secretMenuButtonsDoTheirJobs() throws Exception {
        signedUp(PHONE, "1234");
        addContact(null, "Ann", "5550001");
        Activity menu = Device.launch(SecretMenuActivity.class);
        assertEquals("1.0", text(menu, R.id.tv_sourceversion));
        // After the address book is deleted, a backup from the main menu runs, so the log sent
        // next has an ended sync in it.
        click(menu, R.id.button_delAddBook);
        assertEquals(Arrays.asList(), phoneData());
        click(Device.launch(com.renratro.android.mobilebackup.activity.MainMenuActivity.class), R.id.button_backup);
        click(menu, R.id.button_sendLogs);
        Intent logs = outside().get(0);
        assertEquals(Intent.ACTION_SEND, logs.getAction());
        assertTrue(logs.getStringExtra(Intent.EXTRA_TEXT), logs.getStringExtra(Intent.EXTRA_TEXT).contains("Sync ended with status 0"));
        Activity properties = click(menu, R.id.button_properties);
        assertTrue(properties instanceof DisplayPropertiesActivity);
        // The properties screen lists settings as name = value lines.
        assertTrue(Device.texts(properties).contains("serverUrl = http://localhost:" + server.getPort() + "/"));
        assertTrue(Device.texts(properties).contains("downloadUrl = http://localhost:8686/download"));
        assertTrue(click(menu, R.id.button_reset) instanceof MainActivity);
        assertNull(prefs.getPin());
    }
}
