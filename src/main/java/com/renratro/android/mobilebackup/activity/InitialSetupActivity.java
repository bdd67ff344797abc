/*
 * Sets up the base initial-setup screen with the intro layout and its Next button, the raw config
 * resource, the progress texts and a sync resource bundle. ApplicationFlowActivity is named as the
 * flow activity class.
 */
package com.renratro.android.mobilebackup.activity;

import android.widget.Button;

import com.renratro.android.bangles.common.activity.BaseInitialSetupActivity;
import com.renratro.android.mobilebackup.resources.SyncResourceBundleImpl;
import com.renratro.android.mobilebackup.uscc.R;
import com.renratro.android.sync.resources.SyncResourceBundle;

import java.io.InputStream;

public class InitialSetupActivity extends BaseInitialSetupActivity {
	@Override
	protected Class<?> getApplicationFlowActivityClass() {
		return ApplicationFlowActivity.class;
	}

	@Override
	protected InputStream getConfigResource() {
		// Each call opens a new stream on the raw resource, and reading and closing it is left to
		// the caller.
		return getResources().openRawResource(R.raw.config);
	}

	@Override
	protected int getLayout() {
		return R.layout.layout_intro;
	}

	@Override
	protected Button getNextButton() {
		return (Button) findViewById(R.id.button_intro_next);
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
		// This is the same INITIAL_SETUP_START text that getProgressInitialSetupStartText returns,
		// read through the activity instead of the application context.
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

}
