/*
 * Configures the base launcher activity with the splash layout and its root view id, the raw
 * config resource, the progress and error texts, and the classes it starts. getInitialActivity
 * names ApplicationFlowActivity, getReturnActivity names MainMenuActivity, and login completion
 * and errors map to LoginCompleteActivity and ErrorScreenActivity. Some hooks are switched off: no
 * notification data, no backup-completed activity, and false for going through setup without a
 * network.
 */
package com.renratro.android.mobilebackup.activity;

import android.content.Context;
import android.os.Bundle;

import com.renratro.android.bangles.common.activity.BaseMainActivity;
import com.renratro.android.bangles.common.utils.NotificationData;
import com.renratro.android.mobilebackup.receiver.AlarmReceiver;
import com.renratro.android.mobilebackup.resources.SyncResourceBundleImpl;
import com.renratro.android.mobilebackup.uscc.R;
import com.renratro.android.sync.resources.SyncResourceBundle;

import java.io.InputStream;

public class MainActivity extends BaseMainActivity {

    @Override
    public void onCreate(Bundle icicle) {
        // The base onCreate runs first, then sub level 1 is written to the inherited preferences
        // object, on every creation of this activity.
        super.onCreate(icicle);
        mAppPrefs.setSubLevel(1L);
    }

    @Override
    protected Class<?> getInitialActivity() {
        return ApplicationFlowActivity.class;
    }

    @Override
    protected Class<?> getReturnActivity() {
        return MainMenuActivity.class;
    }

    @Override
    protected int getSplashId() {
        return R.layout.layout_splash;
    }

    @Override
    protected InputStream getConfigResource() {
        // Each call opens a new stream from the raw config resource, and the caller reads and
        // closes it.
        return getResources().openRawResource(R.raw.config);
    }

    @Override
    protected String getProgressConnectingText() {
        return getApplicationContext().getString(R.string.CONNECTING);
    }

    @Override
    protected String getProgressDoneText() {
        return getApplicationContext().getString(R.string.DONE);
    }

    @Override
    protected String getProgressInitialSetupStartText() {
        return getApplicationContext().getString(R.string.INITIAL_SETUP_START);
    }

    @Override
    protected String getProgressMessage() {
        return getString(R.string.INITIAL_SETUP_START);
    }

    @Override
    protected String getProgressTitle() {
        return getString(R.string.INITIAL_SETUP);
    }

    @Override
    protected SyncResourceBundle getSyncResourceBundle() {
        return new SyncResourceBundleImpl(getApplicationContext());
    }


    @Override
    protected int getRootViewId() {
        return R.id.layout_splashscreen;
    }

    @Override
    protected Class<?> getAlarmReceiver() {
        return AlarmReceiver.class;
    }

    @Override
    protected String getAuthenticationFailedText() {
        return getString(R.string.ERROR_AUTHENTICATION);
    }

    @Override
    protected String getAirplaneModeErrorText() {
        return getString(R.string.AIRPLANE_MODE_WARNING);
    }

    @Override
    protected Class<?> getLoginCompletedActivity() {
        return LoginCompleteActivity.class;
    }

    @Override
    protected Class<?> getErrorScreenActivityClass() {
        return ErrorScreenActivity.class;
    }

    @Override
    protected String getNoDataNetworkMessage() {
        return getString(R.string.error_no_data);
    }

    @Override
    protected boolean getThroughSetupWithoutNetwork() {
        // Gives the base class false for its option to go through setup without a network.
        return false;
    }

    @Override
    public NotificationData getNotificationData(Context context) {
        return null;
    }

    @Override
    protected Class<?> getBackupCompletedActivity() {
        return null;
    }

}
