/*
 * Callback interface that receives a new width and height through onSizeChanged.
 */
package unnamed;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
