/*
 * Static helpers for app and device state. They read the SDK level and app version, start C2DM
 * registration, and post a notification described by a NotificationData holder. They also read and
 * normalize the line-1 phone number, wipe stored preferences and sync data, decide whether the
 * device identity differs from what was stored, and enable or disable manifest components. No
 * method shares fields with another; persistent state lives in ApplicationPreferences and
 * SyncDatabase, which are created fresh on each call. requiresSilentProvision writes new
 * identifiers into preferences whenever it returns true.
 */
package com.renratro.android.bangles.common.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.sync.database.SyncDatabase;

public class AppStateUtils {
    public static int getSDKVersion() {
        // Build.VERSION.SDK is a string, so it is parsed; a non-numeric value would throw
        // NumberFormatException.
        return Integer.parseInt(Build.VERSION.SDK);
    }

    public static String getApplicationVersion(Context context) {
        PackageInfo pinfo = null;
        try {
            pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.d("Failed to find package info", e.toString());
        }
        // Falls back to "Unknown" when the package lookup threw, so callers always get a non-null
        // string unless versionName itself is null.
        String version = "Unknown";
        if (pinfo != null)
            version = pinfo.versionName;
        return version;
    }

    public static void doC2DMRegistration(Context context, String PROJECT_ID) {
        // Targets the gsf package with a REGISTER action; the "app" extra is a broadcast
        // PendingIntent identifying this app and "sender" carries the given project id.
        Intent registrationIntent = new Intent(
                "com.google.android.c2dm.intent.REGISTER");
        registrationIntent.setPackage("com.google.android.gsf");
        registrationIntent.putExtra("app", PendingIntent.getBroadcast(context,
                0, new Intent(), 0));
        registrationIntent.putExtra("sender", PROJECT_ID);
        context.startService(registrationIntent);
    }

    public static void setNotification(NotificationData notificationData) {
        // Tapping the notification launches mNotificationLaunchIntent in a new task;
        // FLAG_AUTO_CANCEL removes the notification once tapped.
        Intent notificationIntent = new Intent(notificationData.mContext,
                notificationData.mNotificationLaunchIntent);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager notificationManager = (NotificationManager)notificationData.mContext
            .getSystemService(
            Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = notificationData.mNotificationIcon;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        PendingIntent pi = PendingIntent.getActivity(notificationData.mContext, 0, notificationIntent, 0);
        // Title and body are string resource ids resolved through the context, and the body text
        // doubles as the ticker.
        notification.setLatestEventInfo(notificationData.mContext, notificationData.mContext.getString(notificationData.mNotificationTitle),
            notificationData.mContext.getString(notificationData.mNotificationBody), pi);
        notification.tickerText = notificationData.mContext.getString(notificationData.mNotificationBody);
        // Posting again with the same mNotificationID replaces the earlier notification with that
        // id.
        notificationManager.notify(notificationData.mNotificationID, notification);
    }

    /**
     * Returns true only when the device reports a number and it differs from phoneNumber. A null
     * lookup compares phoneNumber with itself and yields false. For example, stored "5551234567"
     * and a SIM number "+15551234567" normalize to equal values, so the result is false.
     * phoneNumber must be non-null.
     */
    public static boolean isPhoneNumberChanged(Context context,
            String phoneNumber) {
        boolean retVal = false;
        String newPhoneNumber = lookupPhoneNumber(context);
        String currentPhoneNumber = phoneNumber;
        if (newPhoneNumber != null) {
            currentPhoneNumber = newPhoneNumber;
        }
        if (!phoneNumber.equals(currentPhoneNumber)) {
            retVal = true;
        }

        return retVal;
    }

    /**
     * Normalizes the line-1 number by stripping one leading "+" and then one leading "1". For
     * example, "+15551234567" becomes "5551234567". A number that starts with "1" but has no "+"
     * is stripped too.
     */
    public static String lookupPhoneNumber(Context context) {
        TelephonyManager tManager = (TelephonyManager)context
            .getSystemService(Context.TELEPHONY_SERVICE);
        String phno = tManager.getLine1Number();
        if (phno != null) {
            if (phno.startsWith("+")) {
                phno = phno.substring(1, phno.length());
            }
            if (phno.startsWith("1")) {
                phno = phno.substring(1, phno.length());
            }
            // Checked after stripping, so the literal "unknown" is mapped to null, the same as no
            // number.
            if (phno.equals("unknown")) {
                phno = null;
            }
        }
        return phno;
    }

    public static void resetEverything(Context context) {
        ApplicationPreferences pref = new ApplicationPreferences(context);
        SyncDatabase db = new SyncDatabase(context);
        // Preferences, stored contact versions and the hash are all cleared before the database is
        // closed.
        pref.clearAll();
        db.deleteAllContactVersions();
        db.clearHash();
        db.close();
    }

    /**
     * Gathers three identifiers: Android ID, telephony device id and Wi-Fi MAC address. Each stays
     * null if its lookup throws. The result is false when the stored endpoint id equals any of the
     * three and the stored device id equals imei. Otherwise the first non-null identifier, in that
     * order, is saved with imei, and the result is true.
     */
    public static boolean requiresSilentProvision(Context context, String imei) {
        boolean retVal = false;
        ApplicationPreferences preferences = new ApplicationPreferences(context);

        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context
                    .getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        catch (Exception e) {
        }
        String deviceId = null;
        try {
            deviceId = ((TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        catch (Exception e) {
        }
        String wmanId = null;
        try {
            WifiManager wmanager = (WifiManager)context
                .getSystemService(Context.WIFI_SERVICE);
            WifiInfo winfo = wmanager.getConnectionInfo();
            wmanId = winfo.getMacAddress();
        }
        catch (Exception e){}

        String storedEndpointId = preferences.getEndpointIdentifier();
        String storedDeviceId = preferences.getDeviceIdentifier();

        if ((storedEndpointId.equals(androidId) || storedEndpointId.equals(deviceId)
                || storedEndpointId.equals(wmanId)) && storedDeviceId.equals(imei)) {
            retVal = false;
        }
        else {
            if (androidId != null) {
                preferences.setEndpointIdentifier(androidId);
            }
            else if (deviceId != null) {
                preferences.setEndpointIdentifier(deviceId);
            }
            else {
                preferences.setEndpointIdentifier(wmanId);
            }

            preferences.setDeviceIdentifier(imei);

            retVal = true;
        }

        return retVal;
    }

    public static void enableComponent(Context context, String componentName) {

        ComponentName cn = new ComponentName(context, componentName);

        // DONT_KILL_APP applies the enabled state without stopping the running process;
        // disableComponent below does the same for the disabled state.
        context.getPackageManager().setComponentEnabledSetting(cn,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP);

    }

    public static void disableComponent(Context context, String componentName) {

        ComponentName cn = new ComponentName(context, componentName);

        context.getPackageManager().setComponentEnabledSetting(cn,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP);
    }

    
}
