/*
 * Callback interface through which a video action reports integer progress and signals completion.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.interfaces;

public interface VideoActionListener {
    void onProgress(final int progress);

    void onFinished();
}
