/*
 * Handle to a web view that can be destroyed, checked for readiness, and asked for its URL.
 */
package unnamed;

public interface WebViewWrapper {

    void destroy();

    boolean isReady();

    String getUrl();
}
