/*
 * Configures the base PIN screen for login with a PIN and phone number: the layout_enter_pin
 * layout, the PIN and phone fields, the OK button, the progress texts and a LoginTask factory. It
 * reports no back button, no confirm-password field and no confirm-password or no-account warning,
 * giving null views and -1 ids for them. It sets the PIN bounds to 4 and 16 through getPINMin and
 * getPINMax.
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

public class LoginPinActivity extends BaseChoosePinActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The header background is reloaded after the change so that the drawable is resolved
        // again for the new configuration, such as a new orientation.
        ImageView headerImageView = (ImageView) findViewById(R.id.imageview_securelockheader);
        headerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.securelock_header));
    }

    @Override
    protected int getBackButtonId() {
        return -1;
    }

    @Override
    protected Button getBackButton() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_enter_pin;
    }

    @Override
    protected Button getOkButton() {
        return (Button) findViewById(R.id.button_choosepin_ok);
    }

    @Override
    protected int getOkButtonId() {
        return R.id.button_choosepin_ok;
    }

    @Override
    protected EditText getPasswordEditText() {
        return (EditText) findViewById(R.id.edittext_pin);
    }

    @Override
    protected int getPasswordWarningId() {
        return R.string.STRING_PIN_WARNING;
    }

    @Override
    protected EditText getPhonenumberEditText() {
        return (EditText) findViewById(R.id.edittext_phno);
    }

    @Override
    protected TextView getPhonenumberTextView() {
        return (TextView) findViewById(R.id.textview_choosephno);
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
    protected int getEmailWarningId() {
        // Any call throws a RuntimeException, because this screen supplies no email warning id.
        throw new RuntimeException("NOT SUPPORTED");
    }
    
    @Override
    protected BaseLoginTask getLoginTask(Activity activity, ProgressDialog progressDialog){
        // Creates a new LoginTask on each call, passing the activity and progress dialog it was
        // given.
        return new LoginTask(activity, progressDialog);
    }

    @Override
    protected EditText getConfirmPasswordEditText() {
        return null;
    }

    @Override
    protected int getConfirmPasswordWarningId() {
        return -1;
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
    protected int getNoAccountWarningId() {
        return -1;
    }


}
