/*
 * Adapts the shared login task for this app: it supplies the resource bundle, the error screen
 * activity and three progress texts read from string resources, and returns true for account
 * creation. The property exchange service and the setup complete class are both null.
 */
package com.renratro.android.mobilebackup.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.renratro.android.bangles.common.task.BaseLoginTask;
import com.renratro.android.mobilebackup.activity.ErrorScreenActivity;
import com.renratro.android.mobilebackup.resources.SyncResourceBundleImpl;
import com.renratro.android.mobilebackup.uscc.R;
import com.renratro.android.sync.resources.SyncResourceBundle;

public class LoginTask extends BaseLoginTask
{
   @Override
   protected SyncResourceBundle getSyncResourceBundle(Context context)
   {
      return new SyncResourceBundleImpl(context);
   }

   @Override
   protected Class<?> getErrorScreenActivityClass()
   {
      return ErrorScreenActivity.class;
   }

   @Override
   protected String getProgressDoneText(Context context)
   {
     // Each progress text is read from the context passed to the call, not from the activity given
     // to the constructor.
     return context.getString(R.string.DONE);
   }

   @Override
   protected String getProgressInitialSetupText(Context context)
   {
      return context.getString(R.string.INITIAL_SETUP_START);
   }

   @Override
   protected String getProgressProcessingText(Context context)
   {
      return context.getString(R.string.PROCESSING);
   }

   @Override
   protected boolean createAccount()
   {
      return true;
   }

   /**
    * The activity and the progress dialog go straight to the base task.
    */
   public LoginTask(Activity activity, ProgressDialog progressDialog)
   {
      super(activity, progressDialog);
   }

   @Override
   protected Class<?> getPropertyExchangeSyncService()
   {
      return null;
   }

   @Override
   protected Class<?> getSetupCompleteClass()
   {
      return null;
   }
}
