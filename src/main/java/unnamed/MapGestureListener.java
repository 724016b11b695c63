/*
 * Receives map gestures as positions, velocities or scroll distances, plus a map-stable signal;
 * every method except onMapStable returns a boolean.
 */
package unnamed;

public interface MapGestureListener {
    boolean onDoubleTap(float x, float y);

    boolean onDown(float x, float y);

    boolean onFling(float velocityX, float velocityY);

    boolean onLongPress(float x, float y);

    void onMapStable();

    boolean onScroll(float distanceX, float distanceY);

    boolean onSingleTap(float x, float y);

    boolean onUp(float x, float y);
}
