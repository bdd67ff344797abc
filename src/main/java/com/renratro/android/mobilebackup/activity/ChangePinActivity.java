/*
 * Supplies the base change-PIN screen with its layout, old and new PIN fields, OK button, success
 * and error activities, PIN length bounds of 4 to 16, and message strings. There is no confirm
 * field, cancel button or home screen. A configuration change reapplies the header drawable, and
 * progress is shown in an indeterminate dialog.
 */
package com.renratro.android.mobilebackup.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renratro.android.bangles.common.activity.BaseChangePinActivity;
import com.renratro.android.mobilebackup.uscc.R;

public class ChangePinActivity extends BaseChangePinActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ImageView iv = (ImageView) findViewById(R.id.imageview_securelock_header);

        // The header background is set again from the resource after each configuration change.
        iv.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.securelock_header));
    }

    @Override
    public Dialog getProgressDialog() {
        ProgressDialog progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        // Not cancelable, so the back key does not dismiss the dialog while work is in progress.
        progress.setCancelable(false);
        progress.setMessage(getString(R.string.STRING_PLEASEWAIT));
        return progress;
    }
    
    @Override
    protected int getLayout() {
        return R.layout.layout_change_pin;
    }

    @Override
    protected Button getOkButton() {
        return (Button) findViewById(R.id.button_changepin_ok);
    }

    @Override
    protected Button getCancelButton() {
        return null;
    }

    @Override
    protected EditText getNewPasswordEditText() {
        return (EditText) findViewById(R.id.edittext_newpin);
    }

    @Override
    protected EditText getOldPasswordEditText() {
        return (EditText) findViewById(R.id.edittext_oldpin);
    }

    @Override
    protected Class<?> getChangePinSuccessActivityClass() {
        return ChangePinSuccessActivity.class;
    }

    @Override
    protected Class<?> getErrorScreenActivityClass() {
        return ErrorScreenActivity.class;
    }

    @Override
    protected Class<?> getHomeScreenActivityClass() {
        return null;
    }

    @Override
    protected String getIncorrectPinText() {
        return getString(R.string.PIN_INVALID);
    }

    @Override
    protected int getPINMax() {
        // PIN length bounds are inclusive 4 and 16; ChoosePinActivity uses the same values.
        return 16;
    }

    @Override
    protected int getPINMin() {
        return 4;
    }

    @Override
    protected String getSamePinText() {
        return getString(R.string.PIN_SAME);
    }

    @Override
    protected String getInvalidPinText() {
        return getString(R.string.STRING_PIN_WARNING);
    }

    @Override
    protected EditText getConfirmPasswordEditText() {
        return null;
    }

    @Override
    protected String getConfirmPasswordWarning() {
        return null;
    }

    @Override
    protected String getNoDataNetworkWarning() {
        return getString(R.string.error_no_data);
    }
}
