/*
 * Gives the base account-info screen its layout, views and formatted texts for last backup, next
 * backup and phone number. No email is shown, so both email hooks return null.
 */
package com.renratro.android.mobilebackup.activity;

import android.widget.TextView;

import com.renratro.android.bangles.common.activity.BaseAccountInfoActivity;
import com.renratro.android.mobilebackup.uscc.R;

public class AccountInfoActivity extends BaseAccountInfoActivity {

    @Override
    protected TextView getEmailTextView() {
        return null;
    }

    @Override
    protected TextView getLastBackupTextView() {
        return ((TextView)findViewById(R.id.textview_lastbackup));
    }

    @Override
    protected String getLastSyncText(Object... args) {
        // All args are passed as format arguments to the resource string; getNextSyncText works
        // the same way.
        return getString(R.string.STRING_LAST_SYNC_INFO, args);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_accountinfo;
    }

    @Override
    protected String getNeverSyncText() {
        return getString(R.string.STRING_LAST_SYNC_INFO_NEVER);
    }

    @Override
    protected TextView getNextBackupTextView() {
        return ((TextView)findViewById(R.id.textview_nextbackup));
    }

    @Override
    protected String getNextSyncText(Object... args) {
        return getString(R.string.STRING_NEXT_SYNC_INFO, args);
    }

    @Override
    protected String getPhoneNumberText(Object... args) {
        // Only the first argument is used, appended after the label and a space.
        return getApplicationContext().getString(R.string.STRING_PHNO) + " " + args[0];
    }

    @Override
    protected TextView getPhoneNumberTextView() {
        return ((TextView)findViewById(R.id.textview_phonenumber));
    }

    @Override
    protected String getNextSyncNotConfigured() {
        return getString(R.string.STRING_NEXT_SYNC_INFO_NEVER);
    }

    @Override
    protected String getEmailText(Object... args) {
        return null;
    }
}
