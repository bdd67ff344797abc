/*
 * Sync code gets its progress and status wording through these getters, so each app can supply its
 * own text.
 */
package com.renratro.android.sync.resources;

/**
 * The progress and status texts that the sync code shows, supplied by each app in its own language.
 */
public interface SyncResourceBundle
{
   String getCompletedText();

   String getConnectingText();

   String getPerformingBackupText();

   String getProcessingText();

   String getStartingBackupText();

   String getStartingText();

   String getSendingContactsText();

   String getReceivingContactsText();

   String getDatabaseUpdateText();
}
