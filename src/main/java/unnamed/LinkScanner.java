package unnamed;

/**
 * Utility methods for scanning link destinations, titles, and other strings.
 */
public class LinkScanner {

    /**
     * Attempt to scan a link destination (the URL part of the link) at the specified position.
     *
     * @param s the string to scan
     * @param pos the position to start at, 0-based
     * @return the position following the link destination, or -1 if none was found
     */
    public static int scanLinkDestination(CharSequence s, int pos) {
        int length = s.length();
        if (pos >= length) {
            return -1;
        }

        char startChar = s.charAt(pos);
        // The bracketed form ends after the first unescaped '>'. A newline or another '<' rejects
        // it, and so does reaching the end without '>'.
        if (startChar == '<') {
            for (int i = pos + 1; i < length; i++) {
                char c = s.charAt(i);
                if (c == '\n' || c == '<') {
                    return -1;
                } else if (c == '>') {
                    return i + 1;
                } else if (c == '\\' && Parsing.isEscapable(s, i + 1)) {
                    i++;
                }
            }
            return -1;
        } else {
            return scanRawDestination(s, pos);
        }
    }

    private static int scanRawDestination(CharSequence s, int pos) {
        int length = s.length();
        // when in raw mode, stop at space, control characters or an unbalanced ')', and balance parentheses
        int nesting = 0;
        for (int i = pos; i < length; i++) {
            char c = s.charAt(i);
            switch (c) {
                case '(':
                    nesting++;
                    // Nesting deeper than 32 rejects the whole destination. For example, 33 '(' in
                    // a row gives -1.
                    if (nesting > 32) {
                        return -1;
                    }
                    break;
                case ')':
                    // An unbalanced ')' ends the destination before it, so a leading ')' gives an
                    // empty destination at pos rather than -1.
                    if (nesting == 0) {
                        return i;
                    }
                    nesting--;
                    break;
                case '\\':
                    if (Parsing.isEscapable(s, i + 1)) {
                        i++;
                    }
                    break;
                case ' ':
                    // A space or control character at pos means an empty destination (-1). Later,
                    // it ends the destination at that index.
                    return i > pos ? i : -1;
                default:
                    if (Character.isISOControl(c)) {
                        return i > pos ? i : -1;
                    }
            }
        }
        // Reaching the end counts as a complete destination, even with '(' still open.
        return length;
    }

    /**
     * Attempt to scan a link label at the specified position.
     *
     * @param s the string to scan
     * @param pos the position to start at, 0-based
     * @return the position of the closing bracket, the string length if there is none,
     * or -1 if an opening bracket comes first
     */
    public static int scanLinkLabel(CharSequence s, int pos) {
        int length = s.length();
        // Stops at the first unescaped bracket. A nested '[' rejects the label.
        for (int i = pos; i < length; i++) {
            char c = s.charAt(i);
            switch (c) {
                case '[':
                    return -1;
                case ']':
                    return i;
                case '\\':
                    if (Parsing.isEscapable(s, i + 1)) {
                        i++;
                    }
                    break;
            }
        }
        return length;
    }

    /**
     * Attempt to scan a link title at the specified position.
     *
     * @param s the string to scan
     * @param pos the position to start at, 0-based
     * @return the position following the link title, or -1 if none was found
     */
    public static int scanLinkTitle(CharSequence s, int pos) {
        if (pos >= s.length()) {
            return -1;
        }

        char startDelim = s.charAt(pos);
        char endDelim;
        switch (startDelim) {
            case '(':
                endDelim = ')';
                break;
            case '\'':
            case '"':
                endDelim = startDelim;
                break;
            default:
                return -1;
        }
        // pos + 1 skips the opening delimiter.
        int endTitle = findClosingDelimiter(s, pos + 1, endDelim);
        if (endTitle == -1) {
            return -1;
        }
        // findClosingDelimiter returns the length when no closer is found, so this check rejects
        // unterminated titles. For example, "(abc" gives 4 and then -1.
        if (endTitle < s.length() && s.charAt(endTitle) == endDelim) {
            return endTitle + 1;
        } else {
            return -1;
        }
    }

    /**
     * Returns the delimiter's index, or the length if there is none. It returns -1 only for an
     * unescaped '(' when the delimiter is ')'.
     */
    public static int findClosingDelimiter(CharSequence s, int pos, char delimiter) {
        int length = s.length();
        for (int i = pos; i < length; i++) {
            char c = s.charAt(i);
            if (c == '\\' && Parsing.isEscapable(s, i + 1)) {
                // skip over escaped char
                i++;
            } else if (c == delimiter) {
                return i;
            } else if (delimiter == ')' && c == '(') {
                // unescaped '(' in link title isn't allowed
                return -1;
            }
        }
        return length;
    }
}
