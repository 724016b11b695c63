/*
 * Records one run of a delimiter character in a doubly linked chain, along with whether the run
 * may open or close. It also exposes its counts through BoundedSequence.
 */
package unnamed;

public class Delimiter implements BoundedSequence {

    public final char delimiterChar;
    /**
     * Starts at 1 together with originalLength; unlike originalLength it is not final, so it can
     * drop while originalLength keeps the starting count.
     */
    public int length;
    public int originalLength;
    public final boolean canOpen;
    public final boolean canClose;
    public final LiteralExpression node;
    /**
     * previous is set by the constructor, but next is left null for the following delimiter to
     * link.
     */
    public Delimiter previous;
    public Delimiter next;

    public Delimiter(LiteralExpression node, char delimiterChar, boolean canOpen, boolean canClose, Delimiter previous) {
        this.length = 1;
        this.originalLength = 1;
        this.node = node;
        this.delimiterChar = delimiterChar;
        this.canOpen = canOpen;
        this.canClose = canClose;
        this.previous = previous;
    }

    @Override
    public int length() {
        return length;
    }

    @Override
    public boolean isClosed() {
        return canOpen;
    }

    @Override
    public boolean isEmpty() {
        return canClose;
    }

    @Override
    public int getCount() {
        return originalLength;
    }
}
