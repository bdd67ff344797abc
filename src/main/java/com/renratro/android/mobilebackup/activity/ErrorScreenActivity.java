/*
 * Binds the base error screen to the layout_error layout, with its error-code text view, message
 * text view and OK button. getErrorCodeText formats the ERROR_CODE string resource with whatever
 * arguments it is given.
 */
package com.renratro.android.mobilebackup.activity;

import android.widget.Button;
import android.widget.TextView;

import com.renratro.android.bangles.common.activity.BaseErrorScreenActivity;
import com.renratro.android.mobilebackup.uscc.R;

public class ErrorScreenActivity extends BaseErrorScreenActivity {

	@Override
	protected String getErrorCodeText(Object... args) {
		return getString(R.string.ERROR_CODE, args);
	}

	@Override
	protected TextView getErrorCodeTextView() {
		return (TextView) findViewById(R.id.textview_error_code);
	}

	@Override
	protected TextView getErrorMessageTextView() {
		return (TextView) findViewById(R.id.textview_error_message);
	}

	@Override
	protected int getLayout() {
		return R.layout.layout_error;
	}

	@Override
	protected Button getOkButton() {
		return (Button)findViewById(R.id.button_ok);
	}

}
