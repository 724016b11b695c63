package unnamed;

/**
 * A page of a page wrapper: the module of the page shown now.
 */
public interface Page {
    PageRenderHost getCurPageModule();

    /** Lays the page out again for the screen size (screen adaptation). */
    void applyScreenAdaptation(boolean notify);
}
