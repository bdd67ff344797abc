/*
 * Sets state again after the device boots. Alarms do not survive a reboot, so onReceive re-arms
 * the backup alarm through BaseAlarmReceiver.scheduleNextSync, which cancels it when no schedule
 * is set. It then posts the subclass's notification when getNotificationData returns one.
 */
package com.renratro.android.bangles.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renratro.android.bangles.common.utils.AppStateUtils;
import com.renratro.android.bangles.common.utils.NotificationData;

/**
 * After a reboot, sets the automatic backup alarm again from the kept schedule.
 */
public abstract class BaseBootBroadcastReceiver extends BroadcastReceiver
{
   protected abstract Class<?> getPhoneNumberChangeService();

   protected abstract Class<?> getAlarmReceiverClass();

   public abstract NotificationData getNotificationData(Context context);

   @Override
   public void onReceive(Context context, Intent intent)
   {
      BaseAlarmReceiver.scheduleNextSync(context, getAlarmReceiverClass());
      NotificationData notification = getNotificationData(context);
      if (notification != null)
      {
         AppStateUtils.setNotification(notification);
      }
   }
}
