/*
 * Unit tests for AutoSyncFrequency.getNextTime against a fixed NOW on a Wednesday at 10:30, built
 * by at() from local calendar fields.
 */
package com.renratro.android.mobilebackup;

import static org.junit.Assert.assertEquals;

import com.renratro.android.common.AutoSyncFrequency;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class NextBackupTest {
    /** Wednesday 16 December 2026, 10:30. */
    private static final long NOW = at(2026, 12, 16, 10, 30);

    /**
     * month is taken 1-based and shifted down for GregorianCalendar, which counts months from 0;
     * the fields are read in the default time zone.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTimeInMillis();
    }

    @Test public void nextBackupComesAfterNowAtTheChosenTime() {
        assertEquals(at(2026, 12, 16, 22, 0), AutoSyncFrequency.DAILY.getNextTime(NOW, 1, 1, 22));
        assertEquals(at(2026, 12, 17, 9, 0), AutoSyncFrequency.DAILY.getNextTime(NOW, 1, 1, 9));
        assertEquals(at(2026, 12, 22, 22, 0), AutoSyncFrequency.WEEKLY.getNextTime(NOW, Calendar.TUESDAY, 1, 22));
        // Weekly on NOW's own weekday: hour 11 is still ahead at 10:30, so it falls today. Hour 10
        // has already passed, so it moves a week on.
        assertEquals(at(2026, 12, 16, 11, 0), AutoSyncFrequency.WEEKLY.getNextTime(NOW, Calendar.WEDNESDAY, 1, 11));
        assertEquals(at(2026, 12, 23, 10, 0), AutoSyncFrequency.WEEKLY.getNextTime(NOW, Calendar.WEDNESDAY, 1, 10));
        assertEquals(at(2026, 12, 20, 0, 0), AutoSyncFrequency.MONTHLY.getNextTime(NOW, 1, 20, 0));
        // Monthly on day 16 at hour 9 has passed by 10:30 on the 16th, so it moves to day 16 of
        // the next month. NEVER gives 0.
        assertEquals(at(2027, 1, 16, 9, 0), AutoSyncFrequency.MONTHLY.getNextTime(NOW, 1, 16, 9));
        assertEquals(0, AutoSyncFrequency.NEVER.getNextTime(NOW, 1, 1, 9));
    }
}
