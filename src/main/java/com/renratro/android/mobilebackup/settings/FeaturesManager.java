/*
 * Extends the shared features manager with this app's class choices: the sync activity, the sync
 * service and the wipe service. It returns null for the boot lock receiver, location, lock, sound
 * alarm, property exchange and check-in hooks.
 */
package com.renratro.android.mobilebackup.settings;

import android.content.Context;

import com.renratro.android.bangles.common.features.BaseFeaturesManager;
import com.renratro.android.mobilebackup.activity.SyncActivity;
import com.renratro.android.mobilebackup.service.SyncService;
import com.renratro.android.mobilebackup.service.WipeService;

public class FeaturesManager extends BaseFeaturesManager
{
   /**
    * Passes the context straight to the base class. AlarmReceiver and SyncService each build a
    * fresh instance from their own context.
    */
   public FeaturesManager(Context context)
   {
      super(context);
   }

   @Override
   protected Class<?> getBootLockReceiver()
   {
      return null;
   }

   @Override
   protected Class<?> getLocationService()
   {
      return null;
   }

   @Override
   protected Class<?> getLockService()
   {
      return null;
   }

   @Override
   protected Class<?> getSyncActivityClass()
   {
      return SyncActivity.class;
   }

   @Override
   protected Class<?> getSyncService()
   {
      return SyncService.class;
   }

   @Override
   protected Class<?> getSoundAlarmActivityClass()
   {
      return null;
   }

   @Override
   protected Class<?> getPropertyExchangeSyncService()
   {
      return null;
   }

   @Override
   protected Class<?> getWipeService()
   {
      return WipeService.class;
   }

   @Override
   protected Class<?> getCheckInServiceClass()
   {
      return null;
   }
}
