/*
 * Runs on the IntentService worker thread and posts one ack call to the server URL carried in the
 * intent. The call passes the phone, PIN, command and result extras, then logs the status that
 * comes back.
 */
package com.renratro.android.mobilebackup.service;

import android.app.IntentService;
import android.content.Intent;

import com.renratro.android.bangles.common.service.BaseSmsProcessorService;
import com.renratro.android.common.ServerClient;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

import java.util.Properties;

/**
 * Tells the server that an SMS command was carried out, and how.
 */
public class SmsAckService extends IntentService
{
   private static final Logger s_logger = LoggerFactory.getLogger(SmsAckService.class);

   public SmsAckService()
   {
      super("SmsAckService");
   }

   @Override
   protected void onHandleIntent(Intent intent)
   {
      // The URL comes from the intent, not the preferences, and a missing extra is sent as an
      // empty value.
      Properties reply = new ServerClient(intent.getStringExtra(BaseSmsProcessorService.EXTRA_SERVER_URL)).call("ack",
            "phone", intent.getStringExtra(BaseSmsProcessorService.EXTRA_PHONE),
            "pin", intent.getStringExtra(BaseSmsProcessorService.EXTRA_PIN),
            "command", intent.getStringExtra(BaseSmsProcessorService.EXTRA_COMMAND),
            "result", intent.getStringExtra(BaseSmsProcessorService.EXTRA_RESULT));
      // Nothing is retried; a failed call only shows as status 503 in the log.
      s_logger.info("Ack of " + intent.getStringExtra(BaseSmsProcessorService.EXTRA_COMMAND) + ": "
            + reply.getProperty("status"));
   }
}
