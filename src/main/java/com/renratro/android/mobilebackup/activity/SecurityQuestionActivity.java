/*
 * Supplies the resource ids, views, question list, answer length limits and login task that
 * BaseSecurityQuestionActivity asks for, so the base class runs the screen while this subclass
 * only binds resources. In onCreate, after the superclass call, the answer field gets two filters:
 * a 42-character cap and a character filter. When the configuration changes, the header image's
 * background is reloaded from its drawable.
 */
package com.renratro.android.mobilebackup.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renratro.android.bangles.common.activity.BaseSecurityQuestionActivity;
import com.renratro.android.bangles.common.task.BaseLoginTask;
import com.renratro.android.mobilebackup.task.LoginTask;
import com.renratro.android.mobilebackup.uscc.R;

public class SecurityQuestionActivity extends BaseSecurityQuestionActivity
{
	@Override
	protected int getLayout()
	{
		return R.layout.layout_security_questions;
	}

	@Override
	protected EditText getAnswer()
	{
		return (EditText) findViewById(R.id.security_question_answer_value);
	}

	@Override
	protected Button getOkButton()
	{
		return (Button) findViewById(R.id.security_question_ok);
	}

	@Override
	protected Button getBackButton()
	{
		return (Button) findViewById(R.id.security_question_back);
	}

	@Override
	protected TextView getSecurityQuestionNote()
	{
	    return (TextView) findViewById(R.id.security_question_note);
	}
	@Override
	protected Spinner getSpinnerQuestions()
	{
	    return (Spinner) findViewById(R.id.security_question_spinner);
	}

	@Override
	protected String[] getSecurityQuestions()
	{
	    return getResources().getStringArray(R.array.stringarray_security_questions);
	}
	
	@Override
	protected BaseLoginTask getLoginTask(Activity activity,
			ProgressDialog progressDialog) {
		return new LoginTask(activity, progressDialog);
	}

	@Override
	protected String getProgressTitle() {
		return getString(R.string.LOGIN_PROGRESS);
	}

	@Override
	protected String getSecurityAnswerWarning() {
		return getString(R.string.security_question_answer_warning);
	}
	
	@Override
	protected int getSecurityyQuestionTextView() {
		return R.layout.layout_security_question_item;
	}

	@Override
	protected int getAnswerMinLength() {
		// Lower bound for an answer's length, handed to the base class. The 42-character upper
		// bound is not checked here; the LengthFilter added in onCreate enforces it while the user
		// types.
		return 4;
	}
	
	protected int getAnswerMaxLength() {
		return 42;
	}

	// rejects the input unless it only holds letters, digits and spaces
	InputFilter filter = new InputFilter() {
	    // Checks each character of the inserted range. Returning "" drops the whole insert, so
	    // pasting "ab-c" adds nothing rather than "abc". Returning null keeps the input unchanged.
	    // Only ASCII letters and digits pass, so accented letters are rejected.
	    public CharSequence filter(CharSequence source, int start, int end,
	    	Spanned dest, int dstart, int dend) {
		    for (int i = start; i < end; i++) {
		        if((source.charAt(i) < 'a' || source.charAt(i) > 'z') &&
		           (source.charAt(i) < 'A' || source.charAt(i) > 'Z') &&
		           (source.charAt(i) < '0' || source.charAt(i) > '9') && source.charAt(i) != ' ')
		        	return "";
			}
		
			return null;
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    
	    ImageView icon = (ImageView) findViewById(R.id.security_question_header);
	    // The header background is set again from the drawable after the superclass has handled
	    // the new configuration.
	    icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.securelock_header));
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       
       // This runs after super.onCreate because getAnswer uses findViewById, which finds the field
       // only once a layout is set. The length filter is listed first, so the character filter
       // sees input that has already been trimmed to fit.
       getAnswer().setFilters(new InputFilter[] {new InputFilter.LengthFilter(getAnswerMaxLength()), filter});
	
	}

}
