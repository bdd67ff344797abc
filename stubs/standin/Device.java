package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renratro.android.mobilebackup.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device: does the host's part under Robolectric and no more. It registers the
 * address book stand-in, gives the phone a number, starts the activities and services that the app
 * asks for (activities on a back stack, results handed back), and lets the app run.
 * Run by name as the app's start: mvn -q test -Dtest=Device. It starts the server stand-in on the
 * config's port, starts MainActivity as the home screen does, prints the texts on the screen and
 * writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device
{
   /** The activities on the back stack, top last, each with the activity that waits for its result. */
   private static final List<ActivityController<? extends Activity>> s_stack = new ArrayList<>();
   private static final List<Activity> s_requesters = new ArrayList<>();
   private static ShadowActivity s_shadow;
   /** Intents for other apps (browser, share, system settings), in the order the app sent them. */
   public static final List<Intent> s_outside = new ArrayList<>();

   @Test
   public void start() throws Exception
   {
      BackupServer server = new BackupServer(8686);
      try
      {
         boot("+15551230001");
         launch(MainActivity.class);
         run(3000);
         Activity screen = top();
         System.out.println("Screen: " + screen.getClass().getSimpleName());
         for (String text : texts(screen))
         {
            System.out.println("  " + text);
         }
         View decor = screen.getWindow().getDecorView();
         Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
         decor.draw(new Canvas(bitmap));
         try (FileOutputStream out = new FileOutputStream("target/screenshot.png"))
         {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
         }
         System.out.println("Screenshot: target/screenshot.png");
      }
      finally
      {
         server.stop();
      }
   }

   /** Registers the address book, gives the phone its number and runs AsyncTasks as they come. */
   public static void boot(String lineNumber)
   {
      s_stack.clear();
      s_requesters.clear();
      s_outside.clear();
      Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
      // AsyncTasks run at once on the calling thread, unlike Android, which runs doInBackground on
      // a background thread.
      ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
      shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(lineNumber);
   }

   public static Application app()
   {
      return RuntimeEnvironment.getApplication();
   }

   /** Starts an activity the way the home screen does. */
   public static <T extends Activity> T launch(Class<T> activity)
   {
      return activity.cast(push(new Intent(app(), activity).setAction(Intent.ACTION_MAIN), null));
   }

   private static Activity push(Intent intent, Activity requester)
   {
      if (!s_stack.isEmpty())
      {
         // The covered activity is paused and stopped before the new one is created, whereas
         // Android stops it only after the new one has resumed.
         s_stack.get(s_stack.size() - 1).pause().stop();
      }
      ActivityController<? extends Activity> controller;
      try
      {
         controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
               .asSubclass(Activity.class), intent).setup();
      }
      catch (ClassNotFoundException e)
      {
         throw new IllegalStateException(e);
      }
      s_stack.add(controller);
      s_requesters.add(requester);
      s_shadow = shadowOf(controller.get());
      return controller.get();
   }

   public static Activity top()
   {
      return s_stack.isEmpty() ? null : s_stack.get(s_stack.size() - 1).get();
   }

   /**
    * Lets the app run for millis of its clock: runs what its main thread has to do, the services
    * it starts, the activities it starts, and ends the activities that finish. Returns the top.
    */
   public static Activity run(long millis) throws Exception
   {
      for (long time = 0; time <= millis; time += 100)
      {
         boolean busy = true;
         while (busy)
         {
            shadowOf(Looper.getMainLooper()).idle();
            busy = startService() || startActivity() || endActivity();
         }
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      }
      return top();
   }

   private static boolean startService() throws Exception
   {
      Intent intent = shadowOf(app()).getNextStartedService();
      if (intent == null)
      {
         return false;
      }
      Class<?> service = Class.forName(intent.getComponent().getClassName());
      IntentService instance = (IntentService) Robolectric.buildService(service.asSubclass(IntentService.class), intent)
            .create().get();
      // Only onCreate and onHandleIntent are called, on this thread; Android's IntentService goes
      // through onStartCommand, handles the intent on a worker thread and then stops itself,
      // calling onDestroy.
      Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
      handle.setAccessible(true);
      handle.invoke(instance, intent);
      return true;
   }

   private static boolean startActivity()
   {
      Intent intent = shadowOf(app()).getNextStartedActivity();
      if (intent == null)
      {
         return false;
      }
      ShadowActivity.IntentForResult forResult = s_shadow == null ? null : s_shadow.getNextStartedActivityForResult();
      if (intent.getComponent() == null)
      {
         // An intent without a component is only recorded here, not resolved to another app as
         // Android would.
         s_outside.add(intent);
      }
      else
      {
         // Every intent with a component pushes a new activity; intent flags and launch modes,
         // which Android honours, are ignored here.
         push(intent, forResult != null && forResult.requestCode >= 0 ? top() : null);
      }
      return true;
   }

   private static boolean endActivity()
   {
      for (int i = s_stack.size() - 1; i >= 0; i--)
      {
         Activity activity = s_stack.get(i).get();
         if (activity.isFinishing())
         {
            boolean covering = i == s_stack.size() - 1;
            ActivityController<? extends Activity> ended = s_stack.remove(i);
            (covering ? ended.pause().stop() : ended).destroy();
            if (covering && i > 0)
            {
               s_stack.get(i - 1).restart();
            }
            Activity requester = s_requesters.remove(i);
            if (requester != null)
            {
               shadowOf(requester).receiveResult(activity.getIntent(),
                     shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (covering && i > 0)
            {
               s_stack.get(i - 1).resume();
            }
            return true;
         }
      }
      return false;
   }

   /** The texts on the screen, in view order. */
   public static List<String> texts(Activity activity)
   {
      List<String> texts = new ArrayList<>();
      collect(activity.getWindow().getDecorView(), texts);
      return texts;
   }

   private static void collect(View view, List<String> texts)
   {
      if (view.getVisibility() != View.VISIBLE)
      {
         return;
      }
      if (view instanceof TextView && ((TextView) view).getText().length() > 0)
      {
         texts.add(((TextView) view).getText().toString());
      }
      if (view instanceof ViewGroup)
      {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
         {
            collect(((ViewGroup) view).getChildAt(i), texts);
         }
      }
   }
}
