/*
 * Posted when saveClipBitmap returns no URI for the corrected bitmap. It reports onFailure on the
 * main thread unless the callback is null.
 */
package unnamed;

class NotifyUriFailureRunnable implements Runnable {
    final UploadCallback uploadCallback;

    NotifyUriFailureRunnable(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        if (uploadCallback.detectTask.callback != null) {
            uploadCallback.detectTask.callback.onFailure();
        }
    }
}
