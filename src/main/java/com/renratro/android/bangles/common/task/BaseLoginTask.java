/*
 * Wraps the two account calls to the server in a ServerTask. login and saveSecurityQuestion each
 * pass a command and name/value pairs to execute, and onResult gets the parsed reply and its
 * status. mPhoneNumber tells the two apart: only login sets it, so a security-question save stores
 * nothing and only finishes the activity.
 */
package com.renratro.android.bangles.common.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.renratro.android.bangles.common.activity.BaseMainActivity;
import com.renratro.android.bangles.common.utils.AppStateUtils;
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.common.ServerClient;
import com.renratro.android.common.ServerTask;
import com.renratro.android.sync.resources.SyncResourceBundle;

import java.util.Properties;

/**
 * Signs in with a phone number and PIN, or keeps the security question of the account, on the
 * server. On success the activity finishes with RESULT_OK; a refusal opens the error screen with
 * the server's message and code.
 */
public abstract class BaseLoginTask extends ServerTask
{
   private String mPhoneNumber;
   private String mPin;

   public BaseLoginTask(Activity activity, ProgressDialog progressDialog)
   {
      super(activity, progressDialog);
   }

   protected abstract SyncResourceBundle getSyncResourceBundle(Context context);

   protected abstract Class<?> getErrorScreenActivityClass();

   protected abstract String getProgressDoneText(Context context);

   protected abstract String getProgressInitialSetupText(Context context);

   protected abstract String getProgressProcessingText(Context context);

   /** Whether an unknown phone number gets an account. */
   protected abstract boolean createAccount();

   protected abstract Class<?> getPropertyExchangeSyncService();

   protected abstract Class<?> getSetupCompleteClass();

   public void login(String phoneNumber, String pin)
   {
      mPhoneNumber = phoneNumber;
      mPin = pin;
      // The number and PIN are kept in fields, not in the preferences, until the server accepts
      // them in onResult.
      execute("login", "phone", phoneNumber, "pin", pin, "create", String.valueOf(createAccount()));
   }

   public void saveSecurityQuestion(String question, String answer)
   {
      ApplicationPreferences prefs = new ApplicationPreferences(mActivity);
      // Sends the stored account, so a login must have succeeded first.
      execute("securityQuestion", "phone", prefs.getPhoneNumber(), "pin", prefs.getPin(), "question", question,
            "answer", answer);
   }

   @Override
   protected String[] getProgressTexts()
   {
      // For a login, the first progress text is null. The initial-setup text is given only when
      // saving a security question.
      return new String[] {mPhoneNumber == null ? getProgressInitialSetupText(mActivity) : null,
            getProgressProcessingText(mActivity), getProgressDoneText(mActivity)};
   }

   @Override
   protected void onResult(Properties reply, int status)
   {
      // A failure stores nothing and does not finish the activity.
      if (status != ServerClient.OK)
      {
         showError(mActivity, getErrorScreenActivityClass(), reply.getProperty("message"), status);
         return;
      }
      if (mPhoneNumber != null)
      {
         ApplicationPreferences prefs = new ApplicationPreferences(mActivity);
         prefs.setPhoneNumber(mPhoneNumber);
         prefs.setPin(mPin);
         // Missing values read as false for newAccount and 0 for subLevel.
         prefs.setNewAccount(Boolean.parseBoolean(reply.getProperty("newAccount")));
         prefs.setSubLevel(Long.parseLong(reply.getProperty("subLevel", "0")));
         // Keeps this phone's ids, so the next start does not sign in again.
         AppStateUtils.requiresSilentProvision(mActivity, BaseMainActivity.getDeviceId(mActivity));
      }
      mActivity.setResult(Activity.RESULT_OK);
      mActivity.finish();
   }
}
