/*
 * Declares what a block parser must answer: whether it holds children, which nodes it accepts, and
 * how it takes lines, continues, closes and exposes its node.
 */
package unnamed;

public interface BlockParser {
    boolean isContainer();

    boolean canContain(TreeNode5 node);

    void addLine(CharSequence charSequence);

    void addBlockChild(ResultListener9 listener);

    org.commonmark.parser.block.a tryContinue(TextCursor cursor);

    void closeBlock();

    TreeNode5 getBlock();

    boolean isClosed();
}
