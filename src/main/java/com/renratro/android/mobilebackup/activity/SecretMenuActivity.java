/*
 * Binds the base secret menu to the layout_secret_menu layout, with the delete-contacts, reset,
 * send-logs and properties buttons and their ids, plus the source-version text view. It names
 * DisplayPropertiesActivity and WipeService as the classes to use. The remaining getters shown
 * return null or 0: spinners, save and cancel, the GPS layout, battery and subscription text, the
 * security tester and the value arrays, so this screen supplies none of them.
 */
package com.renratro.android.mobilebackup.activity;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.renratro.android.bangles.common.activity.BaseSecretMenuActivity;
import com.renratro.android.mobilebackup.service.WipeService;
import com.renratro.android.mobilebackup.uscc.R;

public class SecretMenuActivity extends BaseSecretMenuActivity {

	@Override
	protected Button getDeleteContactsButton() {
		return (Button)findViewById(R.id.button_delAddBook);
	}

	@Override
	protected Button getResetButton() {
		return (Button)findViewById(R.id.button_reset);
	}

	@Override
	protected Button getSendLogsButton() {
		return (Button)findViewById(R.id.button_sendLogs);
	}

	@Override
	protected int getLayout() {
		return R.layout.layout_secret_menu;
	}

	@Override
	protected int getDeleteContactsButtonId() {
		return R.id.button_delAddBook;
	}

	@Override
	protected int getResetButtonId() {
		return R.id.button_reset;
	}

	@Override
	protected int getSendLogsButtonId() {
		return R.id.button_sendLogs;
	}

	@Override
	protected Spinner getAlgSpinner() {
		return null;
	}

	@Override
	protected Spinner getBackoffSpinner() {
		return null;
	}

	@Override
	protected Button getCancelButton() {
		return null;
	}

	@Override
	protected ViewGroup getGpsSettingsLayout() {
		return null;
	}

	@Override
	protected Spinner getIncrementalSpinner() {
		return null;
	}

	@Override
	protected Spinner getMaxBackoffSpinner() {
		return null;
	}

	@Override
	protected Button getSaveButton() {
		return null;
	}

	@Override
	protected int getCancelButtonId() {
		return 0;
	}

	@Override
	protected int[] getIncrementalValues() {
		// No value arrays are given for the incremental and max back-off spinners, which are
		// themselves null.
		return null;
	}

	@Override
	protected int[] getMaxBackOffValues() {
		return null;
	}

	@Override
	protected int getSaveButtonId() {
		return 0;
	}

	@Override
	protected Button getDisplayPropertiesButton() {
		return (Button) this.findViewById(R.id.button_properties);
	}

	@Override
	protected int getDisplayPropertiesButtonId() {
		return R.id.button_properties;
	}

	@Override
	protected Class<?> getPropertiesDisplayActivityClass() {
		return DisplayPropertiesActivity.class;
	}

	@Override
	protected TextView getCurrentBatteryLevelTextView() {
		return null;
	}
	
	@Override
	protected TextView getSourceVersionTextView() {
		// This is the only text view this menu supplies; the battery and subscription-level views
		// return null.
		return (TextView) this.findViewById(R.id.tv_sourceversion);
	}

	@Override
	protected Spinner getEnvironmentSpinner() {
		return null;
	}

	@Override
	protected String[] getEnvironmentUrl() {
		// The null environment URL list goes with the null environment spinner.
		return null;
	}

    @Override
    protected Class<?> getWipeService() {
        // Names WipeService as the service class the base menu uses for wiping.
        return WipeService.class;
    }

    @Override
    protected Button getSecurityTesterButton() {
        return null;
    }

    @Override
    protected TextView getSubscriptionLevelTextView() {
        return null;
    }

    @Override
    protected Class<?> getSecurityTesterActivity() {
        return null;
    }


}
