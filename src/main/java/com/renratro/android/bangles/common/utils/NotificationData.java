/*
 * A plain holder that subclasses fill in from getNotificationData. The receivers post nothing when
 * that method returns null.
 */
package com.renratro.android.bangles.common.utils;

import android.content.Context;

/**
 * What AppStateUtils.setNotification posts: the activity a tap opens, the icon, the title and body
 * string ids and the notification id.
 */
public class NotificationData
{
   public Context mContext;
   public Class<?> mNotificationLaunchIntent;
   public int mNotificationIcon;
   public int mNotificationTitle;
   public int mNotificationBody;
   public int mNotificationID;
}
