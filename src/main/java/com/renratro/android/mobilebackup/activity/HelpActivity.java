/*
 * Gives the base help screen the main-menu help layout and returns null for the back button, so
 * this screen supplies no back button.
 */
package com.renratro.android.mobilebackup.activity;

import android.widget.Button;

import com.renratro.android.bangles.common.activity.BaseHelpActivity;
import com.renratro.android.mobilebackup.uscc.R;

public class HelpActivity extends BaseHelpActivity {

    @Override
    protected int getLayout() {
        return R.layout.layout_mainmenuhelp;
    }

    @Override
    protected Button getBackButton() {
        return null;
    }
}
