/*
 * Turns a text cursor and display item into a block-start result.
 */
package unnamed;

public interface BlockParserFactory {

    org.commonmark.parser.block.b createBlockStart(TextCursor cursor, DisplayItem displayItem);
}
