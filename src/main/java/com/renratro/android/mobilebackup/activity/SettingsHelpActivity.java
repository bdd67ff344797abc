/*
 * Binds the settings help screen to its layout; any other behaviour comes from
 * BaseSettingsHelpActivity.
 */
package com.renratro.android.mobilebackup.activity;

import com.renratro.android.bangles.common.activity.BaseSettingsHelpActivity;
import com.renratro.android.mobilebackup.uscc.R;

/**
 * Help activity in the settings button
 *
 */
public class SettingsHelpActivity extends BaseSettingsHelpActivity
{
	@Override
	protected int getLayout()
	{
		return R.layout.layout_settingshelp;
	}
}
