/*
 * Downloads a named flow for the device's phone number on creation, then walks its comma-separated
 * step list. showStep is the one place that moves between steps: it scans from a start index in a
 * given direction. The step it stops on either hands off to another activity, with the step index
 * as the request code, or draws a page in place. onActivityResult and the page's OK button both
 * re-enter showStep, and running past either end of the list finishes the screen. mFlow, mSteps
 * and mStep are set by the download and read by every later step.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratro.android.bangles.common.utils.AppStateUtils;
import com.renratro.android.common.ServerClient;
import com.renratro.android.common.ServerTask;
import com.renratro.android.mobilebackup.activity.ErrorScreenActivity;
import com.renratro.android.sync.resources.SyncResourceBundle;

import java.util.Properties;

/**
 * Runs the sign-up flow that the server serves for this phone number as steps: a page step is drawn
 * here from the hooks; password, login, email, terms and security-question steps open the hook's
 * activity and go on when it returns RESULT_OK (Back goes a step back); submit opens the hook's
 * activity and ends the flow. A step whose hook is null is skipped.
 */
public abstract class BaseApplicationFlowActivity extends Activity
{
   /**
    * Empty until the flow arrives, so a showStep call before then finishes the screen at once.
    */
   private String[] mSteps = new String[0];
   /**
    * The downloaded reply: its steps property lists the step names, and a property named after a
    * step holds that page's text.
    */
   private Properties mFlow;
   /**
    * Index of the current step. It doubles as the request code, so onActivityResult knows which
    * step returned.
    */
   private int mStep;

   protected abstract int getBackgroundResource();

   protected abstract int getButtonBackgroundResource();

   protected abstract int getButtonTextColor();

   protected abstract Class<?> getEmailActivityClass();

   protected abstract int getHeaderImage();

   protected abstract String getOkButtonString();

   protected abstract Class<?> getPasswordActivityClass();

   protected abstract Class<?> getLoginActivityClass();

   protected abstract Class<?> getSecurityQuestionActivityClass();

   protected abstract Class<?> getTandCActivityClass();

   protected abstract Class<?> getSubmitActivityClass();

   protected abstract String getApplicationFlowName();

   protected abstract String getApplicationFlowDownloadProgressMessage();

   protected abstract String getApplicationFlowDownloadNotFoundMessage();

   protected abstract SyncResourceBundle getSyncResourceBundle();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      String phoneNumber = AppStateUtils.lookupPhoneNumber(this);
      new ServerTask(this, ServerTask.newProgressDialog(this, null, getApplicationFlowDownloadProgressMessage()))
      {
         @Override
         protected String[] getProgressTexts()
         {
            return null;
         }

         @Override
         protected void onResult(Properties reply, int status)
         {
            if (status == ServerClient.OK)
            {
               mFlow = reply;
               // For example, steps=terms,welcome,submit gives three steps. Names are used as
               // split, without trimming, and welcome is shown only if the reply also has a
               // welcome property.
               mSteps = reply.getProperty("steps").split(",");
               showStep(0, 1);
            }
            else if (status == ServerClient.ERROR_NOT_FOUND)
            {
               // With no flow for this name, the not-found message is drawn as a page. Its OK
               // button calls showStep with mSteps still empty, which finishes the screen.
               showPage(getApplicationFlowDownloadNotFoundMessage());
            }
            else
            {
               showError(BaseApplicationFlowActivity.this, ErrorScreenActivity.class, reply.getProperty("message"), status);
               finish();
            }
         }
      }.execute("flow", "name", getApplicationFlowName(), "phone", phoneNumber);
   }

   /** Shows step, or the next one in direction that its hook gives. */
   private void showStep(int step, int direction)
   {
      // The loop leaves mStep on the step it acts on, which the request code and the OK button
      // rely on. A step with neither a hook activity nor page text is passed over in the current
      // direction.
      for (mStep = step; mStep >= 0 && mStep < mSteps.length; mStep += direction)
      {
         String name = mSteps[mStep];
         Class<?> activity = getStepActivity(name);
         // Submit is started without a result and this screen finishes, so nothing comes back to
         // onActivityResult.
         if ("submit".equals(name) && activity != null)
         {
            startActivity(new Intent(this, activity));
            finish();
            return;
         }
         if (activity != null)
         {
            startActivityForResult(new Intent(this, activity), mStep);
            return;
         }
         if (mFlow.getProperty(name) != null)
         {
            showPage(mFlow.getProperty(name));
            return;
         }
      }
      // Reached when the scan runs off either end. For example, going back from step 0 starts at
      // -1, and moving forward from the last step starts at mSteps.length.
      finish();
   }

   private Class<?> getStepActivity(String name)
   {
      if ("password".equals(name))
      {
         return getPasswordActivityClass();
      }
      if ("login".equals(name))
      {
         return getLoginActivityClass();
      }
      if ("securityQuestion".equals(name))
      {
         return getSecurityQuestionActivityClass();
      }
      if ("email".equals(name))
      {
         return getEmailActivityClass();
      }
      if ("terms".equals(name))
      {
         return getTandCActivityClass();
      }
      return "submit".equals(name) ? getSubmitActivityClass() : null;
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      // RESULT_OK scans forward from the step after requestCode; any other result, including
      // Back's RESULT_CANCELED, scans backward from the step before it. For example, canceling
      // step 2 tries step 1, then step 0, skipping steps with nothing to show.
      showStep(requestCode + (resultCode == RESULT_OK ? 1 : -1), resultCode == RESULT_OK ? 1 : -1);
   }

   /** A page with the header, the text and an OK button that goes to the next step. */
   private void showPage(String text)
   {
      // Built in code, not from a layout; each call replaces the whole content view.
      LinearLayout page = new LinearLayout(this);
      page.setOrientation(LinearLayout.VERTICAL);
      page.setBackgroundResource(getBackgroundResource());
      ImageView header = new ImageView(this);
      header.setImageResource(getHeaderImage());
      header.setScaleType(ImageView.ScaleType.FIT_XY);
      page.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      TextView textView = new TextView(this);
      textView.setText(text);
      textView.setTextColor(0xFF202020);
      textView.setPadding(16, 16, 16, 16);
      page.addView(textView);
      Button ok = new Button(this);
      ok.setText(getOkButtonString());
      ok.setTextColor(getButtonTextColor());
      ok.setBackgroundResource(getButtonBackgroundResource());
      ok.setOnClickListener(new View.OnClickListener()
      {
         public void onClick(View v)
         {
            // Moves forward from the step after the page being shown.
            showStep(mStep + 1, 1);
         }
      });
      page.addView(ok);
      setContentView(page);
   }
}
