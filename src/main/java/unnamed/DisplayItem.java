/*
 * Pairs a piece of display text with the BlockParser returned as its style.
 */
package unnamed;

public interface DisplayItem {
    BlockParser getStyle();

    CharSequence getText();
}
