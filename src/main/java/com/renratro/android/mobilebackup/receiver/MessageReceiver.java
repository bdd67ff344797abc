/*
 * Hands the shared message receiver this app's SMS processor service class, and overrides nothing
 * else.
 */
package com.renratro.android.mobilebackup.receiver;

import com.renratro.android.bangles.common.receiver.BaseMessageReceiver;
import com.renratro.android.mobilebackup.service.SmsProcessorService;

public class MessageReceiver extends BaseMessageReceiver
{
   @Override
   protected Class<?> getSmsProcessorService()
   {
      return SmsProcessorService.class;
   }
}
