package com.renratro.android.mobilebackup.activity;

import android.widget.Button;
import android.widget.TextView;

import com.renratro.android.bangles.common.activity.BaseSyncResultActivity;
import com.renratro.android.mobilebackup.uscc.R;
import com.renratro.android.sync.domain.SyncResults;

/** class to display sync result from res activity */
public class SyncResultActivity extends BaseSyncResultActivity
{
    @Override
    protected int getLayout()
    {
        return R.layout.layout_sync_results;
    }

   
    @Override
    protected Button getOkButton()
    {
        return (Button) findViewById(R.id.button_result_ok);
    }

    

    @Override
    protected TextView getClientAddedTextView()
    {
        return (TextView) findViewById(R.id.textview_client_added);
    }
    
    @Override
    protected String getClientCreateCountText(Object... args)
    {
        // The caller must pass at least one argument, and the first must be a SyncResults. An
        // empty array throws ArrayIndexOutOfBoundsException, and any other type throws
        // ClassCastException. The same holds for every count formatter below.
        SyncResults results = (SyncResults) args[0];
        
        return getString(R.string.CONTACTS_CLIENT_ADDED, results.mContactCreateClient);
    }

    @Override
    protected String getClientDeleteCountText(Object... args)
    {
        SyncResults results = (SyncResults) args[0];
        
        return getString(R.string.CONTACTS_CLIENT_DELETED, results.mContactDeleteClient);
    }

    @Override
    protected TextView getClientDeletedTextView()
    {
        return (TextView) findViewById(R.id.textview_client_deleted);
    }

    @Override
    protected String getClientUpdateCountText(Object... args)
    {
        SyncResults results = (SyncResults) args[0];
        
        return getString(R.string.CONTACTS_CLIENT_UPDATED, results.mContactUpdateClient);
    }

    @Override
    protected TextView getClientUpdatedTextView()
    {
        return (TextView) findViewById(R.id.textview_client_updated);
    }

    @Override
    protected TextView getNextBackupTextView()
    {
        return (TextView) findViewById(R.id.textview_next_backup);
    }

    @Override
    protected TextView getServerAddedTextView() 
    {
        return (TextView) findViewById(R.id.textview_server_added);
    }

    @Override
    protected String getServerCreateCountText(Object... args)
    {
        // The server-side counts come from the m...Server fields, which are separate from the
        // m...Client fields read by the client formatters.
        SyncResults results = (SyncResults) args[0];

        return getString(R.string.CONTACTS_SERVER_ADDED, results.mContactCreateServer);
    }

    @Override
    protected String getServerDeleteCountText(Object... args)
    {
        SyncResults results = (SyncResults) args[0];

        return getString(R.string.CONTACTS_SERVER_DELETED, results.mContactDeleteServer);
    }

    @Override
    protected TextView getServerDeletedTextView()
    {
        return (TextView) findViewById(R.id.textview_server_deleted);
    }

    @Override
    protected String getServerUpdateCountText(Object... args)
    {
        SyncResults results = (SyncResults) args[0];
        return getString(R.string.CONTACTS_SERVER_UPDATED, results.mContactUpdateServer);
    }

    @Override
    protected TextView getServerUpdatedTextView()
    {
        return (TextView) findViewById(R.id.textview_server_updated);
    }

    @Override
    protected String getTotalSentCountText(Object... args)
    {
        SyncResults results = (SyncResults) args[0];
        // The total comes from mTotalNumContacts, not from a sum of the six per-side counts.
        return getString(R.string.CONTACTS_TOTAL_SENT, results.mTotalNumContacts);
    }

    @Override
    protected TextView getTotalSentTextView() 
    {
        return (TextView) findViewById(R.id.textview_total_sent);
    }


    @Override
    protected String getNextSyncInfoNeverText()
    {
        return getString(R.string.STRING_NEXT_SYNC_INFO_NEVER);
    }


    @Override
    protected String getNextSyncInfoText(Object... args)
    {
        // The whole args array is passed on as the format arguments, so every element is available
        // to the format string, unlike the count formatters, which use only args[0].
        return getString(R.string.STRING_NEXT_SYNC_INFO, args);
    }

    @Override
    protected Class<?> getMainMenuActivityClass()
    {
        return MainMenuActivity.class;
    }

}
