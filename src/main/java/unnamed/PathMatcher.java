package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers for the storage strategy: a JSON array of names as a list, and whole days between
 * two times.
 */
public final class PathMatcher {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private PathMatcher() {
    }

    /** The array's entries as strings, in order; null entries are left out. Null gives an empty list. */
    public static List<String> toStringList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            if (!array.isNull(i)) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /** Whole days from one time to the other, never negative. */
    public static int diffDays(long from, long to) {
        return (int) (Math.abs(to - from) / DAY_MS);
    }
}
