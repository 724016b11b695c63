/*
 * Tests whether a CharSequence begins or ends with a character that Character.isWhitespace
 * accepts; empty input yields false.
 */
package unnamed;

public final class WhitespaceUtils {
    /**
     * Null input is not accepted, since length() is called on it first.
     */
    public static boolean endsWithWhitespace(CharSequence charSequence) {
        if (charSequence.length() == 0) {
            return false;
        }
        return Character.isWhitespace(charSequence.charAt(charSequence.length() - 1));
    }

    public static boolean startsWithWhitespace(CharSequence charSequence) {
        if (charSequence.length() == 0) {
            return false;
        }
        return Character.isWhitespace(charSequence.charAt(0));
    }

    private WhitespaceUtils() {
    }
}
