/*
 * Holds the counts of one sync as public ints in a Serializable object. Each count starts at zero
 * until the sync code sets it, and none is checked or bounded here.
 */
package com.renratro.android.sync.domain;

import java.io.Serializable;

/**
 * The counts of one sync: what the server and the phone each added, updated and deleted, and how
 * many contacts the phone holds.
 */
public class SyncResults implements Serializable
{
   private static final long serialVersionUID = 1L;

   public int mContactCreateServer;
   public int mContactUpdateServer;
   public int mContactDeleteServer;
   public int mContactCreateClient;
   public int mContactUpdateClient;
   public int mContactDeleteClient;
   public int mTotalNumContacts;
}
