/*
 * Fills in the shared boot receiver's hooks by naming AlarmReceiver as the alarm receiver class.
 * It returns null for both the phone number change service and the notification data.
 */
package com.renratro.android.mobilebackup.receiver;

import android.content.Context;

import com.renratro.android.bangles.common.receiver.BaseBootBroadcastReceiver;
import com.renratro.android.bangles.common.utils.NotificationData;

public class BootBroadcastReceiver extends BaseBootBroadcastReceiver
{
   @Override
   protected Class<?> getPhoneNumberChangeService()
   {
      return null;
   }

   @Override
   protected Class<?> getAlarmReceiverClass()
   {
      return AlarmReceiver.class;
   }

   @Override
   public NotificationData getNotificationData(Context context)
   {
      return null;
   }
}
