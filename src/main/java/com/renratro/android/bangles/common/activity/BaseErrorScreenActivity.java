/*
 * Shows an error that ServerTask reports: the message and the code come from the intent extras it
 * names, and the OK button closes the screen.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renratro.android.common.ServerTask;

/**
 * Shows the message and error code that its caller gave; OK closes it.
 */
public abstract class BaseErrorScreenActivity extends Activity
{
   protected abstract String getErrorCodeText(Object... args);

   protected abstract TextView getErrorCodeTextView();

   protected abstract TextView getErrorMessageTextView();

   protected abstract int getLayout();

   protected abstract Button getOkButton();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      getErrorMessageTextView().setText(getIntent().getStringExtra(ServerTask.EXTRA_MESSAGE));
      // -1 stands for a missing code, so an intent without EXTRA_CODE leaves the code view as the
      // layout has it. Any other value, including 0, is formatted through getErrorCodeText.
      int code = getIntent().getIntExtra(ServerTask.EXTRA_CODE, -1);
      if (code != -1)
      {
         getErrorCodeTextView().setText(getErrorCodeText(code));
      }
      getOkButton().setOnClickListener(new View.OnClickListener()
      {
         public void onClick(View v)
         {
            finish();
         }
      });
   }
}
