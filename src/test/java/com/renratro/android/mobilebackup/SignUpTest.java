/*
 * Robolectric tests of the first start and sign-in against BackupServer. The splash leads to the
 * application flow, which signs a new phone up with a PIN and a security question, or signs a
 * known phone in with its PIN. The tests also cover where the first start lands in airplane mode,
 * without data, with another device identifier, with the server unreachable or with a stale stored
 * PIN. They also cover the input rules of the PIN and answer screens. Server-side results are read
 * from BackupServer accounts, and phone-side ones from prefs.
 */
package com.renratro.android.mobilebackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.renratro.android.common.ServerClient;
import com.renratro.android.mobilebackup.activity.ApplicationFlowActivity;
import com.renratro.android.mobilebackup.activity.ChangePinActivity;
import com.renratro.android.mobilebackup.activity.ChoosePinActivity;
import com.renratro.android.mobilebackup.activity.ErrorScreenActivity;
import com.renratro.android.mobilebackup.activity.InitialSetupActivity;
import com.renratro.android.mobilebackup.activity.LoginCompleteActivity;
import com.renratro.android.mobilebackup.activity.LoginPinActivity;
import com.renratro.android.mobilebackup.activity.MainActivity;
import com.renratro.android.mobilebackup.activity.MainMenuActivity;
import com.renratro.android.mobilebackup.activity.SecurityQuestionActivity;
import com.renratro.android.mobilebackup.uscc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import standin.BackupServer;
import standin.Device;

public class SignUpTest extends AppTest {
    @Test public void newPhoneSignsUpFromTheFirstStart() throws Exception {
        Device.launch(MainActivity.class);
        Activity flow = Device.run(2000);
        assertTrue(flow instanceof ApplicationFlowActivity);
        Activity pin = clickText(flow, string(R.string.app_flow_ok));
        // The PIN screen is expected to fill in the phone number by itself.
        assertEquals(PHONE, text(pin, R.id.edittext_phno));
        type(pin, R.id.edittext_pin, "1234");
        type(pin, R.id.edittext_confirm_pin, "1234");
        Activity question = click(pin, R.id.button_choosepin_ok);
        assertTrue(question instanceof SecurityQuestionActivity);
        type(question, R.id.security_question_answer_value, "Rex the dog");
        Activity done = click(question, R.id.security_question_ok);
        assertTrue(done instanceof LoginCompleteActivity);
        assertEquals(string(R.string.STRING_BACKUPCONFIRMATION), text(done, R.id.textview_confirm));
        // No question was picked, so the account must hold the first entry of the
        // security-question array.
        BackupServer.Account account = server.getAccount(PHONE);
        assertEquals("1234", account.pin);
        assertEquals(app.getResources().getStringArray(R.array.stringarray_security_questions)[0], account.question);
        assertEquals("Rex the dog", account.answer);
        assertEquals("1234", prefs.getPin());
    }

    @Test public void knownPhoneSignsInWithItsPinOnly() throws Exception {
        // The account is created directly through ServerClient with create set to true. The server
        // then knows the phone and answers the flow request with the login step only.
        new ServerClient(app).call("login", "phone", PHONE, "pin", "4321", "create", "true");
        Device.launch(ApplicationFlowActivity.class);
        Activity login = run();
        assertTrue(login instanceof LoginPinActivity);
        // An empty PIN only raises the warning toast. A wrong PIN is sent, and the server's 401
        // refusal is shown with its message and code.
        Activity error = click(login, R.id.button_choosepin_ok);
        assertEquals(string(R.string.STRING_PIN_WARNING), toast());
        type(login, R.id.edittext_pin, "9999");
        error = click(login, R.id.button_choosepin_ok);
        assertTrue(error instanceof ErrorScreenActivity);
        assertEquals("Authentication failed", text(error, R.id.textview_error_message));
        assertEquals(string(R.string.ERROR_CODE, 401), text(error, R.id.textview_error_code));
        // OK on the error screen is expected to return to the same login screen, so the PIN can be
        // typed again there.
        assertEquals(login, click(error, R.id.button_ok));
        type(login, R.id.edittext_pin, "4321");
        Activity done = click(login, R.id.button_choosepin_ok);
        assertEquals(string(R.string.STRING_WELCOMEBACK), text(done, R.id.textview_confirm));
    }

    @Test public void firstStartGoesWhereThePhoneStands() throws Exception {
        // Each start() launches MainActivity afresh, and the phone state set just before decides
        // the screen: airplane mode is tested first, then no active network.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        assertEquals(string(R.string.AIRPLANE_MODE_WARNING), text(start(), R.id.textview_error_message));
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        // The active network is kept so it can be put back before the later starts, which need the
        // server.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals(string(R.string.error_no_data), text(start(), R.id.textview_error_message));
        shadowOf(network).setActiveNetworkInfo(connected);
        signedUp(PHONE, "1234");
        assertTrue(start() instanceof MainMenuActivity);
        // A different device identifier is expected to make the known account sign in again with
        // the stored PIN and show welcome back. The identifier is set again before each later
        // start so each one takes that path.
        prefs.setDeviceIdentifier("another phone");
        assertEquals(string(R.string.STRING_WELCOMEBACK), text(start(), R.id.textview_confirm));
        prefs.setDeviceIdentifier("another phone");
        // With the URL pointing at a port where nothing listens, the start is expected to show
        // error code 503. Restoring the server's real port makes the next start succeed again.
        prefs.setServerUrl("http://localhost:1/");
        assertEquals(string(R.string.ERROR_CODE, 503), text(start(), R.id.textview_error_code));
        prefs.setServerUrl("http://localhost:" + server.getPort() + "/");
        assertEquals(string(R.string.STRING_WELCOMEBACK), text(start(), R.id.textview_confirm));
        prefs.setDeviceIdentifier("another phone");
        // A stored PIN of 0000 differs from the account's 1234, so the automatic sign-in is
        // refused with the authentication error. The start after that is expected to open the PIN
        // login, where 1234 succeeds.
        prefs.setPin("0000");
        assertEquals(string(R.string.ERROR_AUTHENTICATION), text(start(), R.id.textview_error_message));
        Activity login = start();
        assertTrue(login instanceof LoginPinActivity);
        type(login, R.id.edittext_pin, "1234");
        assertEquals(string(R.string.STRING_WELCOMEBACK), text(click(login, R.id.button_choosepin_ok), R.id.textview_confirm));
    }

    /**
     * Launches MainActivity and returns what Device.run(2000) reports afterwards: the screen that
     * the first start lands on.
     */
    private static Activity start() throws Exception {
        Device.launch(MainActivity.class);
        return Device.run(2000);
    }

    @Test public void initialSetupReachesTheServerThenOpensTheFlow() throws Exception {
        assertTrue(click(Device.launch(InitialSetupActivity.class), R.id.button_intro_next) instanceof ApplicationFlowActivity);
    }

    @Test public void pinMustBe4To16AndConfirmed() throws Exception {
        Activity pin = Device.launch(ChoosePinActivity.class);
        // Each row pairs a PIN with the toast expected when the confirmation is 1235. The 3-digit
        // and 17-digit PINs fail the 4 to 16 length rule before any match check. 1234 passes on
        // length and fails only on the mismatch. Every click must stay on the same screen, and
        // nothing may reach the server.
        for (Object[] entry : new Object[][] {{"123", R.string.STRING_PIN_WARNING},
                {"12345678901234567", R.string.STRING_PIN_WARNING}, {"1234", R.string.choose_pin_error_pin_dont_match}}) {
            type(pin, R.id.edittext_pin, (String) entry[0]);
            type(pin, R.id.edittext_confirm_pin, "1235");
            assertEquals(pin, click(pin, R.id.button_choosepin_ok));
            assertEquals(string((Integer) entry[1]), toast());
        }
        assertEquals(null, server.getAccount(PHONE));
    }

    @Test public void securityAnswerTakesLettersDigitsAndSpacesFrom4To42() throws Exception {
        signedUp(PHONE, "1234");
        Activity question = Device.launch(SecurityQuestionActivity.class);
        // A character outside letters, digits and spaces is expected to drop the whole input, so
        // ab-c leaves the field empty. abc has 3 characters, below the minimum of 4, so the
        // warning shows. 50 characters are cut to 42 by the field.
        type(question, R.id.security_question_answer_value, "ab-c");
        assertEquals("", text(question, R.id.security_question_answer_value));
        type(question, R.id.security_question_answer_value, "abc");
        click(question, R.id.security_question_ok);
        assertEquals(string(R.string.security_question_answer_warning), toast());
        type(question, R.id.security_question_answer_value, "x".repeat(50));
        assertEquals(42, text(question, R.id.security_question_answer_value).length());
        // Back finishes the screen without sending, so the server account still has no answer.
        click(question, R.id.security_question_back);
        assertTrue(question.isFinishing());
        assertEquals(null, server.getAccount(PHONE).answer);
    }

    /**
     * Each screen is set up and then given a landscape configuration change. assertSame requires
     * the controller to keep the same Activity, which holds only if the screen handles the change
     * itself instead of being recreated.
     */
    @Test public void pinScreensTurnWithoutStartingAgain() {
        for (Class<? extends Activity> screen : Arrays.asList(ChoosePinActivity.class, LoginPinActivity.class,
                SecurityQuestionActivity.class, ChangePinActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Activity before = controller.get();
            Configuration turned = new Configuration(before.getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            assertSame(screen.getSimpleName(), before, controller.configurationChange(turned).get());
        }
    }

    /**
     * Asks for a flow name that the server does not know, so the server answers 404 and the flow
     * screen is expected to show its download error.
     */
    public static class OtherFlowActivity extends ApplicationFlowActivity {
        @Override protected String getApplicationFlowName() { return "NoSuchFlow"; }
    }

    @Test public void flowTheServerDoesNotHaveSaysSo() throws Exception {
        Device.launch(OtherFlowActivity.class);
        assertTrue(Device.texts(run()).contains(string(R.string.app_flow_download_error)));
    }
}
