/*
 * Declares a refresh of drawing order and a lookup from drawing position i to a child index.
 */
package unnamed;

public interface ZIndexDrawingOrder {
    void updateDrawingOrder();
    int getZIndexMappedChildIndex(int i);
}
