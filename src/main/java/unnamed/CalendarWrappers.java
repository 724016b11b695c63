/*
 * Static factory that wraps a Calendar in a CalendarWrapperImpl; the private constructor blocks
 * instantiation.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public final class CalendarWrappers {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private CalendarWrappers() {
    }

    public static CalendarWrapper wrap(Calendar calendar) {
        return new CalendarWrapperImpl(calendar);
    }
}
