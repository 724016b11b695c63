/*
 * Recognises list-style markers at the start of a line and keeps the container block they open.
 * Factory.createBlockStart measures the cursor position and calls tryStart. tryStart uses
 * parseMarker or parseOrderedMarker to read a bullet ('*', '+', '-') or a number of at most nine
 * digits ended by '.' or ')', then finds the content column after the whitespace that follows. The
 * factory either continues an active BlockQuoteParser whose block has the same marker kind or
 * creates a new one marked tight. While parsing goes on, tryContinue and canContain share inQuote
 * and linesSinceStart, and these decide when the block stops being tight.
 */
package unnamed;

public class BlockQuoteParser extends AbstractBlockParser {

    private final Block block;

    /**
     * Set when tryContinue sees the cursor at its end, and cleared once canContain has made the
     * block not tight, so that change happens at most once per such line.
     */
    private boolean inQuote;

    /**
     * Lines counted by tryContinue since inQuote was set: 0 on the end-of-line call itself and 1
     * on the next call.
     */
    private int linesSinceStart;

    public BlockQuoteParser(Block block) {
        this.block = block;
    }

    @Override
    public TreeNode5 getBlock() {
        return block;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    /**
     * Only VisitableNode6 nodes are accepted. Any other node returns false without touching the
     * tightness state.
     */
    @Override
    public boolean canContain(TreeNode5 node) {
        if (node instanceof VisitableNode6) {
            // A new child after an empty line and exactly one following line makes the block not tight
            if (inQuote) {
                if (linesSinceStart == 1) {
                    block.setTight(false);
                    inQuote = false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The block is kept open on every line. Both branches return the same value built from
     * cursor.getIndex() and differ only in how they update inQuote and linesSinceStart.
     */
    @Override
    public org.commonmark.parser.block.a tryContinue(TextCursor cursor) {
        if (cursor.isEnd()) {
            // Start counting the lines that follow this one
            inQuote = true;
            linesSinceStart = 0;
            return org.commonmark.parser.block.a.b(cursor.getIndex());
        } else {
            // Counting only runs after an end-of-line call. For an end call followed by a text
            // line, linesSinceStart goes 0 then 1, which is the value canContain checks.
            if (inQuote) linesSinceStart++;
            return org.commonmark.parser.block.a.b(cursor.getIndex());
        }
    }

    public static class Factory extends AbstractCallback {

        @Override
        public org.commonmark.parser.block.b createBlockStart(TextCursor cursor, DisplayItem item) {
            BlockParser blockParser = item.getStyle();

            // A marker indented by CODE_BLOCK_INDENT columns or more is not taken, and the same
            // no-match result as a failed parse is returned.
            if (cursor.getMark() >= Parsing.CODE_BLOCK_INDENT) {
                return org.commonmark.parser.block.b.c();
            }

            // The cursor's line number is used as the marker's index into the line, and the marker
            // column is the cursor column plus getMark().
            int markerIndex = cursor.getLineNumber();
            int markerColumn = cursor.getColumn() + cursor.getMark();

            // A non-null text on the item makes tryStart apply its stricter interrupting rules.
            boolean interruptsParagraph = item.getText() != null;

            CharSequence line = cursor.getLine();
            BlockStart blockStart = BlockQuoteParser.tryStart(line, markerIndex, markerColumn, interruptsParagraph);
            if (blockStart == null) {
                return org.commonmark.parser.block.b.c();
            }
            int newIndex = blockStart.newIndex;

            // newIndex holds the content column from tryStart. Its offset from the cursor column
            // is given to the IndentedCodeBlockParser2 created for the content.
            int columnBeforeIndent = newIndex - cursor.getColumn();
            IndentedCodeBlockParser2 codeBlockParser = new IndentedCodeBlockParser2(columnBeforeIndent);

            // A new container is skipped only when the active parser is itself a BlockQuoteParser
            // whose block has the same marker kind. Otherwise a fresh one is made.
            if (blockParser instanceof BlockQuoteParser) {
                BlockQuoteParser dp = (BlockQuoteParser) blockParser;
                Block listItem = (Block) dp.getBlock();

                if (sameBlockType(listItem, blockStart.block)) {
                    // Continue the existing list.
                    return org.commonmark.parser.block.b.d(codeBlockParser).a(newIndex);
                }
            }

            BlockQuoteParser start = new BlockQuoteParser(blockStart.block);
            // New blocks start tight, and canContain may clear this later.
            blockStart.block.setTight(true);
            return org.commonmark.parser.block.b.d(start, codeBlockParser).a(newIndex);
        }
    }

    /**
     * Returns null when no marker is found or when the marker may not interrupt a paragraph.
     * Otherwise it returns the block and the column where content begins. Example: a lone "-" at
     * markerIndex 0 and markerColumn 0 gives index 1 and columnAfterMarker 1, blank stays true, so
     * the content column is 2.
     */
    private static BlockStart tryStart(CharSequence line, int markerIndex, int markerColumn, boolean interruptsParagraph) {
        MarkerMatch m = parseMarker(line, markerIndex);
        if (m == null) {
            return null;
        }
        Block dp = m.block;
        int index = m.index;
        // m.index lies just past the marker, so this is the marker's width in characters, each
        // counted as one column.
        int countSpaces = index - markerIndex;
        int columnAfterMarker = markerColumn + countSpaces;
        int column = columnAfterMarker;
        boolean blank = true;
        int length = line.length();
        // Walks the whitespace after the marker to find the first content column. Tabs jump to the
        // next tab stop, and the first other character ends the scan with blank false.
        for (int i = index; i < length; i++) {
            char c = line.charAt(i);
            switch (c) {
                case '\t':
                    column += Parsing.columnsToNextTabStop(column);
                    break;
                case ' ':
                    column++;
                    break;
                default:
                    blank = false;
                    i = length;
                    break;
            }
        }

        if (interruptsParagraph) {
            // Only non-empty items, and ordered ones only when starting at 1, may interrupt a paragraph
            if (dp instanceof SeparatedCounter) {
                int listStart = ((SeparatedCounter) dp).getCount();
                if (listStart != 1) {
                    return null;
                }
            }

            if (blank) {
                return null;
            }
        }

        // Without content, or with too much whitespace after the marker, content starts one column after it
        int contentColumn = blank || column - columnAfterMarker > Parsing.CODE_BLOCK_INDENT
                ? columnAfterMarker + 1 : column;

        return new BlockStart(dp, contentColumn);
    }

    /**
     * Blocks match only if both are BulletList with equal markers or both are SeparatedCounter
     * with equal separators. The starting count is not compared, so "1." and "5." match.
     */
    private static boolean sameBlockType(Block existingStart, Block newStart) {
        if (existingStart instanceof BulletList && newStart instanceof BulletList) {
            return objectsEqual(((BulletList) existingStart).getBulletMarker(), ((BulletList) newStart).getBulletMarker());
        } else if (existingStart instanceof SeparatedCounter && newStart instanceof SeparatedCounter) {
            return objectsEqual(((SeparatedCounter) existingStart).getSeparator(), ((SeparatedCounter) newStart).getSeparator());
        } else {
            return false;
        }
    }

    /**
     * Null-aware equality: two nulls are equal, and a null and a non-null are not.
     */
    private static boolean objectsEqual(Object a, Object b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }

    /**
     * charAt is read before any bounds check, so index must lie inside the line. A bullet needs
     * whitespace or the end of the line right after it: "-x" yields null, but "-" alone matches.
     */
    private static MarkerMatch parseMarker(CharSequence line, int index) {
        char c = line.charAt(index);
        switch (c) {
            case '*':
            case '+':
            case '-':
                int afterMarker = index + 1;
                if (isSpaceOrTabAt(line, afterMarker)) {
                    Block bulletList = new BulletList();
                    ((BulletList) bulletList).setBulletMarker(c);
                    return new MarkerMatch(bulletList, afterMarker);
                } else {
                    return null;
                }
            default:
                return parseOrderedMarker(line, index);
        }
    }

    /**
     * Scans digits from index up to a '.' or ')'. Example: "12) x" at index 0 counts two digits,
     * then finds ')' at 2 with a space at 3, and returns count 12, separator ')' and index 3. A
     * separator with no digit before it, any other character, or reaching the end first gives
     * null.
     */
    private static MarkerMatch parseOrderedMarker(CharSequence line, int index) {
        int length = line.length();
        int digits = 0;
        for (int i = index; i < length; i++) {
            char c = line.charAt(i);
            switch (c) {
                case '.':
                case ')':
                    if (digits >= 1 && isSpaceOrTabAt(line, i + 1)) {
                        String number = line.subSequence(index, i).toString();
                        SeparatedCounter separatedCounter = new SeparatedCounter();
                        separatedCounter.setCount(Integer.parseInt(number));
                        separatedCounter.setSeparator(c);
                        return new MarkerMatch(separatedCounter, i + 1);
                    } else {
                        return null;
                    }
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    digits++;
                    // Capping at nine digits keeps the number below Integer.MAX_VALUE, so
                    // Integer.parseInt below cannot overflow.
                    if (digits > 9) {
                        return null;
                    }
                    break;
                default:
                    return null;
            }
        }
        return null;
    }

    private static boolean isSpaceOrTabAt(CharSequence line, int index) {
        if (index < line.length()) {
            switch (line.charAt(index)) {
                case ' ':
                case '\t':
                    return true;
                default:
                    return false;
            }
        } else {
            // eol is considered whitespace
            return true;
        }
    }

    /**
     * Result of tryStart: the new block and the content column, which createBlockStart uses as the
     * new index.
     */
    private static class BlockStart {
        final Block block;
        final int newIndex;

        BlockStart(Block block, int newIndex) {
            this.block = block;
            this.newIndex = newIndex;
        }
    }

    /**
     * Result of a marker parse: the new block and the index just after the marker.
     */
    private static class MarkerMatch {
        final Block block;
        final int index;

        MarkerMatch(Block block, int index) {
            this.block = block;
            this.index = index;
        }
    }
}
