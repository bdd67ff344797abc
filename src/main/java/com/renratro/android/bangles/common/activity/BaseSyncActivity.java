/*
 * Runs the visible side of a backup. onCreate starts the subclass's sync service, shows a progress
 * dialog and waits for the service's ACTION_SYNC_FINISHED broadcast, on which mFinished closes the
 * screen. When the screen is reopened with EXTRA_RUNNING set, it only reattaches to a sync that is
 * still running. The dialog's negative button cancels the service and returns to the main menu.
 * onDestroy dismisses the dialog and unregisters the receiver.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.renratro.android.bangles.common.service.BaseSyncService;
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.common.ServerTask;
import com.renratro.android.sync.resources.SyncResourceBundle;

/**
 * The backup screen: starts the sync service and shows its progress until it ends; Cancel stops it
 * and returns to the main menu.
 */
public abstract class BaseSyncActivity extends Activity
{
   /**
    * Non-null only once onCreate has passed its early exits, which is also when the receiver was
    * registered; onDestroy relies on this to unregister only a receiver that was registered.
    */
   private ProgressDialog mProgressDialog;

   protected abstract Class<?> getAlarmReceiverClass();

   protected abstract String getBackupCanceledText();

   protected abstract Class<?> getMainActivityClass();

   protected abstract Class<?> getMainMenuActivityClass();

   /** Shown when the phone has no space left for the backup. */
   protected abstract String getOutOfMemoryMessage();

   protected abstract String getProgressMessage();

   protected abstract String getProgressTitle();

   protected abstract String getSyncCancelString();

   protected abstract SyncResourceBundle getSyncResourceBundle();

   protected abstract Class<?> getSyncResultActivityClass();

   protected abstract Class<?> getSyncFailedActivityClass();

   protected abstract Class<?> getSyncService();

   protected abstract int getLayout();

   private final BroadcastReceiver mFinished = new BroadcastReceiver()
   {
      @Override
      public void onReceive(Context context, Intent intent)
      {
         // A missing status reads as 0; only STATUS_NO_SPACE adds a toast, and every finish
         // broadcast closes the screen.
         if (intent.getIntExtra(BaseSyncService.EXTRA_STATUS, 0) == BaseSyncService.STATUS_NO_SPACE)
         {
            Toast.makeText(BaseSyncActivity.this, getOutOfMemoryMessage(), Toast.LENGTH_LONG).show();
         }
         finish();
      }
   };

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      if (getIntent().getBooleanExtra(BaseSyncService.EXTRA_RUNNING, false) && !BaseSyncService.isRunning())
      {
         finish(); // the notification's sync has ended
         return;
      }
      if (!new ApplicationPreferences(this).hasAccount())
      {
         startActivity(new Intent(this, getMainActivityClass()));
         finish();
         return;
      }
      setContentView(getLayout());
      registerReceiver(mFinished, new IntentFilter(BaseSyncService.ACTION_SYNC_FINISHED));
      mProgressDialog = ServerTask.newProgressDialog(this, getProgressTitle(), getProgressMessage());
      // Not cancelable, so Back or a touch outside cannot hide the dialog while the sync runs;
      // only the Cancel button stops it.
      mProgressDialog.setCancelable(false);
      mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getSyncCancelString(), new DialogInterface.OnClickListener()
      {
         public void onClick(DialogInterface dialog, int which)
         {
            BaseSyncService.cancel();
            Toast.makeText(BaseSyncActivity.this, getBackupCanceledText(), Toast.LENGTH_LONG).show();
            startActivity(new Intent(BaseSyncActivity.this, getMainMenuActivityClass()));
            finish();
         }
      });
      mProgressDialog.show();
      // The service is not started again when the screen is rebuilt from saved state or reopened
      // for a sync already running, so one backup gets a single service start.
      if (savedInstanceState == null && !getIntent().getBooleanExtra(BaseSyncService.EXTRA_RUNNING, false))
      {
         startService(new Intent(this, getSyncService()));
      }
   }

   @Override
   protected void onDestroy()
   {
      if (mProgressDialog != null)
      {
         mProgressDialog.dismiss();
         unregisterReceiver(mFinished);
      }
      super.onDestroy();
   }
}
