/*
 * Serves the progress texts shown during a sync, each read from the app's string resources through
 * the context given at construction. Every getter looks up its string on each call, so no text is
 * cached and each call reads the resources as they are then.
 */
package com.renratro.android.mobilebackup.resources;

import android.content.Context;

import com.renratro.android.mobilebackup.uscc.R;
import com.renratro.android.sync.resources.SyncResourceBundle;

public class SyncResourceBundleImpl implements SyncResourceBundle
{
   /**
    * Held for the object's lifetime and used by every getter, so it must not be null, or every
    * getter throws a NullPointerException.
    */
   private final Context f_context;

   /**
    * Keeps only the context, not the strings, so lookups happen later, when a getter is called.
    */
   public SyncResourceBundleImpl(Context context)
   {
      f_context = context;
   }

   @Override
   public String getCompletedText()
   {
      return f_context.getString(R.string.COMPLETED_SYNC);
   }

   @Override
   public String getConnectingText()
   {
      return f_context.getString(R.string.CONNECTING);
   }

   @Override
   public String getPerformingBackupText()
   {
      return f_context.getString(R.string.PROCESS_BACKUP);
   }

   @Override
   public String getProcessingText()
   {
      return f_context.getString(R.string.PROCESSING);

   }

   @Override
   public String getStartingBackupText()
   {
      return f_context.getString(R.string.START_BACKUP);
   }

   @Override
   public String getStartingText()
   {
      return f_context.getString(R.string.STARTING);
   }

   @Override
   public String getSendingContactsText()
   {
      return f_context.getString(R.string.SENDING_CONTACTS);
   }

   @Override
   public String getReceivingContactsText()
   {
      return f_context.getString(R.string.RECEIVING_CONTACTS);
   }
   
   @Override
   public String getDatabaseUpdateText()
   {
      return f_context.getString(R.string.progress_updating_database);
   }
}
