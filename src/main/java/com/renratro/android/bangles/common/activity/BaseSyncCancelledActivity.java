/*
 * Shows the subclass's cancelled-backup layout when getLayout is not 0; with 0 the screen gets no
 * content view, and it wires no buttons itself.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * Says that a backup was cancelled, in the layout that getLayout gives (0: none).
 */
public abstract class BaseSyncCancelledActivity extends Activity
{
   protected abstract Class<?> getAutoSyncActivityClass();

   protected abstract Class<?> getMainMenuActivityClass();

   protected abstract int getLayout();

   protected abstract Button getOkButton();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      if (getLayout() != 0)
      {
         setContentView(getLayout());
      }
   }
}
