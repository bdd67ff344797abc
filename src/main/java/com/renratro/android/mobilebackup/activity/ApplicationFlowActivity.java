/*
 * Configures the base application-flow screen: background, button look, header image and messages.
 * It also names the activity for each step: choosing a PIN, logging in with a PIN, the security
 * question, and completion. The email and terms steps return null.
 */
package com.renratro.android.mobilebackup.activity;

import android.graphics.Color;

import com.renratro.android.bangles.common.activity.BaseApplicationFlowActivity;
import com.renratro.android.mobilebackup.resources.SyncResourceBundleImpl;
import com.renratro.android.mobilebackup.uscc.R;
import com.renratro.android.sync.resources.SyncResourceBundle;

public class ApplicationFlowActivity extends BaseApplicationFlowActivity {

    @Override
    protected int getBackgroundResource() {
        return R.drawable.background;
    }

    @Override
    protected int getButtonBackgroundResource() {
        return R.drawable.singlesoft_button_background;
    }

    @Override
    protected int getButtonTextColor() {
        return Color.DKGRAY;
    }

    @Override
    protected Class<?> getEmailActivityClass() {
        return null;
    }

    @Override
    protected int getHeaderImage() {
        return R.drawable.securelock_header;
    }

    @Override
    protected String getOkButtonString() {
        return getString(R.string.app_flow_ok);
    }

    @Override
    protected Class<?> getPasswordActivityClass() {
        return ChoosePinActivity.class;
    }

    @Override
    protected Class<?> getLoginActivityClass() {
        return LoginPinActivity.class;
    }

    @Override
    protected Class<?> getSecurityQuestionActivityClass() {
        return SecurityQuestionActivity.class;
    }

    @Override
    protected Class<?> getTandCActivityClass() {
        return null;
    }

    @Override
    protected Class<?> getSubmitActivityClass() {
        return LoginCompleteActivity.class;
    }
    
    @Override
    protected String getApplicationFlowName() {
        // Fixed flow name handed to the base class.
        return "AndroidSubscriptionScreensV2";
    }
    
    @Override
    protected String getApplicationFlowDownloadProgressMessage() {
        return getString(R.string.app_flow_download_progress_message);
    }

    @Override
    protected String getApplicationFlowDownloadNotFoundMessage() {
        return getString(R.string.app_flow_download_error);
    }

    @Override
    protected SyncResourceBundle getSyncResourceBundle() {
        // A new bundle bound to the application context is created on every call.
        return new SyncResourceBundleImpl(getApplicationContext());
    }
}
