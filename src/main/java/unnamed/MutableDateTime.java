/*
 * Holds a date-time as separate year, month (1-based), day, hour, minute, second and nanosecond
 * fields plus an optional time zone, behind the CalendarWrapper interface. Values arrive either
 * through the Calendar constructor, which fills every field and raises all three flags, or through
 * the setters, which clamp their input and record whether a date, time or zone part has been
 * supplied. getCalendar rebuilds a proleptic Gregorian calendar from the fields on each call, and
 * compareTo orders instants through it. toString and toIsoString both hand the object to
 * DateTimeIsoFormatter.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class MutableDateTime implements CalendarWrapper {
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private int hour = 0;
    private int minute = 0;
    private int second = 0;
    /**
     * Nanoseconds within the second. The Calendar constructor fills it only to millisecond
     * precision, while setNanosecond stores any value unchecked.
     */
    private int nanos;
    private TimeZone timeZone = null;
    /**
     * The three flags start false and only ever become true, through the Calendar constructor or a
     * setter. Nothing here resets them.
     */
    private boolean dateSet = false;
    private boolean timeSet = false;
    private boolean zoneSet = false;

    public MutableDateTime() {
    }

    public MutableDateTime(Calendar calendar) {
        Date instant = calendar.getTime();
        TimeZone timeZone = calendar.getTimeZone();

        GregorianCalendar gregorianCalendar = (GregorianCalendar) Calendar
                .getInstance(Locale.US);
        // Moving the Gregorian cutover to the earliest possible instant makes the calendar purely
        // Gregorian, so dates before 1582 are not read in the Julian system.
        gregorianCalendar.setGregorianChange(new Date(Long.MIN_VALUE));
        gregorianCalendar.setTimeZone(timeZone);
        gregorianCalendar.setTime(instant);
        this.year = gregorianCalendar.get(Calendar.YEAR);
        // Calendar months are 0-based but this class stores them 1-based, so Calendar.JANUARY (0)
        // is stored as 1.
        this.month = gregorianCalendar.get(Calendar.MONTH) + 1;
        this.day = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
        this.hour = gregorianCalendar.get(Calendar.HOUR_OF_DAY);
        this.minute = gregorianCalendar.get(Calendar.MINUTE);
        this.second = gregorianCalendar.get(Calendar.SECOND);
        // Only milliseconds are available here, so 250 ms is stored as 250,000,000 ns.
        this.nanos = gregorianCalendar.get(Calendar.MILLISECOND) * 1_000_000;
        this.timeZone = gregorianCalendar.getTimeZone();

        this.zoneSet = true;
        this.timeSet = true;
        this.dateSet = true;
    }

    @Override
    public boolean hasTime() {
        return timeSet;
    }

    @Override
    public boolean hasDate() {
        return dateSet;
    }

    @Override
    public int getNanosecond() {
        return nanos;
    }

    @Override
    public boolean hasTimeZone() {
        return zoneSet;
    }

    @Override
    public void setDay(int day) {
        // The day is not checked against the month, so values such as 31 for February are kept
        // here.
        if (day < 1) {
            this.day = 1;
        } else if (day > 31) {
            this.day = 31;
        } else {
            this.day = day;
        }

        dateSet = true;
    }

    @Override
    public int getYear() {
        return year;
    }

    @Override
    public int getDay() {
        return day;
    }

    @Override
    public int getHour() {
        return hour;
    }

    @Override
    public Calendar getCalendar() {
        GregorianCalendar gregorianCalendar = (GregorianCalendar) Calendar
                .getInstance(Locale.US);
        gregorianCalendar.setGregorianChange(new Date(Long.MIN_VALUE));
        // With no zone set, the calendar keeps the default zone that Calendar.getInstance gave it.
        if (zoneSet) {
            gregorianCalendar.setTimeZone(timeZone);
        }
        gregorianCalendar.set(Calendar.YEAR, year);
        gregorianCalendar.set(Calendar.MONTH, month - 1);
        // The calendar is lenient by default, so an overlong day rolls forward: year 2023, month
        // 2, day 31 becomes March 3.
        gregorianCalendar.set(Calendar.DAY_OF_MONTH, day);
        gregorianCalendar.set(Calendar.HOUR_OF_DAY, hour);
        gregorianCalendar.set(Calendar.MINUTE, minute);
        gregorianCalendar.set(Calendar.SECOND, second);
        // Integer division drops sub-millisecond nanos, so 1,999,999 ns becomes 1 ms. compareTo
        // uses the full nanos only to break ties.
        gregorianCalendar.set(Calendar.MILLISECOND, nanos / 1_000_000);

        return gregorianCalendar;
    }

    @Override
    public void setNanosecond(int nanos) {
        this.nanos = nanos;
        timeSet = true;
    }

    @Override
    public int getSecond() {
        return second;
    }


    @Override
    public void setMonth(int month) {
        if (month < 1) {
            this.month = 1;
        } else if (month > 12) {
            this.month = 12;
        } else {
            this.month = month;
        }

        dateSet = true;
    }

    @Override
    public void setHour(int hour) {
        // Negative input is mirrored rather than floored: setHour(-5) stores 5, and setHour(30)
        // stores 23.
        this.hour = Math.min(Math.abs(hour), 23);
        timeSet = true;
    }

    @Override
    public void setMinute(int minute) {
        this.minute = Math.min(Math.abs(minute), 59);
        timeSet = true;
    }


    @Override
    public void setYear(int year) {
        // The same mirroring applies here: setYear(-44) stores 44, and any value above 9999 stores
        // 9999.
        this.year = Math.min(Math.abs(year), 9999);
        dateSet = true;
    }

    @Override
    public int getMinute() {
        return minute;
    }

    @Override
    public int getMonth() {
        return month;
    }

    @Override
    public void setTimeZone(TimeZone zoneOffset) {
        this.timeZone = zoneOffset;
        // Setting a zone also counts as setting the time.
        this.timeSet = true;
        this.zoneSet = true;
    }

    @Override
    public void setSecond(int second) {
        this.second = Math.min(Math.abs(second), 59);
        timeSet = true;
    }

    public String toIsoString() {
        return DateTimeIsoFormatter.format(this);
    }

    @Override
    public int compareTo(Object that) {
        long thisMillis = this.getCalendar().getTimeInMillis();
        long thatMillis = ((CalendarWrapper) that).getCalendar()
                .getTimeInMillis();
        long millisDifference = thisMillis - thatMillis;
        // When the millisecond instants match, the raw nanosecond difference decides the order.
        long signum = millisDifference == 0 ? this.nanos
                - ((CalendarWrapper) that).getNanosecond() : millisDifference;
        // Math.signum on a long yields a float, so the result is -1, 0 or 1 however large the
        // difference.
        return (int) Math.signum(signum);
    }

    @Override
    public TimeZone getTimeZone() {
        return timeZone;
    }

    @Override
    public String toString() {
        return toIsoString();
    }
}
