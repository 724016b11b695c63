/*
 * Parses code blocks made of indented lines. The factory opens a block when a line is indented at
 * least Parsing.CODE_BLOCK_INDENT, tryContinue keeps the block open for further indented lines,
 * and addLine collects the raw text. closeBlock then joins that text into the CodeBlockNode's
 * literal. getBlock returns the same node at every stage, and its literal is set only by
 * closeBlock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IndentedCodeBlockParser extends AbstractBlockParser {
    private final CodeBlockNode content = new CodeBlockNode();
    private final List<CharSequence> lines = new ArrayList<>();

    @Override
    public org.commonmark.parser.block.a tryContinue(TextCursor cursor) {
        if (cursor.getMark() >= Parsing.CODE_BLOCK_INDENT) {
            // 将缩进计入当前块
            return org.commonmark.parser.block.a.a(cursor.getColumn() + Parsing.CODE_BLOCK_INDENT);
        } else if (cursor.isEnd()) {
            return org.commonmark.parser.block.a.b(cursor.getLineNumber());
        } else {
            return org.commonmark.parser.block.a.d();
        }
    }

    @Override
    public void addLine(CharSequence line) {
        lines.add(line);
    }

    @Override
    public void closeBlock() {
        // 移除尾部空行
        int last = lines.size() - 1;
        // Trailing blank lines are dropped: for lines ["x", "", "  "] last ends at 0 and the
        // literal is "x\n", while if every line is blank the literal is empty.
        while (last >= 0 && Parsing.isBlankLine(lines.get(last))) {
            last--;
        }

        StringBuilder block = new StringBuilder();
        for (int i = 0; i < last + 1; i++) {
            block.append(lines.get(i));
            block.append('\n');
        }

        content.setLiteral(block.toString());
    }

    @Override
    public TreeNode5 getBlock() {
        return content;
    }

    public static class IndentedCodeBlockParserFactory extends AbstractCallback {

        @Override
        public org.commonmark.parser.block.b createBlockStart(TextCursor cursor, DisplayItem parage) {

            if (cursor.getMark() >= Parsing.CODE_BLOCK_INDENT) {
                if (!cursor.isEnd()) {
                    final BlockParser lineList = cursor.getCursorToken();
                    // An indented line does not start a code block when the current token's block
                    // is a VisitableNode3.
                    if (lineList.getBlock() instanceof VisitableNode3) {
                        return org.commonmark.parser.block.b.c();
                    }

                    return org.commonmark.parser.block.b.d(new IndentedCodeBlockParser())
                                           .a(cursor.getColumn() + Parsing.CODE_BLOCK_INDENT);
                }

                return org.commonmark.parser.block.b.c();
            }

            return org.commonmark.parser.block.b.c();
        }
    }
}
