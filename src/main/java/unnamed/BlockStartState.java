/*
 * Immutable value whose indent, offset and tight flag are fixed in the constructor and only read
 * back through the getters.
 */
package unnamed;

/**
 * Holds two positions and a flag for the block parser.
 */
public class BlockStartState extends org.commonmark.parser.block.a {
    private final int indent;
    private final int offset;
    private final boolean tight;

    public BlockStartState(int indent, int offset, boolean tight) {
        this.indent = indent;
        this.offset = offset;
        this.tight = tight;
    }

    public int getOffset() {
        return offset;
    }

    public int getIndent() {
        return indent;
    }

    public boolean isTight() {
        return tight;
    }
}
