package unnamed;

/**
 * A layer drawn on a video display. It is told the display's surface source and size whenever
 * the display's surface changes; the source hands the layer's player its surface through onLoaded.
 */
public interface VideoViewListener {
    void updateDisplay(PageLoadListener2 display, int width, int height);
}
