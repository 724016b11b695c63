package org.commonmark.parser.block;

/*
 * Stand-in for the markdown library's (commonmark) block-continue result, in the shrunk form the app bundles
 * (not served under these names). What a block parser answers for the next line: the block does not continue
 * (d(), null), or continues at a character index (b) or at a column (a).
 */
public abstract class a {

    protected a() {
    }

    /** The block does not continue on this line. */
    public static a d() {
        return null;
    }

    /** The block continues; parsing goes on from the given character index of the line. */
    public static a b(int newIndex) {
        return new Continue(newIndex, -1);
    }

    /** The block continues; parsing goes on from the given column of the line. */
    public static a a(int newColumn) {
        return new Continue(-1, newColumn);
    }

    static final class Continue extends a {
        final int newIndex;
        final int newColumn;

        Continue(int newIndex, int newColumn) {
            this.newIndex = newIndex;
            this.newColumn = newColumn;
        }
    }
}
