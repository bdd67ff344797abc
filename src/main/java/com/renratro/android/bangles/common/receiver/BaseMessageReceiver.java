/*
 * Unpacks an incoming SMS broadcast. Each PDU in the "pdus" extra becomes one SmsMessage, and its
 * body and sender go to the processor service, one startService per PDU.
 */
package com.renratro.android.bangles.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.renratro.android.bangles.common.service.BaseSmsProcessorService;

/**
 * Hands the body and sender of each incoming SMS to the app's SMS processor service.
 */
public abstract class BaseMessageReceiver extends BroadcastReceiver
{
   protected abstract Class<?> getSmsProcessorService();

   @Override
   public void onReceive(Context context, Intent intent)
   {
      // A broadcast with no extras or no PDUs ends here without starting anything.
      Object[] pdus = intent.getExtras() == null ? null : (Object[]) intent.getExtras().get("pdus");
      if (pdus == null)
      {
         return;
      }
      for (Object pdu : pdus)
      {
         SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
         context.startService(new Intent(context, getSmsProcessorService())
               .putExtra(BaseSmsProcessorService.EXTRA_BODY, message.getMessageBody())
               .putExtra(BaseSmsProcessorService.EXTRA_SENDER, message.getOriginatingAddress()));
      }
   }
}
