package unnamed;

/**
 * Supplies a url.
 */
public interface UrlSource {
    /**
     * Returns the url this source supplies; no format is enforced.
     */
    String url();
}
