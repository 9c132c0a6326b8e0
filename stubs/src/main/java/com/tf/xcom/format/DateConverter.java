package com.tf.xcom.format;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** Stand-in for the maker's date converter: date serials (days since 1899-12-30 or 1904-01-01) to and from calendars. */
public class DateConverter {
    private static final long DAY = 86400000L;

    private static long epoch(boolean date1904) {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        if (date1904) c.set(1904, 0, 1); else c.set(1899, 11, 30);
        return c.getTimeInMillis();
    }

    public static double toSerial(boolean date1904, Calendar cal) {
        Calendar u = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        u.clear();
        u.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
        u.set(Calendar.MILLISECOND, cal.get(Calendar.MILLISECOND));
        double serial = (u.getTimeInMillis() - epoch(date1904)) / (double) DAY;
        return !date1904 && serial < 61 ? serial - 1 : serial;
    }

    /** The calendar (in UTC) of a serial, rounded to the millisecond. */
    public static Calendar toCalendar(boolean date1904, double serial) {
        if (!date1904 && serial < 61) serial += 1;
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(epoch(date1904) + Math.round(serial * DAY));
        return c;
    }
}
