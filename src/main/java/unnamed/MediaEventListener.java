/*
 * Callback for media work: ready signal, float progress, non-null events and barcode decode
 * results.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface MediaEventListener {
    void onReady();

    void onProgress(float progress);

    void onEvent(@NonNull MediaEvent event);

    void onData(@NonNull BarcodeDecodeResult result);
}
