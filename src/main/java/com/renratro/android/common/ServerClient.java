/*
 * Sends one form-encoded POST per call to the server URL plus a path, and reads the reply body as
 * Properties. Any failure, from encoding through connecting to reading, becomes a reply with
 * status ERROR_UNREACHABLE and the unreachable text. Callers therefore always get a Properties
 * object and read its outcome with getStatus.
 */
package com.renratro.android.common;

import android.content.Context;

import com.renratro.android.mobilebackup.uscc.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * Talks to the backup server: an HTTP POST of form parameters to the server URL plus a path per
 * call. The reply is properties text whose "status" is 0 when the call was done, else an error
 * code, with a "message".
 */
public class ServerClient
{
   public static final int OK = 0;
   public static final int ERROR_AUTHENTICATION = 401;
   public static final int ERROR_NOT_FOUND = 404;
   public static final int ERROR_UNREACHABLE = 503;

   private final String mServerUrl;
   /**
    * Used by the String constructor only; the Context constructor replaces it with the app's
    * error_no_data string.
    */
   private String mUnreachableText = "The server could not be reached.";

   public ServerClient(Context context)
   {
      this(new ApplicationPreferences(context).getServerUrl());
      mUnreachableText = context.getString(R.string.error_no_data);
   }

   public ServerClient(String serverUrl)
   {
      mServerUrl = serverUrl;
   }

   /**
    * keyValues holds parameter names and values in turn; a name may repeat. An unreachable server
    * gives a reply with status ERROR_UNREACHABLE.
    */
   public Properties call(String path, String... keyValues)
   {
      Properties reply = new Properties();
      try
      {
         StringBuilder form = new StringBuilder();
         // Reads pairs two at a time. A trailing name with no value is dropped, and a null value
         // is sent as an empty string.
         for (int i = 0; i + 1 < keyValues.length; i += 2)
         {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                  .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
         }
         HttpURLConnection connection = (HttpURLConnection) new URL(mServerUrl + path).openConnection();
         connection.setConnectTimeout(15000);
         connection.setReadTimeout(30000);
         connection.setDoOutput(true);
         connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
         OutputStream out = connection.getOutputStream();
         out.write(form.toString().getBytes("UTF-8"));
         out.close();
         // getInputStream throws for HTTP error responses. So a 4xx or 5xx reply lands in the
         // catch and reads as unreachable, not as a server status.
         InputStream in = connection.getInputStream();
         reply.load(new java.io.InputStreamReader(in, "UTF-8"));
         in.close();
      }
      catch (Exception e)
      {
         reply.setProperty("status", String.valueOf(ERROR_UNREACHABLE));
         reply.setProperty("message", mUnreachableText);
      }
      return reply;
   }

   public static int getStatus(Properties reply)
   {
      // A reply with no status, such as an empty body, counts as ERROR_UNREACHABLE; a non-numeric
      // status throws NumberFormatException.
      return Integer.parseInt(reply.getProperty("status", String.valueOf(ERROR_UNREACHABLE)));
   }
}
