/*
 * Shows the help layout that the subclass names; no code here does more than set the content view.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * The main menu's help text, from the layout.
 */
public abstract class BaseHelpActivity extends Activity
{
   protected abstract int getLayout();

   protected abstract Button getBackButton();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
   }
}
