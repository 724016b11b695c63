package unnamed;

/**
 * Told the current page path each time a screenshot starts being processed.
 */
public interface ResultCallback26 {

    void onScreenShot(String path);
}
