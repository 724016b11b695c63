/*
 * Recognizes block-quote markers: a '>' at the index returned by getLineNumber, with getMark below
 * Parsing.INDENT_LIMIT, lets BlockQuoteStart open a quote and lets tryContinue keep one open. Both
 * compute the next column as column plus mark plus one, adding one more when a space or tab
 * follows the marker. The parser is a container that accepts any child and always returns its
 * single VisitableNode7.
 */
package unnamed;

public class BlockQuoteParser2 extends AbstractBlockParser {

  private final VisitableNode7 parser = new VisitableNode7();

  private static boolean isQuoteMarkerAt(TextCursor state, int index) {
    CharSequence line = state.getLine();
    // Checking the length first keeps charAt in range at the end of the line.
    return state.getMark() < Parsing.INDENT_LIMIT && index < line.length() && line.charAt(index) == '>';
  }


  @Override
  public boolean isContainer() {
    return true;
  }

  @Override
  public boolean canContain(TreeNode5 block) {
    return true;
  }

  @Override
  public VisitableNode7 getBlock() {
    return parser;
  }


  public static class BlockQuoteStart extends AbstractCallback {

    @Override
    public org.commonmark.parser.block.b createBlockStart(TextCursor state, DisplayItem matchedBlockParser) {
      int nextNonSpace = state.getLineNumber();
      if (isQuoteMarkerAt(state, nextNonSpace)) {
        int newColumn = state.getColumn() + state.getMark() + 1;
        // one optional whitespace after the marker
        CharSequence line = state.getLine();
        // Example: column 0, mark 2, "> x" with '>' at index 2 gives 0 + 2 + 1 + 1 = 4.
        if (Parsing.isSpaceOrTab(line, nextNonSpace + 1)) {
          newColumn++;
        }
        return org.commonmark.parser.block.b.d(new BlockQuoteParser2()).a(newColumn);
      } else {
        return org.commonmark.parser.block.b.c();
      }
    }
  }

  @Override
  public org.commonmark.parser.block.a tryContinue(TextCursor state) {
    int nextNonSpace = state.getLineNumber();
    if (isQuoteMarkerAt(state, nextNonSpace)) {
      int newColumn = state.getColumn() + state.getMark() + 1;
      // one optional whitespace after the marker
      CharSequence line = state.getLine();
      if (Parsing.isSpaceOrTab(line, nextNonSpace + 1)) {
        newColumn++;
      }
      return org.commonmark.parser.block.a.a(newColumn);
    } else {
      return org.commonmark.parser.block.a.d();
    }
  }
}
