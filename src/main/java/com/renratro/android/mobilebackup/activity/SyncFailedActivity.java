/*
 * Shows a failed sync through BaseSyncFailedActivity. It uses the same layout resource as the
 * cancelled-sync screen, with an OK button that leads back to the main menu and a text view for
 * the error code.
 */
package com.renratro.android.mobilebackup.activity;

import android.widget.Button;
import android.widget.TextView;

import com.renratro.android.bangles.common.activity.BaseSyncFailedActivity;
import com.renratro.android.mobilebackup.uscc.R;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public class SyncFailedActivity extends BaseSyncFailedActivity
{
    private static final Logger s_logger = LoggerFactory.getLogger(SyncFailedActivity.class);

    @Override
    protected Class<?> getMainMenuActivityClass()
    {
        return MainMenuActivity.class;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.layout_sync_cancelled;
    }

    @Override
    protected Button getOkButton()
    {
        return (Button) findViewById(R.id.button_result_ok);
    }

    @Override
    protected TextView getErrorCodeTextView()
    {
        return (TextView) findViewById(R.id.textview_result);
    }

    @Override
    protected String getErrorCodeText(Object... args)
    {
        // Only the first argument is used. For example, args ("503") shows ERROR_CODE formatted
        // with 503, while null or empty args show it with "-1".
        if (args != null && args.length > 0)
        {
            return getString(R.string.ERROR_CODE, args[0]);
        }

        return getString(R.string.ERROR_CODE, "-1");
    }
}
