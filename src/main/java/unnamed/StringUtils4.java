/*
 * Null-tolerant wrappers around String.replace and substring that return a fallback value instead
 * of throwing.
 */
package unnamed;

/**
 * 这里是 String 相关的工具类
 */
public class StringUtils4 {
    public static String replaceSafely(String str, CharSequence charSequence, CharSequence charSequence2) {
        // A null in any argument returns str unchanged, which may itself be null.
        if (str == null || charSequence == null || charSequence2 == null) {
            return str;
        }
        try {
            return str.replace(charSequence, charSequence2);
        } catch (Exception e) {
            new StringBuilder("replace: ").append(e.getMessage());
            return str;
        }
    }

    public static String substringFrom(String str, int i) {
        // Null or out-of-range input gives an empty string; for "abc", i=1 gives "bc", while i=3
        // and i=4 both give "".
        if (str != null && str.length() >= i && i >= 0) {
            try {
                return str.substring(i);
            } catch (Exception e) {
                new StringBuilder("substring exception: ").append(e.getMessage());
                return "";
            }
        }
        return "";
    }

    public static String substringRange(String str, int start, int end) {
        // Requires 0 <= start <= end <= length: "hello" with 1 and 3 gives "el", and with 3 and 1
        // gives "".
        if (str == null || start < 0 || end > str.length() || end < start) {
            return "";
        }
        try {
            return str.substring(start, end);
        } catch (Exception e) {
            new StringBuilder("substring: ").append(e.getMessage());
            return "";
        }
    }

}
