/*
 * Recognizes a line of one repeated marker character, at least three dashes, underscores or
 * asterisks with optional spaces or tabs between them, as a thematic-break block, unless it is
 * indented four or more columns. The nested Factory tests each candidate line. On a match it
 * starts a new parser instance whose getBlock returns that instance's own node.
 */
package unnamed;

public class ThematicBreakParserFactory extends AbstractBlockParser {

    /**
     * One node per parser instance; getBlock returns this same object on every call.
     */
    private final VisitableNode blockParser = new VisitableNode();

    @Override
    public org.commonmark.parser.block.a tryContinue(TextCursor cursor) {
        return org.commonmark.parser.block.a.d();
    }

    @Override
    public TreeNode5 getBlock() {
        return blockParser;
    }

    public static class Factory extends AbstractCallback {

        @Override
        public org.commonmark.parser.block.b createBlockStart(TextCursor cursor, DisplayItem matchedBlockParser) {
            int nextNonSpace = cursor.getMark();
            // indented by four or more columns: not a thematic break
            if (nextNonSpace >= 4) {
                return org.commonmark.parser.block.b.c();
            }
            int lineNumber = cursor.getLineNumber();
            CharSequence line = cursor.getLine();
            if (isThematicBreak(line, lineNumber)) {
                // A fresh parser is created for each matched line, and the full line length is
                // passed to b() on the start result.
                return org.commonmark.parser.block.b.d(new ThematicBreakParserFactory()).b(line.length());
            } else {
                return org.commonmark.parser.block.b.c();
            }
        }

    }

    /**
     * Scanning starts at index, which the caller takes from cursor.getLineNumber(). Any character
     * other than -, _, *, space or tab rejects the line at once, and an empty remainder leaves all
     * counts at zero and fails.
     */
    private static boolean isThematicBreak(CharSequence line, int index) {
        int dashes = 0;
        int underscores = 0;
        int asterisks = 0;
        int length = line.length();
        int i = index;
        while (i < length) {
            char c = line.charAt(i);
            switch (c) {
                case '-':
                    dashes++;
                    break;
                case '_':
                    underscores++;
                    break;
                case '*':
                    asterisks++;
                    break;
                case '\t':
                case ' ':
                    // ignore
                    break;
                default:
                    return false;
            }
            i++;
        }
        // Only one marker kind may appear, and at least three times: "- - -" gives dashes=3 and
        // passes, "--*" fails on the mix, and "__" fails with only two.
        return (dashes >= 3 && underscores == 0 && asterisks == 0) ||
                (underscores >= 3 && dashes == 0 && asterisks == 0) ||
                (asterisks >= 3 && dashes == 0 && underscores == 0);
    }

}
