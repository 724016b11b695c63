/*
 * Callback that hands its implementer one int index.
 */
package unnamed;

public interface MediaBatchVisionPreviewInterface {
    void callback(int index);
}
