package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;

import java.io.File;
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

    /**
     * True when the file is one of the paths or lies below one; a path is absolute, or the end of
     * one ("mrn_default/assets"). With no paths, the answer is whenEmpty.
     */
    public static boolean matches(List<String> paths, File file, boolean whenEmpty) {
        if (paths == null || paths.isEmpty()) {
            return whenEmpty;
        }
        String path = file.getAbsolutePath();
        for (String p : paths) {
            if (TextUtils.isEmpty(p)) {
                continue;
            }
            String q = p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            String tail = q.startsWith("/") ? q : "/" + q;
            if (path.equals(q) || path.startsWith(q + "/") || path.endsWith(tail) || path.contains(tail + "/")) {
                return true;
            }
        }
        return false;
    }

    /** Whole days from one time to the other, never negative. */
    public static int diffDays(long from, long to) {
        return (int) (Math.abs(to - from) / DAY_MS);
    }
}
