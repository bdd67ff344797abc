/*
 * Shows the app's version: the subclass supplies the layout and the text view, and getVersionText
 * formats the version that AppStateUtils looks up for this context.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.renratro.android.bangles.common.utils.AppStateUtils;

/**
 * Shows the app's version.
 */
public abstract class BaseAboutActivity extends Activity
{
   protected abstract int getLayout();

   protected abstract TextView getVersionTextView();

   protected abstract String getVersionText(Object... args);

   protected abstract Button getBackButton();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      // The version is passed as the single format argument of getVersionText.
      getVersionTextView().setText(getVersionText(AppStateUtils.getApplicationVersion(this)));
   }
}
