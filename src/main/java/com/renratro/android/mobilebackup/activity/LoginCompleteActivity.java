/*
 * Supplies the base login-complete screen with the confirmation layout, the new-user and
 * returning-user text ids, its buttons and the activity, receiver and feature classes it works
 * with. The layout's "no" button is handed over as the main-menu button, while the sync-no slot
 * gets null and id 0.
 */
package com.renratro.android.mobilebackup.activity;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.renratro.android.bangles.common.activity.BaseLoginCompleteActivity;
import com.renratro.android.bangles.common.features.BaseFeaturesManager;
import com.renratro.android.mobilebackup.receiver.AlarmReceiver;
import com.renratro.android.mobilebackup.settings.FeaturesManager;
import com.renratro.android.mobilebackup.uscc.R;

public class LoginCompleteActivity extends BaseLoginCompleteActivity {

	@Override
	protected int getLayout() {
		return R.layout.layout_backup_confirmation;
	}

	@Override
	protected TextView getConfirmationTextView() {
		return (TextView) findViewById(R.id.textview_confirm);
	}

	@Override
	protected Button getMainMenuButton() {
		return (Button)findViewById(R.id.button_backup_confirmation_no);
	}

	/**
	 * No separate sync-no button exists in this layout, and getSyncNoButtonId returns 0 to match.
	 */
	@Override
	protected Button getSyncNoButton() {
		return null;
	}

	@Override
	protected Button getSyncYesButton() {
		return (Button) findViewById(R.id.button_backup_confirmation_yes);
	}

	@Override
	protected int getNewUserTextId() {
		return R.string.STRING_BACKUPCONFIRMATION;
	}

	@Override
	protected int getReturnUserTextId() {
		return R.string.STRING_WELCOMEBACK;
	}

	@Override
	protected int getMainMenuButtonId() {
		return R.id.button_backup_confirmation_no;
	}

	@Override
	protected int getSyncNoButtonId() {
		return 0;
	}

	@Override
	protected int getSyncYesButtonId() {
		return R.id.button_backup_confirmation_yes;
	}

	@Override
	protected Class<?> getErrorScreenActivityClass() {
		return ErrorScreenActivity.class;
	}

	@Override
	protected Class<?> getMainMenuActivityClass() {
		return MainMenuActivity.class;
	}

	@Override
	protected Class<?> getSyncActivityClass() {
		return SyncActivity.class;
	}

	/**
	 * Passes the fixed value 1 to the base class as the sync content setting.
	 */
	@Override
	protected int getSyncContent() {
		return 1;
	}

	@Override
	protected Class<?> getAlarmReceiverClass() {
		return AlarmReceiver.class;
	}

	@Override
	protected Class<?> getPropertyExchangeSyncService() {
		// No property exchange sync service class is given here.
		return null;
	}

	@Override
	protected BaseFeaturesManager getFeaturesManager(Context context) {
		// Builds a new FeaturesManager on every call, bound to the context passed in.
		return new FeaturesManager(context);
	}

}
