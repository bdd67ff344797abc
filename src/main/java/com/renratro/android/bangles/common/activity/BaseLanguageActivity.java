/*
 * Lists the languages in STRINGARRAY_LANG. A tap stores the matching code from LANGUAGES by
 * position, applies it, confirms with a toast and closes.
 */
package com.renratro.android.bangles.common.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.renratro.android.bangles.common.BaseApplication;
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.mobilebackup.uscc.R;

/**
 * The languages of STRINGARRAY_LANG; picking one keeps it and switches the app to it.
 */
public abstract class BaseLanguageActivity extends ListActivity
{
   /** The language codes, in the order of STRINGARRAY_LANG. */
   private static final String[] LANGUAGES = {"en", "es"};

   protected abstract int getLayout();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
            getResources().getStringArray(R.array.STRINGARRAY_LANG)));
   }

   @Override
   protected void onListItemClick(ListView list, View view, int position, long id)
   {
      // position indexes LANGUAGES directly: the first list entry stores en and the second stores
      // es.
      new ApplicationPreferences(this).setLanguage(LANGUAGES[position]);
      // Applied to the application context and to this activity, so the toast below is looked up
      // in the new language. Other activities pick it up through BaseApplication's callbacks when
      // they are created or resumed.
      BaseApplication.applyLanguage(getApplicationContext());
      BaseApplication.applyLanguage(this);
      Toast.makeText(this, R.string.STRING_LANGUAGE_CHANGED, Toast.LENGTH_LONG).show();
      finish();
   }
}
