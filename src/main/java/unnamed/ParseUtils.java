/*
 * Static text-scanning helpers: an integer parse that clamps its result, and two forward scans
 * that return an index.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;

public final class ParseUtils {
    static {
        Paladin.record(-4409670786271190028L);
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            long ret = Long.parseLong(value);
            // The text is parsed as a long so that large values clamp: "3000000000" gives
            // Integer.MAX_VALUE and "-7" gives 0, while text that is not a long, null included,
            // gives defaultValue.
            return ret > 2147483647L ? Integer.MAX_VALUE : ret < 0 ? 0 : (int) ret;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int skipWhitespace(String text, int index) {
        int pos = index;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            // Only space and tab are skipped; a start index at or past the end is returned
            // unchanged.
            if (c == ' ' || c == '\t') {
                pos++;
            } else {
                return pos;
            }
        }
        return pos;
    }

    public static int indexOfAny(String text, int startIndex, String charactersToFind) {
        int pos = startIndex;
        while (pos < text.length() && charactersToFind.indexOf(text.charAt(pos)) == -1) {
            pos++;
        }
        // Returns text.length(), not -1, when none of the listed characters is found.
        return pos;
    }

    private ParseUtils() {
    }
}
