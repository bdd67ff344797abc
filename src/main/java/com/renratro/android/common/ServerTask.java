/*
 * Runs one ServerClient call on an AsyncTask. The first execute argument is the path and the rest
 * are name/value pairs. An optional dialog is shown first, and its message moves through progress
 * texts 0 before the call, 1 once it returns and 2 at the end. The dialog is dismissed before the
 * subclass's onResult gets the reply and its parsed status.
 */
package com.renratro.android.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.Properties;

/**
 * Makes one server call off the main thread while a progress dialog shows what it is doing, then
 * hands the reply to onResult on the main thread. execute(path, name, value, ...).
 */
public abstract class ServerTask extends AsyncTask<String, Integer, Properties>
{
   public static final String EXTRA_MESSAGE = "message";
   public static final String EXTRA_CODE = "code";

   protected final Activity mActivity;
   protected final Dialog mProgressDialog;
   /**
    * Read once in onPreExecute. Indexes 0 to 2 are used, so a non-null array needs at least three
    * entries.
    */
   private String[] mTexts;

   protected ServerTask(Activity activity, Dialog progressDialog)
   {
      mActivity = activity;
      mProgressDialog = progressDialog;
   }

   /** The texts a ProgressDialog shows while connecting, while the server works and when done;
    * null, or a null text, keeps the dialog's message. */
   protected abstract String[] getProgressTexts();

   protected abstract void onResult(Properties reply, int status);

   /** A progress dialog with the title and message. */
   public static ProgressDialog newProgressDialog(Activity activity, String title, String message)
   {
      ProgressDialog progress = new ProgressDialog(activity);
      progress.setTitle(title);
      progress.setMessage(message);
      return progress;
   }

   /** Opens the error screen with the server's message and code. */
   public static void showError(Activity activity, Class<?> errorScreen, String message, int code)
   {
      activity.startActivity(new Intent(activity, errorScreen).putExtra(EXTRA_MESSAGE, message)
            .putExtra(EXTRA_CODE, code));
   }

   @Override
   protected void onPreExecute()
   {
      mTexts = getProgressTexts();
      if (mProgressDialog != null)
      {
         onProgressUpdate(0);
         mProgressDialog.show();
      }
   }

   @Override
   protected Properties doInBackground(String... pathAndParams)
   {
      // Drops the path so only the name/value pairs reach call.
      String[] params = new String[pathAndParams.length - 1];
      System.arraycopy(pathAndParams, 1, params, 0, params.length);
      // Uses the Context constructor, so the URL comes from the preferences at call time and a
      // failure carries the app's error_no_data text.
      Properties reply = new ServerClient(mActivity).call(pathAndParams[0], params);
      publishProgress(1);
      return reply;
   }

   @Override
   protected void onProgressUpdate(Integer... step)
   {
      // Only a ProgressDialog has a message to change; any other Dialog is just shown and
      // dismissed.
      if (mProgressDialog instanceof ProgressDialog && mTexts != null && mTexts[step[0]] != null)
      {
         ((ProgressDialog) mProgressDialog).setMessage(mTexts[step[0]]);
      }
   }

   @Override
   protected void onPostExecute(Properties reply)
   {
      if (mProgressDialog != null)
      {
         onProgressUpdate(2);
         mProgressDialog.dismiss();
      }
      // getStatus turns a missing status into ERROR_UNREACHABLE, so onResult always gets a code.
      onResult(reply, ServerClient.getStatus(reply));
   }
}
