/*
 * Supplies the shared base alarm receiver with this app's own pieces: its own class, the SMS
 * acknowledgement service, the sync activity, and a resource bundle and features manager built
 * from the given context. The location, lock, location sync and property exchange service hooks
 * and the notification data all return null, so none of those is provided here.
 */
package com.renratro.android.mobilebackup.receiver;

import android.content.Context;

import com.renratro.android.bangles.common.features.BaseFeaturesManager;
import com.renratro.android.bangles.common.receiver.BaseAlarmReceiver;
import com.renratro.android.bangles.common.utils.NotificationData;
import com.renratro.android.mobilebackup.activity.SyncActivity;
import com.renratro.android.mobilebackup.resources.SyncResourceBundleImpl;
import com.renratro.android.mobilebackup.service.SmsAckService;
import com.renratro.android.mobilebackup.settings.FeaturesManager;
import com.renratro.android.sync.resources.SyncResourceBundle;

public class AlarmReceiver extends BaseAlarmReceiver
{
   @Override
   protected Class<?> getLocationServiceClass()
   {
      return null;
   }

   @Override
   protected SyncResourceBundle getSyncResourceBundle(Context context)
   {
      // A new bundle is built from the passed context on each call, and nothing is cached.
      return new SyncResourceBundleImpl(context);
   }

   @Override
   protected Class<?> getAlarmReceiverClass()
   {
      // Returns its own class, which the boot receiver and the sync and wipe services also name as
      // their alarm receiver.
      return AlarmReceiver.class;
   }

   @Override
   protected Class<?> getSmsAckService()
   {
      return SmsAckService.class;
   }

   @Override
   protected Class<?> getSyncActivityClass()
   {
      return SyncActivity.class;
   }

   @Override
   protected Class<?> getLocationSyncService()
   {
      return null;
   }

   @Override
   protected Class<?> getLockService()
   {
      return null;
   }

   @Override
   protected Class<?> getPropertyExchangeSyncService()
   {
      return null;
   }

   @Override
   protected BaseFeaturesManager getFeaturesManager(Context context)
   {
      return new FeaturesManager(context);
   }

   @Override
   public NotificationData getNotificationData(Context context)
   {
      return null;
   }
}
