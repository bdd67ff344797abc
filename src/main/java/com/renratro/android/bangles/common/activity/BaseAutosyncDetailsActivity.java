/*
 * Edits the automatic sync schedule kept in ApplicationPreferences. onCreate fills each spinner
 * from a string array and selects the stored value, converting between stored values and list
 * positions. The frequency spinner's listener shows only the rows that apply to the chosen
 * frequency. Save writes back every spinner, whether shown or not, then asks BaseAlarmReceiver to
 * schedule the next sync before closing.
 */
package com.renratro.android.bangles.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.renratro.android.bangles.common.receiver.BaseAlarmReceiver;
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.common.AutoSyncFrequency;
import com.renratro.android.mobilebackup.uscc.R;

/**
 * The automatic backup schedule: frequency, day of week (weekly), day of month (monthly) and time of
 * day. Save keeps it and sets the alarm for the next backup.
 */
public abstract class BaseAutosyncDetailsActivity extends Activity
{
   protected abstract int getLayout();

   protected abstract Spinner getAutoSyncDayOfMonthSpinner();

   protected abstract Spinner getAutoSyncDayOfWeekSpinner();

   protected abstract Spinner getAutoSyncFequencySpinner();

   protected abstract Spinner getAutoSyncTimeOfDaySpinner();

   protected abstract Button getAutoSyncSaveButton();

   protected abstract Button getAutoSyncCancelButton();

   protected abstract Class<?> getAlarmReceiverClass();

   protected abstract Class<?> getPropertyExchangeSyncService();

   protected abstract TextView getDayOfMonthTextView();

   protected abstract TextView getDayOfWeekTextView();

   protected abstract TextView getTimeOfDayTextView();

   protected abstract AutoSyncFrequency getFrequencyBySpinnerIndex(int index);

   protected abstract int getSpinnerIndexByFrequency(AutoSyncFrequency frequency);

   protected abstract String getSettingsSavedString();

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(getLayout());
      final ApplicationPreferences prefs = new ApplicationPreferences(this);
      // The subclass maps between frequencies and positions, so the order of
      // STRINGARRAY_BACKUP_FREQUENCY must match its mapping.
      fill(getAutoSyncFequencySpinner(), R.array.STRINGARRAY_BACKUP_FREQUENCY,
            getSpinnerIndexByFrequency(prefs.getAutoSyncFrequency()));
      // Stored days are 1-based and positions 0-based: a stored day of week of 1 selects the first
      // entry, and Save adds the 1 back.
      fill(getAutoSyncDayOfWeekSpinner(), R.array.STRINGARRAY_DAY, prefs.getAutoSyncDayOfWeek() - 1);
      // The day of month uses the same offset: a stored 15 selects position 14, and saving
      // position 14 stores 15 again.
      fill(getAutoSyncDayOfMonthSpinner(), R.array.STRINGARRAY_DATE, prefs.getAutoSyncDayOfMonth() - 1);
      // The hour is used as the position with no offset, so position n stands for hour n and a
      // stored 0 selects the first entry.
      fill(getAutoSyncTimeOfDaySpinner(), R.array.STRINGARRAY_BACKUPTIME, prefs.getAutoSyncHourOfDay());
      // Applied before the listener is attached, so the rows match the stored frequency from the
      // start.
      showRows(prefs.getAutoSyncFrequency());
      getAutoSyncFequencySpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
      {
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
         {
            showRows(getFrequencyBySpinnerIndex(position));
         }

         public void onNothingSelected(AdapterView<?> parent)
         {
         }
      });
      getAutoSyncSaveButton().setOnClickListener(new View.OnClickListener()
      {
         public void onClick(View v)
         {
            prefs.setAutoSyncFrequency(getFrequencyBySpinnerIndex(getAutoSyncFequencySpinner().getSelectedItemPosition()));
            // Hidden spinners keep their positions, so their values are saved even when the chosen
            // frequency does not use them.
            prefs.setAutoSyncDayOfWeek(getAutoSyncDayOfWeekSpinner().getSelectedItemPosition() + 1);
            prefs.setAutoSyncDayOfMonth(getAutoSyncDayOfMonthSpinner().getSelectedItemPosition() + 1);
            prefs.setAutoSyncHourOfDay(getAutoSyncTimeOfDaySpinner().getSelectedItemPosition());
            // Runs after all four values are stored. It receives only the context and the receiver
            // class, not the new values.
            BaseAlarmReceiver.scheduleNextSync(BaseAutosyncDetailsActivity.this, getAlarmReceiverClass());
            Toast.makeText(BaseAutosyncDetailsActivity.this, getSettingsSavedString(), Toast.LENGTH_LONG).show();
            finish();
         }
      });
   }

   private void fill(Spinner spinner, int arrayId, int selection)
   {
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayId,
            android.R.layout.simple_spinner_item);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(adapter);
      // selection must lie within the array, since setSelection takes a 0-based position.
      spinner.setSelection(selection);
   }

   private void showRows(AutoSyncFrequency frequency)
   {
      // For example, WEEKLY shows the day-of-week and time rows, MONTHLY shows the day-of-month
      // and time rows, and NEVER hides all three.
      int weekly = frequency == AutoSyncFrequency.WEEKLY ? View.VISIBLE : View.GONE;
      int monthly = frequency == AutoSyncFrequency.MONTHLY ? View.VISIBLE : View.GONE;
      int timed = frequency == AutoSyncFrequency.NEVER ? View.GONE : View.VISIBLE;
      getDayOfWeekTextView().setVisibility(weekly);
      getAutoSyncDayOfWeekSpinner().setVisibility(weekly);
      getDayOfMonthTextView().setVisibility(monthly);
      getAutoSyncDayOfMonthSpinner().setVisibility(monthly);
      getTimeOfDayTextView().setVisibility(timed);
      getAutoSyncTimeOfDaySpinner().setVisibility(timed);
   }
}
