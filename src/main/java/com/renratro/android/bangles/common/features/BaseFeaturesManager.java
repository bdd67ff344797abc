/*
 * Decides which of the app's components are switched on. hasFeature reads the subscription level
 * from ApplicationPreferences on each call. applyFeatures pairs each component class with a flag
 * and enables or disables that component through AppStateUtils. Sync and wipe can be on only at
 * level 1; the boot lock, location, lock, sound alarm, property exchange and check-in components
 * are always disabled.
 */
package com.renratro.android.bangles.common.features;

import android.content.Context;

import com.renratro.android.bangles.common.utils.AppStateUtils;
import com.renratro.android.common.ApplicationPreferences;

/**
 * Turns the app's components on or off by the features of the subscription level. Level 1 holds
 * backup (sync) and wipe. A hook that answers null is a feature this app does not have.
 */
public abstract class BaseFeaturesManager
{
   public static final String FEATURE_SYNC = "sync";
   public static final String FEATURE_WIPE = "wipe";

   protected final Context mContext;

   public BaseFeaturesManager(Context context)
   {
      mContext = context;
   }

   protected abstract Class<?> getBootLockReceiver();

   protected abstract Class<?> getLocationService();

   protected abstract Class<?> getLockService();

   protected abstract Class<?> getSyncActivityClass();

   protected abstract Class<?> getSyncService();

   protected abstract Class<?> getSoundAlarmActivityClass();

   protected abstract Class<?> getPropertyExchangeSyncService();

   protected abstract Class<?> getWipeService();

   protected abstract Class<?> getCheckInServiceClass();

   /** Whether the current subscription level holds the feature. */
   public boolean hasFeature(String feature)
   {
      long level = new ApplicationPreferences(mContext).getSubLevel();
      // Any level other than 1 gives false for every feature, e.g. level 0 or 2; at level 1 only
      // the two names match, and a null feature gives false.
      return level == 1 && (FEATURE_SYNC.equals(feature) || FEATURE_WIPE.equals(feature));
   }

   /** Enables the components of the features in the level and disables all others. */
   public void applyFeatures()
   {
      boolean sync = hasFeature(FEATURE_SYNC);
      boolean wipe = hasFeature(FEATURE_WIPE);
      Class<?>[] components = {getSyncActivityClass(), getSyncService(), getWipeService(), getBootLockReceiver(),
            getLocationService(), getLockService(), getSoundAlarmActivityClass(), getPropertyExchangeSyncService(),
            getCheckInServiceClass()};
      // Must keep the same order as components: the first two follow sync, the third follows wipe,
      // and the rest stay off.
      boolean[] enabled = {sync, sync, wipe, false, false, false, false, false, false};
      for (int i = 0; i < components.length; i++)
      {
         // A null hook means the app has no such component, so nothing is changed for it.
         if (components[i] == null)
         {
            continue;
         }
         if (enabled[i])
         {
            AppStateUtils.enableComponent(mContext, components[i].getName());
         }
         else
         {
            AppStateUtils.disableComponent(mContext, components[i].getName());
         }
      }
   }
}
