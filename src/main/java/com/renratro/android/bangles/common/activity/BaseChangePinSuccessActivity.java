/*
 * Confirms a PIN change: the layout comes from the subclass, and its OK button only closes the
 * screen.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Says that the PIN was changed; OK closes it.
 */
public abstract class BaseChangePinSuccessActivity extends Activity
{
   protected abstract int getLayout();

   protected abstract Button getMainMenuButton();

   protected abstract Button getOkButton();

   protected abstract Class<?> getMainMenuActivityClass();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      getOkButton().setOnClickListener(new View.OnClickListener()
      {
         public void onClick(View v)
         {
            // The change-PIN screen finished itself when it opened this one, so closing this
            // returns to the screen before it.
            finish();
         }
      });
   }
}
