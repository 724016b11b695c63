package unnamed;

public class TextSanitizer {

    static {
        com.meituan.android.paladin.a.c(-1666062818852225871L);
    }

    // 去掉基本多文种平面以外的字符
    private static String removeSupplementaryChars(String s) {
        StringBuilder result = new StringBuilder(s.length());
        int codePoint;
        for (int i = 0; i < s.length(); i++) {
            codePoint = s.codePointAt(i);
            if (codePoint <= 0xFFFF) {
                result.appendCodePoint(codePoint);
            } else {
                // A code point above 0xFFFF spans two chars here. This extra step skips its
                // second char.
                i++;
            }
        }

        return result.toString();
    }

    /**
     * Null or empty counts as true. Otherwise true only when no char was removed.
     */
    public static boolean isBmpOnly(String s) {
        if (s == null || s.length() == 0) {
            return true;
        }
        String target = removeSupplementaryChars(s);

        return s.equals(target);
    }
}
