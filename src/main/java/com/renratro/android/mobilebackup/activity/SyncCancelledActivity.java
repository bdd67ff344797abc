/*
 * Every override here returns null or 0. No layout id, OK button, auto-sync screen or main-menu
 * screen is given to BaseSyncCancelledActivity, so all the behaviour of this screen rests on the
 * base class.
 */
package com.renratro.android.mobilebackup.activity;

import android.widget.Button;

import com.renratro.android.bangles.common.activity.BaseSyncCancelledActivity;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public class SyncCancelledActivity extends BaseSyncCancelledActivity
{
    /** static logger */
    private static final Logger s_logger = LoggerFactory.getLogger(SyncCancelledActivity.class);

    @Override
    protected Class<?> getAutoSyncActivityClass()
    {
        return null;
    }

    @Override
    protected Class<?> getMainMenuActivityClass()
    {
        return null;
    }

    @Override
    protected int getLayout()
    {
        return 0;
    }

    @Override
    protected Button getOkButton()
    {
        return null;
    }

}
