package unnamed;

import android.text.TextUtils;

/**
 * Conditions on performance events, for picking events out of a recorded list.
 */
public final class EventPredicates {

    private EventPredicates() {
    }

    /** Events of the given name. */
    public static RequestCallback2 byName(final String name) {
        return event -> TextUtils.equals(event.name, name);
    }

    /** Events that start at the given raw time (nanoseconds) or later. */
    public static RequestCallback2 byTime(final long time) {
        return event -> event.startTime >= time;
    }
}
