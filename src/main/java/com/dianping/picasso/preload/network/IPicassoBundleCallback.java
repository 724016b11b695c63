/*
 * Progress callbacks for a bundle fetch: start, download, verification, unzip, then overall
 * success or failure with a message.
 */
package com.dianping.picasso.preload.network;

public interface IPicassoBundleCallback {

    void onStart();

    void onSuccess();

    void onFailure(String errorMessage);

    void onDownloadSuccess();

    void onVerificationSuccess();

    void onUnZipSuccess();
}
