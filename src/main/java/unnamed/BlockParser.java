package unnamed;

/**
 * Contract for a block parser; canContain decides which nodes may nest inside the block.
 */
public interface BlockParser {
    boolean isContainer();

    boolean canContain(Node node);

    void addLine(CharSequence charSequence);

    void addBlockChild(ResultListener9 listener);

    org.commonmark.parser.block.a tryContinue(TextCursor cursor);

    void closeBlock();

    Node getBlock();

    boolean isClosed();
}
