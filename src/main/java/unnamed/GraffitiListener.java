/*
 * Declares a renderer contract that extends ActionListener with opacity, a callback, per-frame
 * rendering at a given size, a time range and reset.
 */
package unnamed;

public interface GraffitiListener extends ActionListener {
    void setOpacity(float opacity);
    void setCallback(EffectItem2 callback);
    void render(double seconds, int width, int height, int frameNum, BitmapListListener callback);
    void setRange(long startPts, long duration);
    void reset();
}
