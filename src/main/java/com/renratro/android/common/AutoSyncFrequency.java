/*
 * Finds the next backup time by putting the chosen hour (and weekday or day of month) on the
 * current date. It then steps forward one day, week or month until the time is after now.
 */
package com.renratro.android.common;

import java.util.Calendar;

/**
 * How often automatic backups run.
 */
public enum AutoSyncFrequency
{
   NEVER, DAILY, WEEKLY, MONTHLY;

   /**
    * Returns the first backup time after now, or 0 for NEVER. dayOfWeek is a Calendar day
    * (SUNDAY = 1), used for WEEKLY; dayOfMonth (1 to 28) is used for MONTHLY; hourOfDay is 0 to 23.
    */
   public long getNextTime(long now, int dayOfWeek, int dayOfMonth, int hourOfDay)
   {
      if (this == NEVER)
      {
         return 0;
      }
      Calendar next = Calendar.getInstance();
      next.setTimeInMillis(now);
      next.set(Calendar.HOUR_OF_DAY, hourOfDay);
      next.set(Calendar.MINUTE, 0);
      next.set(Calendar.SECOND, 0);
      next.set(Calendar.MILLISECOND, 0);
      int step = Calendar.DAY_OF_YEAR;
      if (this == WEEKLY)
      {
         next.set(Calendar.DAY_OF_WEEK, dayOfWeek);
         step = Calendar.WEEK_OF_YEAR;
      }
      else if (this == MONTHLY)
      {
         next.set(Calendar.DAY_OF_MONTH, dayOfMonth);
         step = Calendar.MONTH;
      }
      // Strictly after now, so a time equal to now moves on. Example: DAILY at hour 9 with now at
      // 10:00 gives today 09:00, which is past, so one day is added for tomorrow 09:00.
      while (next.getTimeInMillis() <= now)
      {
         next.add(step, 1);
      }
      return next.getTimeInMillis();
   }
}
