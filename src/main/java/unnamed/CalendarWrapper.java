/*
 * Wraps a java.util.Calendar behind numbered field getters and setters plus time zone, leniency,
 * set and all-day queries. It extends raw Comparable, so compareTo takes any Object.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public interface CalendarWrapper extends Comparable
{
    void setTimeZone(TimeZone p0);

    TimeZone getTimeZone();

    boolean isLenient();

    boolean isSet();

    int getFirstField();

    boolean isAllDay();

    void setFirstField(int p0);

    int getSecondField();

    int getThirdField();

    int getFourthField();

    Calendar getCalendar();

    void setSecondField(int p0);

    int getFifthField();

    void setThirdField(int p0);

    void setFourthField(int p0);

    void setFifthField(int p0);

    void setSixthField(int p0);

    int getSixthField();

    int getSeventhField();

    void setSeventhField(int p0);
}
