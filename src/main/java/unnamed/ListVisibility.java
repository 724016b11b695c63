package unnamed;

/**
 * Which items of a list show now: the first and the last visible position, with the leading edge
 * (top, or left for a horizontal list) and the size of each of their views. A missing view counts
 * as 0.
 */
public class ListVisibility {
    public int firstPosition;
    public int lastPosition;
    public int firstTop;
    public int lastTop;
    public int firstWidth;
    public int firstHeight;
    public int lastWidth;
    public int lastHeight;

    /** The bottom edge of the last visible item. */
    public int getBottom() {
        return lastTop + lastHeight;
    }
}
