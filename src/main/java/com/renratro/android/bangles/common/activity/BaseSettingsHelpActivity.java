/*
 * Shows the subclass's help layout and nothing else; it has no buttons or state of its own.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The settings' help text, from the layout.
 */
public abstract class BaseSettingsHelpActivity extends Activity
{
   protected abstract int getLayout();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
   }
}
