/*
 * Hidden maintenance screen, opened by a long press on About in the main menu. onCreate shows the
 * app version and gives four buttons one listener that dispatches on the view id. Delete contacts
 * starts the subclass's wipe service, and reset clears the app state through AppStateUtils and
 * relaunches the app from its launch intent. Send logs shares the lines held in microlog's memory
 * buffer as plain text, and the properties button opens the properties display screen.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.renratro.android.bangles.common.utils.AppStateUtils;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;
import net.sf.microlog.core.appender.MemoryBufferAppender;

/**
 * The hidden menu: delete the phone's contacts, reset the app, send the recent log lines, show the
 * properties, and the app's version.
 */
public abstract class BaseSecretMenuActivity extends Activity
{
   protected abstract Button getDeleteContactsButton();

   protected abstract Button getResetButton();

   protected abstract Button getSendLogsButton();

   protected abstract int getLayout();

   protected abstract int getDeleteContactsButtonId();

   protected abstract int getResetButtonId();

   protected abstract int getSendLogsButtonId();

   protected abstract Spinner getAlgSpinner();

   protected abstract Spinner getBackoffSpinner();

   protected abstract Button getCancelButton();

   protected abstract ViewGroup getGpsSettingsLayout();

   protected abstract Spinner getIncrementalSpinner();

   protected abstract Spinner getMaxBackoffSpinner();

   protected abstract Button getSaveButton();

   protected abstract int getCancelButtonId();

   protected abstract int[] getIncrementalValues();

   protected abstract int[] getMaxBackOffValues();

   protected abstract int getSaveButtonId();

   protected abstract Button getDisplayPropertiesButton();

   protected abstract int getDisplayPropertiesButtonId();

   protected abstract Class<?> getPropertiesDisplayActivityClass();

   protected abstract TextView getCurrentBatteryLevelTextView();

   protected abstract TextView getSourceVersionTextView();

   protected abstract Spinner getEnvironmentSpinner();

   protected abstract String[] getEnvironmentUrl();

   protected abstract Class<?> getWipeService();

   protected abstract Button getSecurityTesterButton();

   protected abstract TextView getSubscriptionLevelTextView();

   protected abstract Class<?> getSecurityTesterActivity();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      // The version text is set once, when the screen is created.
      getSourceVersionTextView().setText(AppStateUtils.getApplicationVersion(this));
      View.OnClickListener listener = new View.OnClickListener()
      {
         public void onClick(View v)
         {
            int id = v.getId();
            if (id == getDeleteContactsButtonId())
            {
               // The wipe runs in the subclass's service, away from this screen, so the menu stays
               // open.
               startService(new Intent(BaseSecretMenuActivity.this, getWipeService()));
            }
            else if (id == getResetButtonId())
            {
               // State is reset before the relaunch so that the new start sees the reset state;
               // FLAG_ACTIVITY_CLEAR_TOP drops any screens above an existing instance of the
               // launch activity.
               AppStateUtils.resetEverything(BaseSecretMenuActivity.this);
               startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName())
                     .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
               finish();
            }
            else if (id == getSendLogsButtonId())
            {
               // ACTION_SEND with text/plain lets the user pick any app that takes shared text;
               // the log lines go as the message body.
               startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                     .putExtra(Intent.EXTRA_TEXT, getRecentLogLines()));
            }
            else if (id == getDisplayPropertiesButtonId())
            {
               startActivity(new Intent(BaseSecretMenuActivity.this, getPropertiesDisplayActivityClass()));
            }
         }
      };
      for (Button button : new Button[] {getDeleteContactsButton(), getResetButton(), getSendLogsButton(),
            getDisplayPropertiesButton()})
      {
         button.setOnClickListener(listener);
      }
   }

   /** The lines that microlog's memory buffer holds. */
   private static String getRecentLogLines()
   {
      // Walks every appender of the root logger and collects the entries of the memory buffers
      // only, one per line in their string form; with no memory appender the result is empty.
      StringBuilder lines = new StringBuilder();
      Logger root = LoggerFactory.getLogger();
      for (int i = 0; i < root.getNumberOfAppenders(); i++)
      {
         // Only memory buffers keep past lines to read back, so other appenders are skipped.
         if (root.getAppender(i) instanceof MemoryBufferAppender)
         {
            for (Object line : ((MemoryBufferAppender) root.getAppender(i)).getLogBuffer())
            {
               lines.append(line).append('\n');
            }
         }
      }
      return lines.toString();
   }
}
