/*
 * Runs right after sign-in. onCreate applies the account's features through the subclass's
 * features manager, schedules the next automatic sync, and shows a text that depends on whether
 * the account is new. One listener serves all three buttons: the sync-yes button opens the sync
 * screen with the content to sync, any other opens the main menu, and this screen then finishes.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renratro.android.bangles.common.features.BaseFeaturesManager;
import com.renratro.android.bangles.common.receiver.BaseAlarmReceiver;
import com.renratro.android.common.ApplicationPreferences;

/**
 * After sign-in: applies the subscription's features and asks whether to back up now.
 */
public abstract class BaseLoginCompleteActivity extends Activity
{
   /** On the intent that opens the sync screen: what to sync. */
   public static final String EXTRA_SYNC_CONTENT = "syncContent";

   protected abstract int getLayout();

   protected abstract TextView getConfirmationTextView();

   protected abstract Button getMainMenuButton();

   protected abstract Button getSyncNoButton();

   protected abstract Button getSyncYesButton();

   protected abstract int getNewUserTextId();

   protected abstract int getReturnUserTextId();

   protected abstract int getMainMenuButtonId();

   protected abstract int getSyncNoButtonId();

   protected abstract int getSyncYesButtonId();

   protected abstract Class<?> getErrorScreenActivityClass();

   protected abstract Class<?> getMainMenuActivityClass();

   protected abstract Class<?> getSyncActivityClass();

   protected abstract int getSyncContent();

   protected abstract Class<?> getAlarmReceiverClass();

   protected abstract Class<?> getPropertyExchangeSyncService();

   protected abstract BaseFeaturesManager getFeaturesManager(Context context);

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      // Runs on every creation of this screen, so a recreated screen applies the features and
      // schedules the sync again.
      getFeaturesManager(this).applyFeatures();
      BaseAlarmReceiver.scheduleNextSync(this, getAlarmReceiverClass());
      getConfirmationTextView().setText(
            new ApplicationPreferences(this).isNewAccount() ? getNewUserTextId() : getReturnUserTextId());
      View.OnClickListener listener = new View.OnClickListener()
      {
         public void onClick(View v)
         {
            // Buttons are told apart by view id, so getSyncYesButtonId must match the id of the
            // view that getSyncYesButton returns.
            if (v.getId() == getSyncYesButtonId())
            {
               startActivity(new Intent(BaseLoginCompleteActivity.this, getSyncActivityClass())
                     .putExtra(EXTRA_SYNC_CONTENT, getSyncContent()));
            }
            else
            {
               startActivity(new Intent(BaseLoginCompleteActivity.this, getMainMenuActivityClass()));
            }
            // Finishes either way, so Back from the next screen does not return here.
            finish();
         }
      };
      for (Button button : new Button[] {getSyncYesButton(), getSyncNoButton(), getMainMenuButton()})
      {
         // A null button is skipped, so a layout may leave out any of the three.
         if (button != null)
         {
            button.setOnClickListener(listener);
         }
      }
   }
}
