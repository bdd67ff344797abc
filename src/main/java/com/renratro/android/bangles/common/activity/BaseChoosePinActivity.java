/*
 * Collects a phone number and PIN and signs in with them. onCreate fills in the number from
 * AppStateUtils when it finds one. The OK button runs submit, which checks the PIN's length and,
 * if the layout has a confirmation field, that both entries match. Only then does it hand the
 * trimmed number and the PIN to the subclass's login task, with a new progress dialog.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renratro.android.bangles.common.task.BaseLoginTask;
import com.renratro.android.bangles.common.utils.AppStateUtils;
import com.renratro.android.common.ServerTask;

/**
 * Phone number and PIN (with its confirmation where the screen has one), checked here and then
 * signed in through the login task.
 */
public abstract class BaseChoosePinActivity extends Activity
{
   protected abstract int getLayout();

   protected abstract Button getBackButton();

   protected abstract EditText getPhonenumberEditText();

   protected abstract EditText getPasswordEditText();

   protected abstract EditText getConfirmPasswordEditText();

   protected abstract Button getOkButton();

   protected abstract TextView getPhonenumberTextView();

   protected abstract int getPasswordWarningId();

   protected abstract String getProgressMessage();

   protected abstract String getProgressTitle();

   protected abstract BaseLoginTask getLoginTask(Activity activity, ProgressDialog progressDialog);

   protected abstract int getConfirmPasswordWarningId();

   protected abstract int getOkButtonId();

   protected abstract int getPINMax();

   protected abstract int getPINMin();

   protected abstract int getBackButtonId();

   protected abstract int getEmailWarningId();

   protected abstract int getNoAccountWarningId();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      String phoneNumber = AppStateUtils.lookupPhoneNumber(this);
      // When no number is found, the field keeps what the layout gives it.
      if (phoneNumber != null)
      {
         getPhonenumberEditText().setText(phoneNumber);
      }
      getOkButton().setOnClickListener(new View.OnClickListener()
      {
         public void onClick(View v)
         {
            submit();
         }
      });
   }

   private void submit()
   {
      String pin = getPasswordEditText().getText().toString();
      EditText confirm = getConfirmPasswordEditText();
      // The bounds are inclusive; for example, with a minimum of 4, a 3-character PIN shows the
      // warning.
      if (pin.length() < getPINMin() || pin.length() > getPINMax())
      {
         Toast.makeText(this, getPasswordWarningId(), Toast.LENGTH_LONG).show();
      }
      else if (confirm != null && !pin.equals(confirm.getText().toString()))
      {
         Toast.makeText(this, getConfirmPasswordWarningId(), Toast.LENGTH_LONG).show();
      }
      else
      {
         // Only the phone number is trimmed; the PIN is passed exactly as typed, and the number is
         // not checked here.
         getLoginTask(this, ServerTask.newProgressDialog(this, getProgressTitle(), getProgressMessage())).login(getPhonenumberEditText().getText().toString().trim(), pin);
      }
   }
}
