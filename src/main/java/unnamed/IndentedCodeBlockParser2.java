/*
 * Parses a container block whose lines must be indented by at least indentWidth. tryContinue skips
 * that indent on each continuing line and stops on a shallower one. A blank line continues the
 * block only after it has a child, and the parser records whether the cursor's block for that line
 * is a VisitableNode3 or VisitableNode6. When that flag is set, canContain marks the parent Block
 * as not tight before accepting any child.
 */
package unnamed;

public class IndentedCodeBlockParser2 extends AbstractBlockParser {
  private final VisitableNode6 block = new VisitableNode6();
  private int indentWidth;
  private boolean inCodeContinuation;

  public IndentedCodeBlockParser2(int indentWidth) {
    this.indentWidth = indentWidth;
  }

  @Override
  public boolean canContain(TreeNode5 block) {
    // The flag set by the last blank line decides this, so a blank line inside the container makes
    // the enclosing list-like Block loose.
    if (inCodeContinuation) {
      TreeNode5 unvisitedAst = this.block.getParent();
      if (unvisitedAst instanceof Block) {
        Block previousBlock = (Block) unvisitedAst;
        previousBlock.setTight(false);
      }
    }
    return true;
  }

  @Override
  public org.commonmark.parser.block.a tryContinue(TextCursor cursor) {
    if (cursor.isEnd()) {
      if (block.getFirstChild() == null) {
        // A blank line cannot continue an empty block
        return org.commonmark.parser.block.a.d();
      }
      TreeNode5 node = cursor.getCursorToken().getBlock();
      inCodeContinuation = node instanceof VisitableNode3 || node instanceof VisitableNode6;
      return org.commonmark.parser.block.a.b(cursor.getLineNumber());
    }
    // With indentWidth 4, a mark of 4 or more continues at the current column plus 4, while a mark
    // of 3 ends the block.
    if (cursor.getMark() >= indentWidth) {
      // Enough indentation: continue past the indent width
      int newColumn = cursor.getColumn() + indentWidth;
      return org.commonmark.parser.block.a.a(newColumn);
    } else {
      return org.commonmark.parser.block.a.d();
    }
  }

  @Override
  public boolean isContainer() {
    return true;
  }

  @Override
  public TreeNode5 getBlock() {
    return block;
  }
}
