package unnamed;

/**
 * Which items of a list show now: the first and last visible positions, where each starts along the list's axis
 * (px, relative to the list) and their sizes. The list refreshes it in place.
 */
public class ListVisibilityData {
    public int firstPosition;
    public int lastPosition;
    public int firstOffset;
    public int lastOffset;
    public int firstWidth;
    public int firstHeight;
    public int lastWidth;
    public int lastHeight;
}
