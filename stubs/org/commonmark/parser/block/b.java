package org.commonmark.parser.block;

/*
 * Stand-in for the markdown library's (commonmark) block-start result, in the shrunk form the app bundles
 * (not served under these names). What a block parser factory answers for a line: no block starts here (c(),
 * null), or the given block parsers start (d), going on from a character index (b) or a column (a).
 */
public abstract class b {

    protected b() {
    }

    /** No block starts on this line. */
    public static b c() {
        return null;
    }

    /** The given block parsers start on this line. */
    public static b d(Object... blockParsers) {
        return new Start(blockParsers);
    }

    /** Parsing goes on from the given character index of the line. */
    public abstract b b(int newIndex);

    /** Parsing goes on from the given column of the line. */
    public abstract b a(int newColumn);

    static final class Start extends b {
        final Object[] blockParsers;
        int newIndex = -1;
        int newColumn = -1;

        Start(Object[] blockParsers) {
            this.blockParsers = blockParsers;
        }

        @Override
        public b b(int newIndex) {
            this.newIndex = newIndex;
            return this;
        }

        @Override
        public b a(int newColumn) {
            this.newColumn = newColumn;
            return this;
        }
    }
}
