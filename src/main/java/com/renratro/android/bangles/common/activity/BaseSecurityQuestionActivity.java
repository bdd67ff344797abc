/*
 * Lets the user pick a security question from a spinner filled from getSecurityQuestions and type
 * an answer. OK trims the answer; if it has at least getAnswerMinLength characters, the selected
 * question and the answer go to the subclass's login task with a new progress dialog. A shorter
 * answer shows a warning toast and sends nothing. Back just closes the screen.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.renratro.android.bangles.common.task.BaseLoginTask;
import com.renratro.android.common.ServerTask;

/**
 * A question chosen from the list and its answer, kept on the server through the login task.
 */
public abstract class BaseSecurityQuestionActivity extends Activity
{
   protected abstract int getLayout();

   protected abstract EditText getAnswer();

   protected abstract Button getOkButton();

   protected abstract Button getBackButton();

   protected abstract TextView getSecurityQuestionNote();

   protected abstract Spinner getSpinnerQuestions();

   protected abstract String[] getSecurityQuestions();

   protected abstract BaseLoginTask getLoginTask(Activity activity, ProgressDialog progressDialog);

   protected abstract String getProgressTitle();

   protected abstract String getSecurityAnswerWarning();

   /** The layout of one question in the list. */
   protected abstract int getSecurityyQuestionTextView();

   protected abstract int getAnswerMinLength();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      getSpinnerQuestions().setAdapter(
            new ArrayAdapter<String>(this, getSecurityyQuestionTextView(), getSecurityQuestions()));
      getOkButton().setOnClickListener(new View.OnClickListener()
      {
         public void onClick(View v)
         {
            // The answer is trimmed before the length check, so spaces alone never count: with a
            // minimum of 3, "  ab " trims to "ab", length 2, and shows the warning.
            String answer = getAnswer().getText().toString().trim();
            if (answer.length() < getAnswerMinLength())
            {
               Toast.makeText(BaseSecurityQuestionActivity.this, getSecurityAnswerWarning(), Toast.LENGTH_LONG).show();
               return;
            }
            Activity activity = BaseSecurityQuestionActivity.this;
            // The dialog gets a title but no message; what follows the save is left to the login
            // task.
            getLoginTask(activity, ServerTask.newProgressDialog(activity, getProgressTitle(), null)).saveSecurityQuestion(
                  (String) getSpinnerQuestions().getSelectedItem(), answer);
         }
      });
      getBackButton().setOnClickListener(new View.OnClickListener()
      {
         public void onClick(View v)
         {
            finish();
         }
      });
   }
}
