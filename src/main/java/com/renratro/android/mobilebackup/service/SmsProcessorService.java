/*
 * Configures the shared SMS processor for this app: a wipe both syncs and resets the app, and work
 * is routed to the app's wipe, sync and SMS acknowledgement services and to its sync activity. The
 * location, lock, sound alarm, boot lock receiver, property exchange and check-in hooks return
 * null.
 */
package com.renratro.android.mobilebackup.service;

import com.renratro.android.bangles.common.service.BaseSmsProcessorService;
import com.renratro.android.mobilebackup.activity.SyncActivity;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public class SmsProcessorService extends BaseSmsProcessorService
{
   private static final Logger s_logger = LoggerFactory.getLogger(SmsProcessorService.class);

   @Override
   protected boolean doSyncOnWipe()
   {
      // Returns true for the base class's sync-on-wipe option, alongside the reset option below,
      // which is also true.
      return true;
   }

   @Override
   protected boolean resetAppOnWipe()
   {
      return true;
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
   protected Class<?> getSoundAlarmActivityClass()
   {
      return null;
   }

   @Override
   protected Class<?> getWipeService()
   {
      return WipeService.class;
   }

   @Override
   protected Class<?> getSmsAckService()
   {
      return SmsAckService.class;
   }

   @Override
   protected Class<?> getSyncService()
   {
      return SyncService.class;
   }

   @Override
   protected Class<?> getSyncActivityClass()
   {
      return SyncActivity.class;
   }

   @Override
   protected Class<?> getBootLockReceiver()
   {
      return null;
   }

   @Override
   protected Class<?> getPropertyExchangeSyncService()
   {
      return null;
   }

   @Override
   protected Class<?> getCheckInService()
   {
      return null;
   }
}
