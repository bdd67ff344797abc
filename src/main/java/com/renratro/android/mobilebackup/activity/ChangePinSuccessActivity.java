/*
 * Supplies the base success screen's layout and OK button; the main-menu button and activity both
 * return null.
 */
package com.renratro.android.mobilebackup.activity;

import android.widget.Button;

import com.renratro.android.bangles.common.activity.BaseChangePinSuccessActivity;
import com.renratro.android.mobilebackup.uscc.R;

public class ChangePinSuccessActivity extends BaseChangePinSuccessActivity {

    @Override
    protected int getLayout() {
        return R.layout.layout_change_pin_success;
    }

    @Override
    protected Button getMainMenuButton() {
        return null;
    }

    @Override
    protected Button getOkButton() {
        return (Button) findViewById(R.id.button_ok);
    }

    @Override
    protected Class<?> getMainMenuActivityClass() {
        return null;
    }
}
