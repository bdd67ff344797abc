/*
 * Gives the shared sync service what it needs to run and report a sync. It builds a resource
 * bundle that uses the service itself as the context, and supplies the notification icon, the
 * notification layout and the ids of that layout's title text and progress bar. It also names the
 * activities for a sync in progress, its result and its failure, plus the wipe service, the alarm
 * receiver and a features manager.
 */
package com.renratro.android.mobilebackup.service;

import android.content.Context;

import com.renratro.android.bangles.common.features.BaseFeaturesManager;
import com.renratro.android.bangles.common.service.BaseSyncService;
import com.renratro.android.mobilebackup.activity.SyncActivity;
import com.renratro.android.mobilebackup.activity.SyncFailedActivity;
import com.renratro.android.mobilebackup.activity.SyncResultActivity;
import com.renratro.android.mobilebackup.receiver.AlarmReceiver;
import com.renratro.android.mobilebackup.resources.SyncResourceBundleImpl;
import com.renratro.android.mobilebackup.settings.FeaturesManager;
import com.renratro.android.mobilebackup.uscc.R;
import com.renratro.android.sync.resources.SyncResourceBundle;

public class SyncService extends BaseSyncService
{
   @Override
   protected SyncResourceBundle getSyncResourceBundle()
   {
      // The service is itself a Context, so it is passed in as the bundle's context, and a new
      // bundle is made on each call.
      return new SyncResourceBundleImpl(this);
   }

   @Override
   protected int getNotificationIcon()
   {
      return R.drawable.icon;
   }

   @Override
   protected int getNotificationLayout()
   {
      return R.layout.layout_sync_notification;
   }

   @Override
   protected int getRemoteViewTextId()
   {
      // This id and the progress bar id must name views inside the layout returned above, because
      // they are looked up within that notification layout.
      return R.id.notification_title;
   }

   @Override
   protected int getRemoteViewProgressBarId()
   {
      return R.id.notification_progress;
   }

   @Override
   protected Class<?> getSyncActivity()
   {
      return SyncActivity.class;
   }

   @Override
   protected Class<?> getSyncResultActivity()
   {
      return SyncResultActivity.class;
   }

   @Override
   protected Class<?> getSyncFailedActvitiy()
   {
      return SyncFailedActivity.class;
   }

   @Override
   protected Class<?> getWipeService()
   {
      return WipeService.class;
   }

   @Override
   protected Class<?> getAlarmReceiver()
   {
      return AlarmReceiver.class;
   }
   
   @Override
   protected BaseFeaturesManager getFeaturesManager(Context context)
   {
      return new FeaturesManager(context);
   }
}
