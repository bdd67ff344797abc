/*
 * Shows a failed backup with the code and message from the intent's ServerTask extras, formatted
 * by the subclass; OK opens the main menu and closes this screen.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renratro.android.common.ServerTask;

/**
 * Says that a backup failed, with its error code; OK goes to the main menu.
 */
public abstract class BaseSyncFailedActivity extends Activity
{
   protected abstract Class<?> getMainMenuActivityClass();

   protected abstract int getLayout();

   protected abstract Button getOkButton();

   protected abstract TextView getErrorCodeTextView();

   /** args: the code, then the message. */
   protected abstract String getErrorCodeText(Object... args);

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      // A missing code reads as -1 and a missing message as null, and both go to getErrorCodeText
      // unchanged; a start without extras gives code -1 with a null message.
      getErrorCodeTextView().setText(getErrorCodeText(getIntent().getIntExtra(ServerTask.EXTRA_CODE, -1),
            getIntent().getStringExtra(ServerTask.EXTRA_MESSAGE)));
      getOkButton().setOnClickListener(new View.OnClickListener()
      {
         public void onClick(View v)
         {
            startActivity(new Intent(BaseSyncFailedActivity.this, getMainMenuActivityClass()));
            finish();
         }
      });
   }
}
