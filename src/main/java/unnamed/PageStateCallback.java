package unnamed;

/**
 * Told of a page's loading progress and of its closing (each with the value the page reports).
 */
public interface PageStateCallback {
    void onProgress(int progress);

    void onClose(int state);
}
