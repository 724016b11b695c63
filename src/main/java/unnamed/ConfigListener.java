package unnamed;

/**
 * Told when a page that reads render switches starts and ends, so that per-page switch state can be kept and
 * dropped.
 */
public interface ConfigListener {
    void onPageInit(int pageId);

    void onPageExit(int pageId);
}
