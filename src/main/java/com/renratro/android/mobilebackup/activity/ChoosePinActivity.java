/*
 * Supplies the base choose-PIN screen: layout, phone number, PIN and confirm fields, OK button and
 * its id, warning string ids, progress texts, PIN length 4 to 16, and a LoginTask factory. The
 * back button is absent, as a null view and id -1.
 */
package com.renratro.android.mobilebackup.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratro.android.bangles.common.activity.BaseChoosePinActivity;
import com.renratro.android.bangles.common.task.BaseLoginTask;
import com.renratro.android.mobilebackup.task.LoginTask;
import com.renratro.android.mobilebackup.uscc.R;

public class ChoosePinActivity extends BaseChoosePinActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ImageView iv = (ImageView) findViewById(R.id.imageview_securelockheader);

        iv.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.securelock_header));

    }

    @Override
    protected int getLayout() {
        return R.layout.layout_choose_pin;
    }
    
    @Override
    protected Button getBackButton() {
        return null;
    }

    @Override
    protected EditText getPhonenumberEditText() {
        return (EditText) findViewById(R.id.edittext_phno);
    }

    @Override
    protected EditText getPasswordEditText() {
        return (EditText) findViewById(R.id.edittext_pin);
    }

    @Override
    protected EditText getConfirmPasswordEditText() {
        return (EditText) findViewById(R.id.edittext_confirm_pin);
    }

    @Override
    protected Button getOkButton() {
        return (Button) findViewById(R.id.button_choosepin_ok);
    }

    @Override
    protected TextView getPhonenumberTextView() {
        return (TextView) findViewById(R.id.textview_choosephno);
    }

    @Override
    protected int getPasswordWarningId() {
        return R.string.STRING_PIN_WARNING;
    }

    @Override
    protected String getProgressMessage() {
        return getString(R.string.LOGIN_PROGRESS_START);
    }

    @Override
    protected String getProgressTitle() {
        return getString(R.string.LOGIN_PROGRESS);
    }

    @Override
    protected BaseLoginTask getLoginTask(Activity activity,
            ProgressDialog progressDialog) {
        // Each call creates a new LoginTask bound to the given activity and progress dialog.
        return new LoginTask(activity, progressDialog);
    }

    @Override
    protected int getConfirmPasswordWarningId() {
        return R.string.choose_pin_error_pin_dont_match;
    }

    @Override
    protected int getOkButtonId() {
        return R.id.button_choosepin_ok;
    }

    @Override
    protected int getPINMax() {
        return 16;
    }

    @Override
    protected int getPINMin() {
        return 4;
    }

    @Override
    protected int getBackButtonId() {
        // -1 marks that there is no back button id, consistent with getBackButton returning null.
        return -1;
    }

    @Override
    protected int getEmailWarningId() {
        // The email warning is not supported and throws RuntimeException if it is requested.
        throw new RuntimeException("NOT SUPPORTED");
    }

    @Override
    protected int getNoAccountWarningId() {
        return -1;
    }
}
