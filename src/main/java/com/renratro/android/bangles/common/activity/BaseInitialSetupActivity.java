/*
 * Starts first-time setup when Next is pressed. next loads the bundled configuration into
 * ApplicationPreferences, then pings the server in a ServerTask whose progress texts step through
 * connecting, starting and done. A good reply opens the application flow and closes this screen.
 * Either failure goes to the error screen and leaves this one open, so Next can be pressed again.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renratro.android.bangles.common.exception.ConfigurationException;
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.common.ServerClient;
import com.renratro.android.common.ServerTask;
import com.renratro.android.mobilebackup.activity.ErrorScreenActivity;
import com.renratro.android.sync.resources.SyncResourceBundle;

import java.io.InputStream;
import java.util.Properties;

/**
 * The introduction: Next reads the config, reaches the server and opens the application flow.
 */
public abstract class BaseInitialSetupActivity extends Activity
{
   protected abstract Class<?> getApplicationFlowActivityClass();

   protected abstract InputStream getConfigResource();

   protected abstract int getLayout();

   protected abstract Button getNextButton();

   protected abstract String getProgressConnectingText();

   protected abstract String getProgressDoneText();

   protected abstract String getProgressInitialSetupStartText();

   protected abstract String getProgressMessage();

   protected abstract String getProgressTitle();

   protected abstract SyncResourceBundle getSyncResourceBundle();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      getNextButton().setOnClickListener(new View.OnClickListener()
      {
         public void onClick(View v)
         {
            next();
         }
      });
   }

   private void next()
   {
      try
      {
         // Loaded before the ping; a failed load returns below without contacting the server.
         new ApplicationPreferences(this).loadConfig(getConfigResource());
      }
      catch (ConfigurationException e)
      {
         // A configuration failure has no server status, so it is reported with
         // ServerClient.ERROR_NOT_FOUND as its code.
         ServerTask.showError(this, ErrorScreenActivity.class, e.getMessage(), ServerClient.ERROR_NOT_FOUND);
         return;
      }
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
               startActivity(new Intent(BaseInitialSetupActivity.this, getApplicationFlowActivityClass()));
               // Finished so that Back from the flow does not return to the introduction.
               finish();
            }
            else
            {
               // This screen stays open, so the next press of Next reloads the configuration and
               // pings again.
               showError(BaseInitialSetupActivity.this, ErrorScreenActivity.class, reply.getProperty("message"), status);
            }
         }
      }.execute("ping");
   }
}
