package unnamed;

/**
 * What a page host offers the modules on it: the page's white board (the key-value store its
 * modules share), the device fingerprint, and binding the screen-capture provider before a share.
 */
public interface PageHostFeature {
    ObservableBundle getWhiteBoard();

    String fingerPrint();

    void bindCaptureProvider();
}
