/*
 * Settings menu whose buttons all open another screen through one click listener that maps view
 * ids to activities. All setup happens in onResume rather than onCreate, so the layout is inflated
 * and its buttons wired again every time the screen returns. That way a language changed on the
 * language screen shows up at once. When the language is "es", each button gets the size from
 * getSpanishTextSize.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.renratro.android.common.ApplicationPreferences;

/**
 * The settings menu: account info, auto backup, PIN change, language and help.
 */
public abstract class BaseSettingsActivity extends Activity
{
   protected abstract int getAccountInfoButtonId();

   protected abstract int getAutoSyncButtonId();

   protected abstract int getChangePinButtonId();

   protected abstract int getHelpButtonId();

   protected abstract int getLangButtonId();

   protected abstract Class<?> getAccountInfoActivityClass();

   protected abstract Class<?> getAutoSyncDetailsActivityClass();

   protected abstract Class<?> getChangePinActivityClass();

   protected abstract Class<?> getErrorScreenActivityClass();

   protected abstract Class<?> getHelpActivityClass();

   protected abstract Class<?> getLanguageActivityClass();

   /** The text size of the buttons when the language is Spanish. */
   protected abstract float getSpanishTextSize();

   protected abstract int getLayout();

   protected abstract Button getAccountInfoButton();

   protected abstract Button getAutoSyncButton();

   protected abstract Button getChangePinButton();

   protected abstract Button getHelpButton();

   protected abstract Button getLangButton();

   protected abstract Class<?> getDataOptionsActivityClass();

   protected abstract int getDataOptionsId();

   protected abstract Button getDataOptionsButton();

   /** Lays the screen out again each time it comes to the front, in the language chosen meanwhile. */
   @Override
   protected void onResume()
   {
      super.onResume();
      setContentView(getLayout());
      View.OnClickListener listener = new View.OnClickListener()
      {
         public void onClick(View v)
         {
            int id = v.getId();
            // Any id not matched above falls to the data options screen; e.g. the language
            // button's id opens getLanguageActivityClass.
            Class<?> target = id == getAccountInfoButtonId() ? getAccountInfoActivityClass()
                  : id == getAutoSyncButtonId() ? getAutoSyncDetailsActivityClass()
                  : id == getChangePinButtonId() ? getChangePinActivityClass()
                  : id == getLangButtonId() ? getLanguageActivityClass()
                  : id == getHelpButtonId() ? getHelpActivityClass() : getDataOptionsActivityClass();
            startActivity(new Intent(BaseSettingsActivity.this, target));
         }
      };
      // Read afresh on each resume; a null language is simply not Spanish, since the literal is
      // the receiver of equals.
      boolean spanish = "es".equals(new ApplicationPreferences(this).getLanguage());
      for (Button button : new Button[] {getAccountInfoButton(), getAutoSyncButton(), getChangePinButton(),
            getLangButton(), getHelpButton(), getDataOptionsButton()})
      {
         // A null button is skipped, so a layout may leave some of the six out without a crash.
         if (button != null)
         {
            button.setOnClickListener(listener);
            if (spanish)
            {
               button.setTextSize(getSpanishTextSize());
            }
         }
      }
   }
}
