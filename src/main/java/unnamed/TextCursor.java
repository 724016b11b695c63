/*
 * Declares getters for a text position: line, line number, column, index, mark, end flag and a
 * BlockParser.
 */
package unnamed;

public interface TextCursor {
    int getColumn();

    BlockParser getCursorToken();

    int getIndex();

    int getLineNumber();

    CharSequence getLine();

    int getMark();

    boolean isEnd();
}
