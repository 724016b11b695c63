package com.dianping.shield.node.cellnode;

/**
 * How a section's rows are drawn as a card: whether the card is on (h), its shape (g), corner
 * radius (a_4), background colour (b) and the left and right insets (c, d).
 */
public class CardConfigInfo {
    public enum CardType {
        NONE,
        AUTO,
        TOP,
        MIDDLE,
        BOTTOM,
        SINGLE
    }

    public int a_4;
    public int b;
    public int c;
    public int d;
    public CardType g = CardType.NONE;
    public boolean h;
}
