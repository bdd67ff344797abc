/*
 * Sets up process-wide behaviour when the app starts. Microlog is configured from a raw properties
 * resource that the subclass names. The language stored in the preferences is pushed into the
 * resources of the application and of every activity. onCreate configures logging first, then
 * applies the language to the application context, then registers lifecycle callbacks that apply
 * it again whenever an activity is created or resumed. applyLanguage is static so that a screen
 * can call it right after the language changes.
 */
package com.renratro.android.bangles.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.sync.resources.SyncResourceBundle;

import net.sf.microlog.core.PropertyConfigurator;
import net.sf.microproperties.Properties;

import java.io.InputStream;
import java.util.Locale;

/**
 * Configures microlog from the app's logger resource and keeps every activity in the language
 * chosen in the settings.
 */
public abstract class BaseApplication extends Application
{
   /**
    * Static, so it lasts for the whole process: once a configuration has loaded, later onCreate
    * calls skip reading the resource. A failed load leaves it false, so the next call tries again.
    */
   private static boolean s_logConfigured;

   protected abstract SyncResourceBundle getSyncResourceBundle();

   protected abstract int getLogConfigFileId();

   @Override
   public void onCreate()
   {
      super.onCreate();
      configureLogging();
      applyLanguage(this);
      registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks()
      {
         public void onActivityCreated(Activity activity, Bundle savedInstanceState)
         {
            applyLanguage(activity);
         }

         public void onActivityStarted(Activity activity)
         {
         }

         public void onActivityResumed(Activity activity)
         {
            // Applied on resume as well as on create, so an activity returned to after the
            // language changed is switched to it too.
            applyLanguage(activity);
         }

         public void onActivityPaused(Activity activity)
         {
         }

         public void onActivityStopped(Activity activity)
         {
         }

         public void onActivitySaveInstanceState(Activity activity, Bundle outState)
         {
         }

         public void onActivityDestroyed(Activity activity)
         {
         }
      });
   }

   /** Configures microlog once in the process; its appenders keep what was logged. */
   private void configureLogging()
   {
      if (s_logConfigured)
      {
         return;
      }
      try
      {
         InputStream in = getResources().openRawResource(getLogConfigFileId());
         Properties properties = new Properties();
         properties.load(in);
         in.close();
         new PropertyConfigurator().configure(properties);
         // Set only after configure returns, so an exception from opening, loading or configuring
         // leaves the flag false.
         s_logConfigured = true;
      }
      catch (Exception e)
      {
         Log.w("BaseApplication", "Logging not configured", e);
      }
   }

   /** Puts the context's resources in the chosen language, if one is chosen. */
   public static void applyLanguage(Context context)
   {
      String language = new ApplicationPreferences(context).getLanguage();
      // A null language means none was chosen, and the resources keep the locale they already had.
      if (language != null)
      {
         Locale locale = new Locale(language);
         Locale.setDefault(locale);
         Configuration configuration = context.getResources().getConfiguration();
         configuration.locale = locale;
         context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
      }
   }
}
