/*
 * Sets the shared wipe service's options: it names SmsAckService and AlarmReceiver, turns off
 * storing recent events, and turns on the contact patch and batch wiping.
 */
package com.renratro.android.mobilebackup.service;

import com.renratro.android.bangles.common.service.BaseWipeService;
import com.renratro.android.mobilebackup.receiver.AlarmReceiver;

public class WipeService extends BaseWipeService
{
   @Override
   protected Class<?> getSmsAckService()
   {
      return SmsAckService.class;
   }

   @Override
   protected String getWipeRecentEventString()
   {
      // Returns null, which matches the recent-event storage being turned off below.
      return null;
   }

   @Override
   protected boolean storeRecentEventsEnabled()
   {
      return false;
   }

   @Override
   protected Class<?> getAlarmReceiver()
   {
      return AlarmReceiver.class;
   }

   @Override
   protected boolean doGMailContactPatch()
   {
      return true;
   }
   @Override
   protected boolean doBatchWipe()
   {
      return true;
   }

}
