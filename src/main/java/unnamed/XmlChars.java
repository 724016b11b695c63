package unnamed;

/**
 * The characters XML 1.0 allows in a document: tab, line feed, carriage return, and from U+0020
 * on, except U+FFFE and U+FFFF. Surrogate halves pass, as they make up characters beyond U+FFFF.
 */
public final class XmlChars {

    private XmlChars() {
    }

    public static boolean isInvalid(char c) {
        if (c < 0x20) {
            return c != '\t' && c != '\n' && c != '\r';
        }
        return c == 0xFFFE || c == 0xFFFF;
    }
}
