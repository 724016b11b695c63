package unnamed;

/**
 * What a page's scripts may change about how the page scrolls.
 */
public interface JsHandlerDelegate {
    void disableScrollBounce(boolean disable);
}
