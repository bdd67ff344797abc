/*
 * Changes the PIN after checks on the device. The OK button runs changePin, which shows a toast
 * and stops for a new PIN of the wrong length, one equal to the old PIN, or no data network.
 * Otherwise it sends the stored phone number and both PINs to the server in a ServerTask. Only
 * when the server accepts is the stored PIN replaced, so a rejected or failed request leaves it as
 * it was.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.common.ServerClient;
import com.renratro.android.common.ServerTask;

import java.util.Properties;

/**
 * Changes the account's PIN on the server: the old PIN is checked there and the new one kept.
 */
public abstract class BaseChangePinActivity extends Activity
{
   public abstract Dialog getProgressDialog();

   protected abstract int getLayout();

   protected abstract Button getOkButton();

   protected abstract Button getCancelButton();

   protected abstract EditText getNewPasswordEditText();

   protected abstract EditText getOldPasswordEditText();

   protected abstract Class<?> getChangePinSuccessActivityClass();

   protected abstract Class<?> getErrorScreenActivityClass();

   protected abstract Class<?> getHomeScreenActivityClass();

   protected abstract String getIncorrectPinText();

   protected abstract int getPINMax();

   protected abstract int getPINMin();

   protected abstract String getSamePinText();

   protected abstract String getInvalidPinText();

   protected abstract EditText getConfirmPasswordEditText();

   protected abstract String getConfirmPasswordWarning();

   protected abstract String getNoDataNetworkWarning();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      getOkButton().setOnClickListener(new View.OnClickListener()
      {
         public void onClick(View v)
         {
            changePin();
         }
      });
   }

   private void changePin()
   {
      String oldPin = getOldPasswordEditText().getText().toString();
      // final so the reply handler can store it once the server accepts it.
      final String newPin = getNewPasswordEditText().getText().toString();
      // The bounds are inclusive: with a minimum of 4 and a maximum of 8, lengths 4 to 8 pass,
      // while 3 or 9 show the invalid-PIN toast.
      if (newPin.length() < getPINMin() || newPin.length() > getPINMax())
      {
         Toast.makeText(this, getInvalidPinText(), Toast.LENGTH_LONG).show();
      }
      else if (newPin.equals(oldPin))
      {
         Toast.makeText(this, getSamePinText(), Toast.LENGTH_LONG).show();
      }
      else if (!BaseMainActivity.hasDataNetwork(this))
      {
         Toast.makeText(this, getNoDataNetworkWarning(), Toast.LENGTH_LONG).show();
      }
      else
      {
         final ApplicationPreferences prefs = new ApplicationPreferences(this);
         new ServerTask(this, getProgressDialog())
         {
            @Override
            protected String[] getProgressTexts()
            {
               return null;
            }

            @Override
            protected void onResult(Properties reply, int status)
            {
               if (status == ServerClient.OK)
               {
                  // Stored only after the server's OK, so the stored PIN and the server stay in
                  // step.
                  prefs.setPin(newPin);
                  startActivity(new Intent(BaseChangePinActivity.this, getChangePinSuccessActivityClass()));
                  finish();
               }
               else if (status == ServerClient.ERROR_AUTHENTICATION)
               {
                  Toast.makeText(BaseChangePinActivity.this, getIncorrectPinText(), Toast.LENGTH_LONG).show();
               }
               else
               {
                  // Any other status opens the error screen with the server's message, and this
                  // screen is not finished.
                  showError(BaseChangePinActivity.this, getErrorScreenActivityClass(), reply.getProperty("message"), status);
               }
            }
         }.execute("changePin", "phone", prefs.getPhoneNumber(), "pin", oldPin, "newPin", newPin);
      }
   }
}
