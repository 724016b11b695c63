/*
 * Callback receiving a scale factor together with an x, y point.
 */
package unnamed;

public interface ScaleCallback {
    void onScale(float scale, float x, float y);
}
