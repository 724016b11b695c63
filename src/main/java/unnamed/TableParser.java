/*
 * Parses pipe-delimited tables for a commonmark block parser. TableParserFactory starts a table
 * when the paragraph text so far is one line containing a pipe and the current line parses as a
 * delimiter row with at least as many columns as the header has cells. It passes the column
 * alignments and header cells to a new TableParser. The parser skips the first line handed to e,
 * keeps each later line as a body row, and continues on lines that contain a pipe. In f it builds
 * the header row and body rows under block, giving every row exactly one cell per header column
 * and passing each trimmed cell text to the listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.commonmark.ext.gfm.tables.TableCell;

public class TableParser extends g2 {

    private final ResourceBase block = new ResourceBase();
    private final List<CharSequence> bodyLines = new ArrayList<CharSequence>();
    /**
     * Cleared by the first e call, so only the lines after it are kept.
     */
    private boolean expectingHeader = true;

    private final List<TableCell.Alignment> alignments;
    private final List<String> headerCells;

    /**
     * Colon on the left only gives LEFT, on the right only gives RIGHT, both give CENTER, and
     * neither gives null. For example, ":-:" yields CENTER and "---" yields null.
     */
    private static TableCell.Alignment toAlignment(boolean paramBoolean1, boolean paramBoolean2)
    {
        if (paramBoolean1 && paramBoolean2)
            return TableCell.Alignment.CENTER;
        if (paramBoolean1)
            return TableCell.Alignment.LEFT;
        if (paramBoolean2)
            return TableCell.Alignment.RIGHT;
        return null;
    }

    /**
     * Columns beyond the alignment list skip the o call, and the trimmed text goes to the listener
     * together with the new cell.
     */
    private TableCell createCell(String paramString, int paramInt, ResultListener9 paramResultListener9)
    {
        TableCell tableCell = new TableCell();
        if (paramInt < this.alignments.size())
            tableCell.o(this.alignments.get(paramInt));
        paramResultListener9.onResult(paramString.trim(), tableCell);
        return tableCell;
    }

    /**
     * Returns null for any line that is not a delimiter row. For example, "| :--- | ---: |" gives
     * [LEFT, RIGHT], while "--- ---" fails at its second dash run because no pipe separates it
     * from the first.
     */
    private static List<TableCell.Alignment> parseDelimiterRow(CharSequence line) {
        List<TableCell.Alignment> alignments;
        int indexRow;
        alignments = new ArrayList<>();
        boolean hasPipe = false;
        // pipes seen since the last column
        int numberInRow = 0;
        indexRow = 0;
        while (indexRow < line.length()) {
            char paramCharSequence = line.charAt(indexRow);
            switch (paramCharSequence) {
                case '\t':
                case ' ':
                    indexRow++;
                    break;
                case '-':
                case ':':
                    // A dash or colon may begin a column only as the first column or right after a
                    // pipe, which forces a pipe between columns.
                    if (numberInRow > 0 || alignments.isEmpty()) {
                        boolean left = false;
                        boolean completed = false;
                        boolean completed2 = false;
                        if (paramCharSequence == ':') {
                            left = true;
                            indexRow++;
                        }
                        while (indexRow < line.length() && line.charAt(indexRow) == '-') {
                            completed2 = true;
                            indexRow++;
                            continue;
                        }
                        // A colon with no dashes after it, as in ":|", rejects the row.
                        if (!completed2)
                            return null;
                        completed = false;
                        if (indexRow < line.length() && line.charAt(indexRow) == ':') {
                            completed = true;
                            indexRow++;
                        }
                        alignments.add(toAlignment(left, completed));
                        numberInRow = 0;
                    } else
                        return null;
                    break;
                case '|':
                    indexRow++;
                    numberInRow++;
                    // Two pipes with no column between them, as in "||", reject the row.
                    if (numberInRow > 1)
                        return null;
                    hasPipe = true;
                    break;
                default:
                    return null;
            }
        }

        // A line with no pipe at all, such as "---", which parses to [null], is not accepted.
        if (!hasPipe)
            return null;
        return alignments;
    }

    /**
     * Trims the line, drops one leading pipe, and splits on unescaped pipes; "\|" becomes a
     * literal pipe and any other backslash is kept. A trailing pipe adds no empty last cell
     * because the buffer is added only when non-empty. For example, "| a | b\|c |" gives [" a ", "
     * b|c "].
     */
    private static List<String> splitRow(CharSequence paramCharSequence)
    {
        String str1 = paramCharSequence.toString().trim();
        if (str1.startsWith("|"))
            str1 = str1.substring(1);
        List<String> localArrayList = new ArrayList<>();
        StringBuilder localStringBuilder = new StringBuilder();
        int i = 0;
        while (i < str1.length())
        {
            char c = str1.charAt(i);
            switch (c)
            {
                default:
                    localStringBuilder.append(c);
                    break;
                case '\\':
                    int j = i + 1;
                    if ((j < str1.length()) && (str1.charAt(j) == '|'))
                    {
                        localStringBuilder.append('|');
                        // Moves onto the escaped pipe so the shared i++ below steps past it and it
                        // does not end the cell.
                        i = j;
                    }
                    else
                    {
                        localStringBuilder.append('\\');
                    }
                    break;
                case '|':
                    localArrayList.add(localStringBuilder.toString());
                    localStringBuilder.setLength(0);
                    break;
            }
            i++;

        }
        if (localStringBuilder.length() > 0)
            localArrayList.add(localStringBuilder.toString());
        return localArrayList;
    }

    @Override
    public void e(CharSequence paramCharSequence)
    {
        if (this.expectingHeader)
            this.expectingHeader = false;
        else
            this.bodyLines.add(paramCharSequence);
    }

    @Override
    public void f(ResultListener9 paramResultListener9)
    {
        // The header fixes the column count. Short body rows are padded with empty cells and long
        // ones are cut. For example, with 3 header cells the row "|x|" becomes cells "x", "", "".
        int i = this.headerCells.size();
        TreeNode5 treeNode5 = new BaseTask4();
        // A BaseTask4 node with a single TableRowNode holds the header cells, each marked through
        // p(true).
        this.block.appendChild(treeNode5);
        TreeNode5 treeNode6 = new TableRowNode();
        treeNode5.appendChild(treeNode6);
        for (int j = 0; j < i; j++)
        {
            TableCell tableCell1 = createCell(this.headerCells.get(j), j, paramResultListener9);
            tableCell1.p(true);
            treeNode6.appendChild(tableCell1);
        }
        TreeNode5 treeNode7 = null;
        Iterator<CharSequence> localIterator = this.bodyLines.iterator();
        while (localIterator.hasNext())
        {
            CharSequence localCharSequence = localIterator.next();
            List<String> localList = splitRow(localCharSequence);
            TreeNode5 treeNode8 = new TableRowNode();
            for (int k = 0; k < i; k++)
            {
                String str = "";
                if (k < localList.size())
                    str = localList.get(k);
                TableCell tableCell2 = createCell(str, k, paramResultListener9);
                treeNode8.appendChild(tableCell2);
            }
            // The TableBodyNode is created only when the first body line arrives, so a table with
            // no body lines has just the header part.
            if (treeNode7 == null)
            {
                treeNode7 = new TableBodyNode();
                this.block.appendChild(treeNode7);
            }
            treeNode7.appendChild(treeNode8);
        }
    }

    @Override
    public org.commonmark.parser.block.a g(TextCursor textCursor)
    {
        // A line containing a pipe continues the table from the cursor's index; any other line
        // gets a.d().
        if (textCursor.getLine().toString().contains("|"))
            return org.commonmark.parser.block.a.b(textCursor.getIndex());
        return org.commonmark.parser.block.a.d();
    }

    private TableParser(List<TableCell.Alignment> list, List<String> list2)
    {
        this.alignments = list;
        this.headerCells = list2;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public rx_2 d() {
        return this.block;
    }

    public static class TableParserFactory extends AbstractCallback
    {
        public TableParserFactory()
        {
        }

        /**
         * Three checks in order: the paragraph text is a single line with a pipe, the rest of the
         * current line from the cursor parses as a non-empty delimiter row, and the alignments are
         * at least as many as the header cells.
         */
        @Override
        public org.commonmark.parser.block.b createBlockStart(TextCursor cursor, DisplayItem item)
        {
            CharSequence localCharSequence1 = cursor.getLine();
            CharSequence localCharSequence2 = item.getText();
            if ((localCharSequence2 != null) && (localCharSequence2.toString().contains("|")) && (!localCharSequence2.toString().contains("\n")))
            {
                CharSequence localCharSequence3 = localCharSequence1.subSequence(cursor.getIndex(), localCharSequence1.length());
                List<TableCell.Alignment> alignments = TableParser.parseDelimiterRow(localCharSequence3);
                if ((alignments != null) && (!alignments.isEmpty()))
                {
                    List<String> headerCells = splitRow(localCharSequence2);
                    // For example, header "a|b" with "---|---" gives 2 cells and 2 alignments and
                    // starts a table, while header "a|b|c" with the same row gives 3 > 2 and does
                    // not.
                    if (alignments.size() >= headerCells.size())
                        return org.commonmark.parser.block.b.d(new TableParser(alignments, headerCells)).b(cursor.getIndex()).e();
                }
            }
            return org.commonmark.parser.block.b.c();
        }
    }
}
