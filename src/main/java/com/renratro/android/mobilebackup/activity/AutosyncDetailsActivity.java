/*
 * Binds the base auto-sync settings screen to this layout's spinners, labels and save button, and
 * names AlarmReceiver as the alarm receiver. It also maps positions in the frequency spinner to
 * AutoSyncFrequency and back. There is no cancel button and no property-exchange service.
 */
package com.renratro.android.mobilebackup.activity;

import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.renratro.android.bangles.common.activity.BaseAutosyncDetailsActivity;
import com.renratro.android.common.AutoSyncFrequency;
import com.renratro.android.mobilebackup.receiver.AlarmReceiver;
import com.renratro.android.mobilebackup.uscc.R;

public class AutosyncDetailsActivity extends BaseAutosyncDetailsActivity{
    
    @Override
    protected int getLayout() {
        return R.layout.layout_autobackup;
    }

    @Override
    protected Spinner getAutoSyncDayOfMonthSpinner() {
        return (Spinner)findViewById(R.id.spinner_choosedate);
    }

    @Override
    protected Spinner getAutoSyncDayOfWeekSpinner() {
        return (Spinner)findViewById(R.id.spinner_chooseday);
    }

    @Override
    protected Spinner getAutoSyncFequencySpinner() {
        return (Spinner)findViewById(R.id.spinner_freq);
    }

    @Override
    protected Spinner getAutoSyncTimeOfDaySpinner() {
        return (Spinner)findViewById(R.id.spinner_backuptime);
    }

    @Override
    protected Button getAutoSyncSaveButton() {
        return (Button)findViewById(R.id.button_autobackup_save);
    }

    @Override
    protected Button getAutoSyncCancelButton() {
        return null;
    }
    
    @Override
    protected Class<?> getAlarmReceiverClass() {
        return AlarmReceiver.class;
    }

    @Override
    protected Class<?> getPropertyExchangeSyncService() {
        return null;
    }

    @Override
    protected TextView getDayOfMonthTextView() {
        return (TextView)findViewById(R.id.textview_choosedate);
    }

    @Override
    protected TextView getDayOfWeekTextView() {
        return (TextView)findViewById(R.id.textview_chooseday);
    }
    
    @Override
    protected TextView getTimeOfDayTextView() {
        return (TextView)findViewById(R.id.textview_backuptime);
    }

    /**
     * Positions must match the order of the spinner entries: 0 NEVER, 1 DAILY, 2 WEEKLY, 3
     * MONTHLY. Any other index throws.
     */
    @Override
    protected AutoSyncFrequency getFrequencyBySpinnerIndex(int index) {
        AutoSyncFrequency retVal;
        switch (index) {
            case 0 :
                retVal = AutoSyncFrequency.NEVER;
                break;
            case 1 :
                retVal = AutoSyncFrequency.DAILY;
                break;
            case 2 :
                retVal = AutoSyncFrequency.WEEKLY;
                break;
            case 3 :
                retVal = AutoSyncFrequency.MONTHLY;
                break;
            default :
                throw new RuntimeException("Invalid frequency index!: " + index);
        }
        return retVal;
    }

    /**
     * Inverse of getFrequencyBySpinnerIndex, so WEEKLY maps to 2 and back to WEEKLY. Any other
     * constant throws, and a null frequency fails in the switch.
     */
    @Override
    protected int getSpinnerIndexByFrequency(AutoSyncFrequency frequency) {
        int retVal;
        switch (frequency) {
            case NEVER :
                retVal = 0;
                break;
            case DAILY :
                retVal = 1;
                break;
            case WEEKLY :
                retVal = 2;
                break;
            case MONTHLY :
                retVal = 3;
                break;
            default :
                throw new RuntimeException("Invalid frequency index!: " + frequency);
        }
        return retVal;
    }

    @Override
    protected String getSettingsSavedString() {
        return getString(R.string.STRING_AUTO_SYNC_SAVED);
    }
}
