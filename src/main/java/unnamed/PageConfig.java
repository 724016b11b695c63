package unnamed;

/**
 * How a page is shown: its transition (style, whether it takes over the container's back animation, and the
 * pivot it scales around), and for a half-screen page its state and height (pixels, or a fraction of the
 * window).
 */
public class PageConfig {
    public int style;
    public boolean overrideContainerPop;
    public float pivotX;
    public float pivotY;
    public int stateType;
    public int stateSubtype;
    public int height;
    public float heightPercent;
}
