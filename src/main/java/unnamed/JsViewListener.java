package unnamed;

/**
 * The page-level events the bridge's webview commands raise on the screen hosting the web view:
 * opening and closing pages and titles.
 */
public interface JsViewListener {
    void onOpen(String url, String options);

    void onClose(String param);

    void onSetTitle(String title, String callback);

    void onSetHtmlTitle(String htmlTitle, String callback);
}
