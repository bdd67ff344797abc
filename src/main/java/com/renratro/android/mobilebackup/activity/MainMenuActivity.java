/*
 * Binds the base main menu to the layout_mainmenu layout: five buttons (backup, settings, help,
 * about, exit) with their ids, the last-backup and next-backup text views, the sync-info strings
 * and the activity classes the entries open. onResume runs the base onResume and then relabels all
 * five buttons from string resources every time the screen comes to the front. The GPS settings
 * class, the mount warning text and the no-data text id are left empty, as null or 0.
 */
package com.renratro.android.mobilebackup.activity;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.renratro.android.bangles.common.activity.BaseMainMenuActivity;
import com.renratro.android.bangles.common.features.BaseFeaturesManager;
import com.renratro.android.mobilebackup.settings.FeaturesManager;
import com.renratro.android.mobilebackup.uscc.R;

public class MainMenuActivity extends BaseMainMenuActivity {

	@Override
	protected void onResume() {
		super.onResume();
		// This runs after super.onResume, so these labels are what the buttons show even if the
		// base onResume set any button text.
		setupButtons();
	}

	/**
	 * Each getter calls findViewById again, so this only works once the menu layout is in place; a
	 * missing view would cause a NullPointerException on setText.
	 */
	public void setupButtons() {
		getBackupButton().setText(R.string.STRING_BACKUP);
		getSettingsButton().setText(R.string.STRING_SETUP);
		getHelpButton().setText(R.string.STRING_HELP_TITLE);
		getAboutButton().setText(R.string.STRING_ABOUT);
		getExitButton().setText(R.string.STRING_EXIT);
	}

	@Override
	protected Class<?> getAboutActivityClass() {
		return AboutActivity.class;
	}

	@Override
	protected Button getAboutButton() {
		return (Button) findViewById(R.id.button_about);
	}

	@Override
	protected int getAboutButtonId() {
		return R.id.button_about;
	}

	@Override
	protected Button getBackupButton() {
		return (Button) findViewById(R.id.button_backup);
	}

	@Override
	protected int getBackupButtonId() {
		return R.id.button_backup;
	}

	@Override
	protected Button getExitButton() {
		return (Button) findViewById(R.id.button_exit);
	}

	@Override
	protected int getExitButtonId() {
		return R.id.button_exit;
	}

	@Override
	protected Class<?> getGPSSettingsActivityClass() {
		return null;
	}

	@Override
	protected Class<?> getHelpActivityClass() {
		return HelpActivity.class;
	}

	@Override
	protected Button getHelpButton() {
		return (Button) findViewById(R.id.button_help);
	}

	@Override
	protected int getHelpButtonId() {
		return R.id.button_help;
	}

	@Override
	protected TextView getLastBackupInfoTextView() {
		return (TextView) findViewById(R.id.textview_lastbackupinfo);
	}

	@Override
	protected String getLastSyncInfoNeverText() {
		return getString(R.string.STRING_LAST_SYNC_INFO_NEVER);
	}

	@Override
	protected String getLastSyncInfoText(Object... args) {
		// Uses the format form of getString, so the args fill the placeholders in
		// STRING_LAST_SYNC_INFO in order.
		return getString(R.string.STRING_LAST_SYNC_INFO, args);
	}

	@Override
	protected int getLayout() {
		return R.layout.layout_mainmenu;
	}

	@Override
	protected TextView getNextBackupTextView() {
		return (TextView) findViewById(R.id.textview_nextbackupinfo);
	}

	@Override
	protected Class<?> getSecretMenuActivityClass() {
		return SecretMenuActivity.class;
	}

	@Override
	protected Class<?> getSettingsActivityClass() {
		return SettingsActivity.class;
	}

	@Override
	protected Button getSettingsButton() {
		return (Button) findViewById(R.id.button_settings);
	}

	@Override
	protected int getSettingsButtonId() {
		return R.id.button_settings;
	}

	@Override
	protected Class<?> getSyncActivityClass() {
		return SyncActivity.class;
	}



	@Override
	protected String getNextSyncInfoNeverText() {
		return getString(R.string.STRING_NEXT_SYNC_INFO_NEVER);
	}

	@Override
	protected String getNextSyncInfoText(Object... args) {
		// Formats STRING_NEXT_SYNC_INFO with the given args in the same way as
		// getLastSyncInfoText.
		return getString(R.string.STRING_NEXT_SYNC_INFO, args);
	}

	@Override
	protected int noDataOptionsSelectedTextID() {
		// Returns 0 in place of a string resource id.
		return 0;
	}

	@Override
	protected String getMountWarningText() {
		return null;
	}

	@Override
	protected BaseFeaturesManager getFeaturesManager(Context context) {
		return new FeaturesManager(context);
	}

}
