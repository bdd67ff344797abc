/*
 * Sums up a finished backup. The SyncResults passed in the intent under EXTRA_RESULTS are handed
 * whole to each count formatter, one per text view, so the subclass picks the count each line
 * shows. The next backup time is read from ApplicationPreferences once, at creation. OK opens the
 * main menu and closes this screen.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renratro.android.bangles.common.service.BaseSyncService;
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.sync.domain.SyncResults;

/**
 * The counts of the backup that just ended and the next backup time; OK goes to the main menu.
 */
public abstract class BaseSyncResultActivity extends Activity
{
   protected abstract int getLayout();

   protected abstract Button getOkButton();

   protected abstract TextView getClientAddedTextView();

   protected abstract String getClientCreateCountText(Object... args);

   protected abstract String getClientDeleteCountText(Object... args);

   protected abstract TextView getClientDeletedTextView();

   protected abstract String getClientUpdateCountText(Object... args);

   protected abstract TextView getClientUpdatedTextView();

   protected abstract TextView getNextBackupTextView();

   protected abstract TextView getServerAddedTextView();

   protected abstract String getServerCreateCountText(Object... args);

   protected abstract String getServerDeleteCountText(Object... args);

   protected abstract TextView getServerDeletedTextView();

   protected abstract String getServerUpdateCountText(Object... args);

   protected abstract TextView getServerUpdatedTextView();

   protected abstract String getTotalSentCountText(Object... args);

   protected abstract TextView getTotalSentTextView();

   protected abstract String getNextSyncInfoNeverText();

   protected abstract String getNextSyncInfoText(Object... args);

   protected abstract Class<?> getMainMenuActivityClass();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      // Every formatter gets the whole results object rather than one number; the cast expects the
      // sender to have stored a SyncResults under this key.
      SyncResults results = (SyncResults) getIntent().getSerializableExtra(BaseSyncService.EXTRA_RESULTS);
      getTotalSentTextView().setText(getTotalSentCountText(results));
      getServerAddedTextView().setText(getServerCreateCountText(results));
      getServerUpdatedTextView().setText(getServerUpdateCountText(results));
      getServerDeletedTextView().setText(getServerDeleteCountText(results));
      getClientAddedTextView().setText(getClientCreateCountText(results));
      getClientUpdatedTextView().setText(getClientUpdateCountText(results));
      getClientDeletedTextView().setText(getClientDeleteCountText(results));
      long next = new ApplicationPreferences(this).getNextSyncTime();
      // A next time of 0 means no backup is scheduled and shows the never text; otherwise
      // formatTime renders the stored time.
      getNextBackupTextView().setText(
            next == 0 ? getNextSyncInfoNeverText() : getNextSyncInfoText(ApplicationPreferences.formatTime(next)));
      getOkButton().setOnClickListener(new View.OnClickListener()
      {
         public void onClick(View v)
         {
            // The menu is started anew because it finished itself when it opened the backup
            // screen, so it is not on the back stack.
            startActivity(new Intent(BaseSyncResultActivity.this, getMainMenuActivityClass()));
            finish();
         }
      });
   }
}
