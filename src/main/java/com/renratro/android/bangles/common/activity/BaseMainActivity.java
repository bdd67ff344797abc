/*
 * Decides where the app goes after a splash. onCreate shows the splash layout and posts mStart on
 * the root view, which runs start after SPLASH_MILLIS unless onDestroy has removed it first. start
 * loads the config into mAppPrefs, then checks in this order: config error, airplane mode, missing
 * data network, missing account and a needed silent sign-in. Each case leads to an error screen,
 * the first-start activity, signInAgain or the return activity. signInAgain runs a ServerTask
 * login with the kept phone number and PIN; on failure it clears stored values so that the next
 * start tries again.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renratro.android.bangles.common.exception.ConfigurationException;
import com.renratro.android.bangles.common.receiver.BaseAlarmReceiver;
import com.renratro.android.bangles.common.utils.AppStateUtils;
import com.renratro.android.bangles.common.utils.NotificationData;
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.common.ServerClient;
import com.renratro.android.common.ServerTask;
import com.renratro.android.sync.resources.SyncResourceBundle;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's start: shows the splash, reads the config, then goes to the first-start flow, the
 * return screen, or signs in again on a phone whose ids changed.
 */
public abstract class BaseMainActivity extends Activity
{
   /**
    * Delay in milliseconds between showing the splash and running start: 1500 ms is one and a half
    * seconds.
    */
   private static final long SPLASH_MILLIS = 1500;

   /**
    * Created in onCreate before the delayed start is posted, so start and signInAgain can always
    * use it.
    */
   protected ApplicationPreferences mAppPrefs;

   /**
    * Kept as a field so that onDestroy can remove this very callback from the root view's queue; a
    * Runnable made anew at post time would leave no handle to cancel.
    */
   private final Runnable mStart = new Runnable()
   {
      public void run()
      {
         start();
      }
   };

   protected abstract Class<?> getInitialActivity();

   protected abstract Class<?> getReturnActivity();

   protected abstract int getSplashId();

   protected abstract InputStream getConfigResource();

   protected abstract String getProgressConnectingText();

   protected abstract String getProgressDoneText();

   protected abstract String getProgressInitialSetupStartText();

   protected abstract String getProgressMessage();

   protected abstract String getProgressTitle();

   protected abstract SyncResourceBundle getSyncResourceBundle();

   protected abstract int getRootViewId();

   protected abstract Class<?> getAlarmReceiver();

   protected abstract String getAuthenticationFailedText();

   protected abstract String getAirplaneModeErrorText();

   protected abstract Class<?> getLoginCompletedActivity();

   protected abstract Class<?> getErrorScreenActivityClass();

   protected abstract String getNoDataNetworkMessage();

   /** Whether the app goes on with no data network. */
   protected abstract boolean getThroughSetupWithoutNetwork();

   public abstract NotificationData getNotificationData(Context context);

   protected abstract Class<?> getBackupCompletedActivity();

   /** The phone's device id, or "" where the phone does not give it. */
   public static String getDeviceId(Context context)
   {
      try
      {
         // Both the cast chain and getDeviceId can throw, for instance a SecurityException without
         // the phone-state permission; any exception gives the empty string, as a null id does.
         String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
         return id == null ? "" : id;
      }
      catch (Exception e)
      {
         return "";
      }
   }

   /** Whether a data network is connected. */
   public static boolean hasDataNetwork(Context context)
   {
      // getActiveNetworkInfo gives null when no network is active, hence the null check before
      // isConnected.
      NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
            .getActiveNetworkInfo();
      return network != null && network.isConnected();
   }

   @Override
   protected void onCreate(Bundle icicle)
   {
      super.onCreate(icicle);
      mAppPrefs = new ApplicationPreferences(this);
      setContentView(getSplashId());
      // The view runs mStart on the main thread after 1.5 s, so start may touch the UI directly.
      findViewById(getRootViewId()).postDelayed(mStart, SPLASH_MILLIS);
   }

   /** A splash left before its time (Back, or a turn that makes a new one) starts nothing. */
   @Override
   protected void onDestroy()
   {
      findViewById(getRootViewId()).removeCallbacks(mStart);
      super.onDestroy();
   }

   private void start()
   {
      try
      {
         // The config must be loaded before the checks below, since later steps read mAppPrefs; a
         // failure shows the error screen with ERROR_NOT_FOUND and ends the splash.
         mAppPrefs.loadConfig(getConfigResource());
      }
      catch (ConfigurationException e)
      {
         ServerTask.showError(this, getErrorScreenActivityClass(), e.getMessage(), ServerClient.ERROR_NOT_FOUND);
         finish();
         return;
      }
      // Airplane mode is read from the system settings with 0 as the default, so a missing setting
      // counts as off; it is tested before the network so the user gets the more specific message.
      if (Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0)
      {
         ServerTask.showError(this, getErrorScreenActivityClass(), getAirplaneModeErrorText(), -1);
         finish();
      }
      else if (!hasDataNetwork(this) && !getThroughSetupWithoutNetwork())
      {
         // Reached only with no data network when the subclass does not allow going on without
         // one; with getThroughSetupWithoutNetwork true, an offline phone falls through to the
         // account checks.
         ServerTask.showError(this, getErrorScreenActivityClass(), getNoDataNetworkMessage(), -1);
         finish();
      }
      else if (!mAppPrefs.hasAccount())
      {
         // No stored account means a first start, so the initial activity leads the setup.
         startActivity(new Intent(this, getInitialActivity()));
         finish();
      }
      else if (AppStateUtils.requiresSilentProvision(this, getDeviceId(this)))
      {
         // No finish here: the splash stays behind the progress dialog until the task's onResult
         // finishes it.
         signInAgain();
      }
      else
      {
         // An account is present and no new sign-in is needed, so the usual return screen opens.
         startActivity(new Intent(this, getReturnActivity()));
         finish();
      }
   }

   /** Signs in with the kept phone number and PIN. */
   private void signInAgain()
   {
      // The progress dialog steps through the three texts from getProgressTexts; execute gets
      // "login" followed by phone, pin and create, each with its value.
      new ServerTask(this, ServerTask.newProgressDialog(this, getProgressTitle(), getProgressMessage()))
      {
         @Override
         protected String[] getProgressTexts()
         {
            return new String[] {getProgressConnectingText(), getProgressInitialSetupStartText(), getProgressDoneText()};
         }

         @Override
         protected void onResult(Properties reply, int status)
         {
            if (status == ServerClient.OK)
            {
               // On success the account is no longer new, the next sync is scheduled with the
               // subclass's alarm receiver, and the login-completed screen opens.
               mAppPrefs.setNewAccount(false);
               BaseAlarmReceiver.scheduleNextSync(BaseMainActivity.this, getAlarmReceiver());
               startActivity(new Intent(BaseMainActivity.this, getLoginCompletedActivity()));
            }
            else
            {
               mAppPrefs.setEndpointIdentifier(""); // the next start signs in again
               if (status == ServerClient.ERROR_AUTHENTICATION)
               {
                  mAppPrefs.setPin(null); // the next start leads to the flow's sign-in step
               }
               // An authentication failure shows the subclass's own text; any other status shows
               // the reply's "message" property, with the status passed as the code.
               showError(BaseMainActivity.this, getErrorScreenActivityClass(), status == ServerClient.ERROR_AUTHENTICATION
                     ? getAuthenticationFailedText() : reply.getProperty("message"), status);
            }
            // Runs on both outcomes, so the splash never stays behind the next screen.
            finish();
         }
      }.execute("login", "phone", mAppPrefs.getPhoneNumber(), "pin", mAppPrefs.getPin(), "create", "false");
   }
}
