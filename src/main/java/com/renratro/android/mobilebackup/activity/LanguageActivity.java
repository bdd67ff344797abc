/*
 * Only points the base language screen at the layout_language layout, and all behaviour comes from
 * the base class.
 */
package com.renratro.android.mobilebackup.activity;

import com.renratro.android.bangles.common.activity.BaseLanguageActivity;
import com.renratro.android.mobilebackup.uscc.R;

public class LanguageActivity extends BaseLanguageActivity {

	@Override
	protected int getLayout() {
		return R.layout.layout_language;
	}

}
