/*
 * Runs the scheduled automatic backup and keeps the alarm chain going. onReceive opens the sync
 * activity only when there is an account and the sync feature, and posts the subclass's
 * notification when it gives one. It then always sets the alarm again through scheduleNextSync.
 * The boot receiver and the sync and wipe services call the same static method, so every path ends
 * with at most one alarm, set for the next time the settings give.
 */
package com.renratro.android.bangles.common.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renratro.android.bangles.common.features.BaseFeaturesManager;
import com.renratro.android.bangles.common.utils.AppStateUtils;
import com.renratro.android.bangles.common.utils.NotificationData;
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.sync.resources.SyncResourceBundle;

/**
 * Fires at the scheduled backup time: runs a backup when the subscription has the sync feature,
 * then sets the alarm for the next one.
 */
public abstract class BaseAlarmReceiver extends BroadcastReceiver
{
   protected abstract Class<?> getLocationServiceClass();

   protected abstract SyncResourceBundle getSyncResourceBundle(Context context);

   protected abstract Class<?> getAlarmReceiverClass();

   protected abstract Class<?> getSmsAckService();

   protected abstract Class<?> getSyncActivityClass();

   protected abstract Class<?> getLocationSyncService();

   protected abstract Class<?> getLockService();

   protected abstract Class<?> getPropertyExchangeSyncService();

   protected abstract BaseFeaturesManager getFeaturesManager(Context context);

   public abstract NotificationData getNotificationData(Context context);

   @Override
   public void onReceive(Context context, Intent intent)
   {
      // Both checks must pass. With no account or no sync feature, the backup is skipped, but the
      // alarm is still set again below.
      if (new ApplicationPreferences(context).hasAccount()
            && getFeaturesManager(context).hasFeature(BaseFeaturesManager.FEATURE_SYNC))
      {
         context.startActivity(new Intent(context, getSyncActivityClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
         NotificationData notification = getNotificationData(context);
         if (notification != null)
         {
            AppStateUtils.setNotification(notification);
         }
      }
      scheduleNextSync(context, getAlarmReceiverClass());
   }

   /**
    * Sets the alarm of receiverClass at the next backup time that the settings give, or cancels it
    * when automatic backups are off.
    */
   public static void scheduleNextSync(Context context, Class<?> receiverClass)
   {
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      // Request code 0 and an intent naming only the receiver class give an equal PendingIntent on
      // every call, so set replaces the earlier alarm and cancel finds it.
      PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, receiverClass), 0);
      long next = new ApplicationPreferences(context).getNextSyncTime();
      // getNextSyncTime gives 0 when no time is set, and any value of 0 or less cancels instead of
      // setting.
      if (next > 0)
      {
         alarmManager.set(AlarmManager.RTC_WAKEUP, next, alarm);
      }
      else
      {
         alarmManager.cancel(alarm);
      }
   }
}
