package com.ixmeren.android.news.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time for a list row, relative to now: "Just now", "5 min ago", "3 hrs ago" within a
 * day, "Yesterday 4:05 PM", then "Mar 4 4:05 PM" this year and "Mar 4, 2015" before. Future times
 * show as "Mar 4 4:05 PM" (or with the year).
 */
public class TimestampFormatter {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public CharSequence format(Date date) {
        return format(date, new Date());
    }

    public CharSequence format(Date date, Date now) {
        long age = now.getTime() - date.getTime();

        if (age >= 0 && age < MINUTE) return "Just now";
        if (age >= 0 && age < HOUR) return (age / MINUTE) + " min ago";
        if (age >= 0 && age < DAY) {
            long hours = age / HOUR;
            return hours + (hours == 1 ? " hr ago" : " hrs ago");
        }

        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        today.setTime(now);

        String time = new SimpleDateFormat("h:mm a", Locale.US).format(date);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (age >= 0 && sameDay(then, yesterday)) return "Yesterday " + time;

        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR))
            return new SimpleDateFormat("MMM d", Locale.US).format(date) + " " + time;
        return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
