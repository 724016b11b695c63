package unnamed;

/**
 * Character and column rules shared by the markdown parsers.
 */
public final class Parsing {

    /** Lines indented by this many columns or more are indented code. */
    public static final int CODE_BLOCK_INDENT = 4;

    /** Markers (such as a quote's '>') count only when indented by fewer columns than this. */
    public static final int INDENT_LIMIT = CODE_BLOCK_INDENT;

    private static final String ESCAPABLE = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

    private Parsing() {
    }

    /** Columns from the given column to the next tab stop (tab stops every 4 columns). */
    public static int columnsToNextTabStop(int column) {
        return 4 - (column % 4);
    }

    /** True when the line holds nothing but spaces, tabs and line breaks. */
    public static boolean isBlankLine(CharSequence line) {
        for (int i = 0; i < line.length(); i++) {
            switch (line.charAt(i)) {
                case ' ':
                case '\t':
                case '\n':
                case '\u000B':
                case '\f':
                case '\r':
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /** True when the character at index is a space or a tab; false past the end. */
    public static boolean isSpaceOrTab(CharSequence s, int index) {
        if (index < s.length()) {
            char c = s.charAt(index);
            return c == ' ' || c == '\t';
        }
        return false;
    }

    /** True when the character at index is ASCII punctuation that a backslash can escape; false past the end. */
    public static boolean isEscapable(CharSequence s, int index) {
        return index < s.length() && ESCAPABLE.indexOf(s.charAt(index)) >= 0;
    }
}
