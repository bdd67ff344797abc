/*
 * Processes each incoming SMS on the IntentService worker thread. parseCommand turns the body into
 * SYNC, WIPE or null by checking it against the stored PIN, and onHandleIntent starts the matching
 * service. SYNC starts the sync service and sends an acknowledgement built by ackIntent. WIPE
 * starts either the sync service or the wipe service with EXTRA_WIPE set. When the sync service
 * runs first, it hands over to the wipe service when it ends, and the wipe service sends its own
 * acknowledgement.
 */
package com.renratro.android.bangles.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.renratro.android.common.ApplicationPreferences;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

/**
 * Carries out the commands that come by SMS: "SYNC &lt;PIN&gt;" backs up, "WIPE &lt;PIN&gt;" backs
 * up (doSyncOnWipe), wipes and resets the app (resetAppOnWipe). Any other text, a wrong PIN or no
 * account does nothing.
 */
public abstract class BaseSmsProcessorService extends IntentService
{
   public static final String EXTRA_BODY = "body";
   public static final String EXTRA_SENDER = "sender";
   /** On a sync or wipe that a WIPE command asked for. */
   public static final String EXTRA_WIPE = "wipe";
   public static final String EXTRA_RESET = "reset";
   public static final String EXTRA_COMMAND = "command";
   public static final String EXTRA_RESULT = "result";
   public static final String EXTRA_PHONE = "phone";
   public static final String EXTRA_PIN = "pin";
   public static final String EXTRA_SERVER_URL = "serverUrl";

   private static final Logger s_logger = LoggerFactory.getLogger(BaseSmsProcessorService.class);

   public BaseSmsProcessorService()
   {
      super("SmsProcessorService");
   }

   protected abstract boolean doSyncOnWipe();

   protected abstract boolean resetAppOnWipe();

   protected abstract Class<?> getLocationService();

   protected abstract Class<?> getLockService();

   protected abstract Class<?> getSoundAlarmActivityClass();

   protected abstract Class<?> getWipeService();

   protected abstract Class<?> getSmsAckService();

   protected abstract Class<?> getSyncService();

   protected abstract Class<?> getSyncActivityClass();

   protected abstract Class<?> getBootLockReceiver();

   protected abstract Class<?> getPropertyExchangeSyncService();

   protected abstract Class<?> getCheckInService();

   @Override
   protected void onHandleIntent(Intent intent)
   {
      String command = parseCommand(intent.getStringExtra(EXTRA_BODY), new ApplicationPreferences(this));
      s_logger.info("SMS from " + intent.getStringExtra(EXTRA_SENDER) + ", command " + command);
      if ("SYNC".equals(command))
      {
         startService(new Intent(this, getSyncService()));
         // The acknowledgement says "started" as soon as the sync service is queued, before the
         // sync has run.
         startService(ackIntent(this, getSmsAckService(), command, "started"));
      }
      else if ("WIPE".equals(command))
      {
         // With EXTRA_WIPE set, BaseSyncService starts the wipe service with these same extras
         // when it finishes, so EXTRA_RESET reaches the wipe on either path.
         startService(new Intent(this, doSyncOnWipe() ? getSyncService() : getWipeService())
               .putExtra(EXTRA_WIPE, true).putExtra(EXTRA_RESET, resetAppOnWipe()));
      }
   }

   /** "SYNC" or "WIPE" when body is that word and the account's PIN, else null. */
   public static String parseCommand(String body, ApplicationPreferences prefs)
   {
      // Example: "  sync 1234 " trims and splits to {"sync", "1234"}. With a stored PIN of "1234",
      // the first word upper-cases to SYNC. A body of three words, or a PIN that differs even in
      // case, gives null.
      String[] words = body == null ? new String[0] : body.trim().split("\\s+");
      if (words.length != 2 || !prefs.hasAccount() || !words[1].equals(prefs.getPin()))
      {
         return null;
      }
      String command = words[0].toUpperCase();
      return "SYNC".equals(command) || "WIPE".equals(command) ? command : null;
   }

   /** An intent for the ack service that carries the account and server, so it outlives a reset. */
   public static Intent ackIntent(Context context, Class<?> ackService, String command, String result)
   {
      ApplicationPreferences prefs = new ApplicationPreferences(context);
      return new Intent(context, ackService).putExtra(EXTRA_COMMAND, command).putExtra(EXTRA_RESULT, result)
            .putExtra(EXTRA_PHONE, prefs.getPhoneNumber()).putExtra(EXTRA_PIN, prefs.getPin())
            .putExtra(EXTRA_SERVER_URL, prefs.getServerUrl());
   }
}
