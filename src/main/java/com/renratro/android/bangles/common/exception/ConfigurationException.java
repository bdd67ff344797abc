/*
 * Checked exception that carries a message and its underlying cause; BaseMainActivity shows the
 * message on its error screen.
 */
package com.renratro.android.bangles.common.exception;

/**
 * The app's configuration could not be read.
 */
public class ConfigurationException extends Exception
{
   private static final long serialVersionUID = 1L;

   public ConfigurationException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
