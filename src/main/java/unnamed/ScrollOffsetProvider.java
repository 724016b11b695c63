/*
 * Supplies horizontal and vertical scroll offsets as ints.
 */
package unnamed;

public interface ScrollOffsetProvider {
    int computeHorizontalScrollOffset();

    int computeVerticalScrollOffset();
}
