/*
 * Fills the account screen once from the stored preferences: the phone number, the last sync time
 * and the next sync time, each turned into text through the subclass's hooks.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.renratro.android.common.ApplicationPreferences;

/**
 * The account's phone number and its last and next backups.
 */
public abstract class BaseAccountInfoActivity extends Activity
{
   protected abstract TextView getEmailTextView();

   protected abstract TextView getLastBackupTextView();

   protected abstract String getLastSyncText(Object... args);

   protected abstract int getLayout();

   protected abstract String getNeverSyncText();

   protected abstract TextView getNextBackupTextView();

   protected abstract String getNextSyncText(Object... args);

   protected abstract String getPhoneNumberText(Object... args);

   protected abstract TextView getPhoneNumberTextView();

   protected abstract String getNextSyncNotConfigured();

   protected abstract String getEmailText(Object... args);

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      ApplicationPreferences prefs = new ApplicationPreferences(this);
      long last = prefs.getLastSyncTime();
      long next = prefs.getNextSyncTime();
      getPhoneNumberTextView().setText(getPhoneNumberText(prefs.getPhoneNumber()));
      // A stored time of 0 means no sync has happened yet. For example, last = 0 shows
      // getNeverSyncText(), while any other value is formatted by
      // ApplicationPreferences.formatTime and passed to getLastSyncText.
      getLastBackupTextView().setText(last == 0 ? getNeverSyncText() : getLastSyncText(ApplicationPreferences.formatTime(last)));
      // Likewise, a next time of 0 shows the not-configured text instead of a formatted time.
      getNextBackupTextView().setText(
            next == 0 ? getNextSyncNotConfigured() : getNextSyncText(ApplicationPreferences.formatTime(next)));
   }
}
