package com.soldedor.ad.view;

/**
 * Told how an ad view's loading ends.
 */
public interface AdListener {
    void onLoadFailed(ExposureView view);
}
