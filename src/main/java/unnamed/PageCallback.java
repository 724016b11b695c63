/*
 * Callbacks a page host receives for selection, navigation, reset and resize events.
 */
package unnamed;

public interface PageCallback {
    void onSelect(String url);

    void onNavigate(String src, String extraChannelData);

    void onReset();

    void onResize(int height, int width);
}
