/*
 * Main menu whose buttons share one click listener that maps the clicked view's id to a target
 * activity; Exit only finishes. onCreate first applies the subscription features, so that disabled
 * components are switched off before any button can start them. It then wires the buttons and the
 * long press on About, and may hand over at once to the contact restore screen. onResume refreshes
 * the last and next backup lines from ApplicationPreferences each time the menu returns to the
 * front.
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
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.mobilebackup.activity.CloudContactsRestoreActivity;

/**
 * The main menu: Backup, Settings, Help, About and Exit, with the last and next backup times. A long
 * press on About opens the secret menu.
 */
public abstract class BaseMainMenuActivity extends Activity
{
   protected abstract Class<?> getAboutActivityClass();

   protected abstract Button getAboutButton();

   protected abstract int getAboutButtonId();

   protected abstract Button getBackupButton();

   protected abstract int getBackupButtonId();

   protected abstract Button getExitButton();

   protected abstract int getExitButtonId();

   protected abstract Class<?> getGPSSettingsActivityClass();

   protected abstract Class<?> getHelpActivityClass();

   protected abstract Button getHelpButton();

   protected abstract int getHelpButtonId();

   protected abstract TextView getLastBackupInfoTextView();

   protected abstract String getLastSyncInfoNeverText();

   protected abstract String getLastSyncInfoText(Object... args);

   protected abstract int getLayout();

   protected abstract TextView getNextBackupTextView();

   protected abstract Class<?> getSecretMenuActivityClass();

   protected abstract Class<?> getSettingsActivityClass();

   protected abstract Button getSettingsButton();

   protected abstract int getSettingsButtonId();

   protected abstract Class<?> getSyncActivityClass();

   protected abstract String getNextSyncInfoNeverText();

   protected abstract String getNextSyncInfoText(Object... args);

   protected abstract int noDataOptionsSelectedTextID();

   protected abstract String getMountWarningText();

   protected abstract BaseFeaturesManager getFeaturesManager(Context context);

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      // Applied each time the menu is created, so a change of subscription level takes effect when
      // the menu next opens.
      getFeaturesManager(this).applyFeatures();
      View.OnClickListener listener = new View.OnClickListener()
      {
         public void onClick(View v)
         {
            int id = v.getId();
            if (id == getExitButtonId())
            {
               finish();
               return;
            }
            // Any id that is not Backup, Settings or Help falls to About, since Exit returned
            // above; e.g. the Help button's id gives getHelpActivityClass.
            Class<?> target = id == getBackupButtonId() ? getSyncActivityClass()
                  : id == getSettingsButtonId() ? getSettingsActivityClass()
                  : id == getHelpButtonId() ? getHelpActivityClass() : getAboutActivityClass();
            startActivity(new Intent(BaseMainMenuActivity.this, target));
            // Compares the Class objects by reference; only the backup screen replaces the menu,
            // while the others stack on it so that Back returns here.
            if (target == getSyncActivityClass())
            {
               finish(); // the backup's end opens the menu again
            }
         }
      };
      for (Button button : new Button[] {getBackupButton(), getSettingsButton(), getHelpButton(), getAboutButton(),
            getExitButton()})
      {
         button.setOnClickListener(listener);
      }
      getAboutButton().setOnLongClickListener(new View.OnLongClickListener()
      {
         public boolean onLongClick(View v)
         {
            startActivity(new Intent(BaseMainMenuActivity.this, getSecretMenuActivityClass()));
            // Returning true consumes the long press, so the plain click on About does not also
            // fire.
            return true;
         }
      });
      ApplicationPreferences prefs = new ApplicationPreferences(this);
      // When the restore instruction flag is set, the restore screen replaces the menu right after
      // it is set up.
      if (prefs.getCloudContactsRestoreInstruction())
      {
         startActivity(new Intent(this, CloudContactsRestoreActivity.class));
         finish(); // its Main menu button opens the menu again
      }
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      ApplicationPreferences prefs = new ApplicationPreferences(this);
      // A stored time of 0 means none and shows the never text; e.g. last = 0 with a set next time
      // gives the never line for last and the formatted time for next.
      long last = prefs.getLastSyncTime();
      long next = prefs.getNextSyncTime();
      getLastBackupInfoTextView().setText(
            last == 0 ? getLastSyncInfoNeverText() : getLastSyncInfoText(ApplicationPreferences.formatTime(last)));
      getNextBackupTextView().setText(
            next == 0 ? getNextSyncInfoNeverText() : getNextSyncInfoText(ApplicationPreferences.formatTime(next)));
   }
}
