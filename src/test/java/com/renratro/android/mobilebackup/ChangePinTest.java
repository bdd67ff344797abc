/*
 * Tests the PIN change screen against the server. A valid change updates both the server account
 * and the stored PIN. Every refused or failed try leaves both as they were. Each try types the old
 * and new PIN, presses OK, then reads the screen that follows and the latest toast.
 */
package com.renratro.android.mobilebackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.renratro.android.common.ServerClient;
import com.renratro.android.mobilebackup.activity.ChangePinActivity;
import com.renratro.android.mobilebackup.activity.ChangePinSuccessActivity;
import com.renratro.android.mobilebackup.activity.ErrorScreenActivity;
import com.renratro.android.mobilebackup.uscc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import standin.Device;

public class ChangePinTest extends AppTest {
    private Activity change(Activity screen, String oldPin, String newPin) throws Exception {
        type(screen, R.id.edittext_oldpin, oldPin);
        type(screen, R.id.edittext_newpin, newPin);
        return click(screen, R.id.button_changepin_ok);
    }

    /**
     * Unlike signedUp this passes create=false, and it returns the parsed status.
     */
    private int login(String pin) {
        return ServerClient.getStatus(new ServerClient(app).call("login", "phone", PHONE, "pin", pin, "create", "false"));
    }

    @Test public void newPinLogsInAndTheOldOneNoLonger() throws Exception {
        signedUp(PHONE, "1234");
        Activity success = change(Device.launch(ChangePinActivity.class), "1234", "5678");
        // The progress dialog shown during the call carries the please-wait text.
        assertEquals(string(R.string.STRING_PLEASEWAIT),
                ((ShadowProgressDialog) shadowOf(ShadowDialog.getLatestDialog())).getMessage().toString());
        assertTrue(success instanceof ChangePinSuccessActivity);
        assertEquals("5678", prefs.getPin());
        // Once changed, the old PIN gets ERROR_AUTHENTICATION from the server and the new one OK.
        assertEquals(ServerClient.ERROR_AUTHENTICATION, login("1234"));
        assertEquals(ServerClient.OK, login("5678"));
        click(success, R.id.button_ok);
        assertTrue(success.isFinishing());
    }

    @Test public void refusalsLeaveThePinAsItWas() throws Exception {
        signedUp(PHONE, "1234");
        Activity screen = Device.launch(ChangePinActivity.class);
        // Each case is old PIN, new PIN and the expected toast's resource name: too short, too
        // long, unchanged, and a wrong old PIN.
        String[][] cases = {{"1234", "12", "STRING_PIN_WARNING"}, {"1234", "12345678901234567", "STRING_PIN_WARNING"},
                {"1234", "1234", "PIN_SAME"}, {"9999", "5678", "PIN_INVALID"}};
        for (String[] refused : cases) {
            // A refusal keeps the same screen in front.
            assertEquals(screen, change(screen, refused[0], refused[1]));
            assertEquals(string(app.getResources().getIdentifier(refused[2], "string", app.getPackageName())), toast());
        }
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network the change shows the error_no_data toast.
        shadowOf(network).setActiveNetworkInfo(null);
        change(screen, "1234", "5678");
        assertEquals(string(R.string.error_no_data), toast());
        shadowOf(network).setActiveNetworkInfo(connected);
        // With the network back but nothing on port 1, the reply is ERROR_UNREACHABLE and the
        // error screen shows it as the code.
        prefs.setServerUrl("http://localhost:1/");
        Activity error = change(screen, "1234", "5678");
        assertTrue(error instanceof ErrorScreenActivity);
        assertEquals(string(R.string.ERROR_CODE, ServerClient.ERROR_UNREACHABLE), text(error, R.id.textview_error_code));
        // After all these tries both the server and the preferences still hold the original PIN.
        assertEquals("1234", server.getAccount(PHONE).pin);
        assertEquals("1234", prefs.getPin());
    }
}
