/*
 * Configures BaseSyncActivity for a backup run. It supplies the progress layout, progress and
 * cancel texts, and the out-of-space message. It also names the service that does the sync, the
 * alarm receiver, and the activities to open for results, failure, the main screen and the main
 * menu. The base class decides when each of these is used.
 */
package com.renratro.android.mobilebackup.activity;

import com.renratro.android.bangles.common.activity.BaseSyncActivity;
import com.renratro.android.mobilebackup.receiver.AlarmReceiver;
import com.renratro.android.mobilebackup.resources.SyncResourceBundleImpl;
import com.renratro.android.mobilebackup.service.SyncService;
import com.renratro.android.mobilebackup.uscc.R;
import com.renratro.android.sync.resources.SyncResourceBundle;

public class SyncActivity extends BaseSyncActivity
{

    @Override
    protected Class<?> getAlarmReceiverClass()
    {
        return AlarmReceiver.class;
    }

    @Override
    protected String getBackupCanceledText()
    {
        return getString(R.string.CANCELLED_SYNC);
    }

    @Override
    protected Class<?> getMainActivityClass()
    {
        return MainActivity.class;
    }

    @Override
    protected Class<?> getMainMenuActivityClass()
    {
        return MainMenuActivity.class;
    }

    @Override
    protected String getOutOfMemoryMessage()
    {
        return getString(R.string.NO_SPACE_LEFT);
    }

    @Override
    protected String getProgressMessage()
    {
        return getString(R.string.START_SYNC);
    }

    @Override
    protected String getProgressTitle()
    {
        return getString(R.string.PROCESS_BACKUP);
    }

    @Override
    protected String getSyncCancelString()
    {
        return getString(R.string.CANCEL_SYNC);
    }

    @Override
    protected SyncResourceBundle getSyncResourceBundle()
    {
        // A new resource bundle is built on each call. It is given the application context rather
        // than the activity, so it does not hold on to this screen.
        return new SyncResourceBundleImpl(getApplicationContext());
    }

    @Override
    protected Class<?> getSyncResultActivityClass()
    {
        return SyncResultActivity.class;
    }

    @Override
    protected Class<?> getSyncFailedActivityClass()
    {
        return SyncFailedActivity.class;
    }

    @Override
    protected Class<?> getSyncService()
    {
        // Returns the service class itself, not an instance; the base class is left to start it.
        return SyncService.class;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.layout_progressbar;
    }
}
