package unnamed;

/**
 * A view or render node that takes a touch at a point itself, before its children are asked.
 */
public interface InterceptTouchView {
    /** Whether the touch at (x, y), in the node's own coordinates, is the node's. */
    boolean interceptsTouchEvent(float x, float y);
}
