package unnamed;

/**
 * What a scan page tells its caller: the result or error (see CardScanner.ScanListener), and the
 * page's own steps, each a no-op unless the listener wants it.
 */
public interface RecognizeListener extends CardScanner.ScanListener {

    /** The scan page is on screen and ready. */
    default void onStart() {
    }

    /** The user left the scan page without a result. */
    default void onCancel() {
    }

    /** The scan page is done. */
    default void onFinish() {
    }

    /** The capture button was pressed. */
    default void onCaptureStart() {
    }

    /** The captured picture is ready. */
    default void onCaptureFinish() {
    }
}
