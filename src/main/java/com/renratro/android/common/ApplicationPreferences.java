/*
 * Wraps one private SharedPreferences file named "ApplicationPreferences". Every instance reads
 * the same file, so services and screens each create their own. Setters go through put, which
 * picks the typed editor call from the value's class and commits at once, so the next reader sees
 * the value. getNextSyncTime joins the schedule settings with AutoSyncFrequency to give the alarm
 * time.
 */
package com.renratro.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.renratro.android.bangles.common.exception.ConfigurationException;

import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * The app's settings, kept in its shared preferences: account, server, schedule, language and
 * device identifiers.
 */
public class ApplicationPreferences
{
   public static final String CONFIG_SERVER_URL = "serverUrl";
   public static final String CONFIG_CLOUD_CONTACTS_URL = "cloudContactsInstructionUrl";

   private final SharedPreferences mPrefs;

   public ApplicationPreferences(Context context)
   {
      mPrefs = context.getSharedPreferences("ApplicationPreferences", Context.MODE_PRIVATE);
   }

   /**
    * Reads an XML properties config and, where they are not set yet, takes the server URL and the
    * cloud-contacts instruction URL from it.
    */
   public Properties loadConfig(InputStream in) throws ConfigurationException
   {
      // A failure to read or parse is wrapped in ConfigurationException and changes no setting.
      Properties config = new Properties();
      try
      {
         config.loadFromXML(in);
         in.close();
      }
      catch (Exception e)
      {
         throw new ConfigurationException("Failed to load config file", e);
      }
      // A server URL already stored wins over the file, and the instruction URL is taken from the
      // file only together with it.
      if (getServerUrl() == null)
      {
         setServerUrl(config.getProperty(CONFIG_SERVER_URL));
         setCloudContactsInstructionUrl(config.getProperty(CONFIG_CLOUD_CONTACTS_URL));
      }
      return config;
   }

   /** Every setting, for display. */
   public java.util.Map<String, ?> getAll()
   {
      return mPrefs.getAll();
   }

   public void clearAll()
   {
      // Removes the account too, so hasAccount is false afterwards.
      mPrefs.edit().clear().commit();
   }

   private void put(String key, Object value)
   {
      SharedPreferences.Editor editor = mPrefs.edit();
      // A null value removes the key, so the getter returns its default again. For example,
      // setServerUrl(null) makes getServerUrl return null.
      if (value == null)
      {
         editor.remove(key);
      }
      else if (value instanceof Long)
      {
         editor.putLong(key, (Long) value);
      }
      else if (value instanceof Integer)
      {
         editor.putInt(key, (Integer) value);
      }
      else if (value instanceof Boolean)
      {
         editor.putBoolean(key, (Boolean) value);
      }
      else
      {
         // Any other type, such as String, is stored by toString and read back with getString.
         editor.putString(key, value.toString());
      }
      // commit writes synchronously before the setter returns.
      editor.commit();
   }

   public String getServerUrl()
   {
      return mPrefs.getString("serverUrl", null);
   }

   public void setServerUrl(String url)
   {
      put("serverUrl", url);
   }

   public String getCloudContactsInstructionUrl()
   {
      return mPrefs.getString("cloudContactsInstructionUrl", null);
   }

   public void setCloudContactsInstructionUrl(String url)
   {
      put("cloudContactsInstructionUrl", url);
   }

   public boolean getCloudContactsRestoreInstruction()
   {
      return mPrefs.getBoolean("cloudContactsRestoreInstruction", false);
   }

   public void setCloudContactsRestoreInstruction(boolean show)
   {
      put("cloudContactsRestoreInstruction", show);
   }

   public String getUpgradeURL(String defaultUrl)
   {
      return mPrefs.getString("upgradeUrl", defaultUrl);
   }

   public void setUpgradeURL(String url)
   {
      put("upgradeUrl", url);
   }

   public String getEndpointIdentifier()
   {
      return mPrefs.getString("endpointIdentifier", "");
   }

   public void setEndpointIdentifier(String id)
   {
      put("endpointIdentifier", id);
   }

   public String getDeviceIdentifier()
   {
      return mPrefs.getString("deviceIdentifier", "");
   }

   public void setDeviceIdentifier(String id)
   {
      put("deviceIdentifier", id);
   }

   public long getSubLevel()
   {
      // 0 until a login or sync reply sets a level.
      return mPrefs.getLong("subLevel", 0L);
   }

   public void setSubLevel(long level)
   {
      put("subLevel", level);
   }

   /** True once a phone number and PIN have been accepted by the server. */
   public boolean hasAccount()
   {
      // Both must be set. BaseLoginTask.onResult stores them together.
      return getPhoneNumber() != null && getPin() != null;
   }

   public String getPhoneNumber()
   {
      return mPrefs.getString("phoneNumber", null);
   }

   public void setPhoneNumber(String phoneNumber)
   {
      put("phoneNumber", phoneNumber);
   }

   public String getPin()
   {
      return mPrefs.getString("pin", null);
   }

   public void setPin(String pin)
   {
      put("pin", pin);
   }

   public boolean isNewAccount()
   {
      return mPrefs.getBoolean("newAccount", false);
   }

   public void setNewAccount(boolean newAccount)
   {
      put("newAccount", newAccount);
   }

   /** 0 when no backup has been made. */
   public long getLastSyncTime()
   {
      return mPrefs.getLong("lastSyncTime", 0L);
   }

   public void setLastSyncTime(long time)
   {
      put("lastSyncTime", time);
   }

   public AutoSyncFrequency getAutoSyncFrequency()
   {
      // Stored by enum name. An unset value means NEVER, and a stored name that is not a constant
      // makes valueOf throw IllegalArgumentException.
      return AutoSyncFrequency.valueOf(mPrefs.getString("autoSyncFrequency", AutoSyncFrequency.NEVER.name()));
   }

   public void setAutoSyncFrequency(AutoSyncFrequency frequency)
   {
      put("autoSyncFrequency", frequency.name());
   }

   /** A Calendar day of the week, SUNDAY = 1. */
   public int getAutoSyncDayOfWeek()
   {
      return mPrefs.getInt("autoSyncDayOfWeek", 1);
   }

   public void setAutoSyncDayOfWeek(int day)
   {
      put("autoSyncDayOfWeek", day);
   }

   public int getAutoSyncDayOfMonth()
   {
      return mPrefs.getInt("autoSyncDayOfMonth", 1);
   }

   public void setAutoSyncDayOfMonth(int day)
   {
      put("autoSyncDayOfMonth", day);
   }

   public int getAutoSyncHourOfDay()
   {
      return mPrefs.getInt("autoSyncHourOfDay", 0);
   }

   public void setAutoSyncHourOfDay(int hour)
   {
      put("autoSyncHourOfDay", hour);
   }

   /** The next automatic backup after now, or 0 when none is set. */
   public long getNextSyncTime()
   {
      // Reads the clock at each call, so the result is measured from that moment.
      // BaseAlarmReceiver.scheduleNextSync cancels the alarm when this is 0 or less.
      return getAutoSyncFrequency().getNextTime(System.currentTimeMillis(), getAutoSyncDayOfWeek(),
            getAutoSyncDayOfMonth(), getAutoSyncHourOfDay());
   }

   /** A time as the screens show it. */
   public static String formatTime(long time)
   {
      // Uses the device's default locale and time zone, with a medium date and a short time.
      return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(time));
   }

   /** A language code such as "en" or "es"; null until one is chosen. */
   public String getLanguage()
   {
      return mPrefs.getString("language", null);
   }

   public void setLanguage(String language)
   {
      put("language", language);
   }
}
