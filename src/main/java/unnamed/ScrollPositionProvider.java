/*
 * Exposes an orientation and the left and top scroll offsets as ints.
 */
package unnamed;

public interface ScrollPositionProvider {
    int getOrientation();

    int getScrollLeft();

    int getScrollTop();
}
