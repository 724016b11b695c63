/*
 * Runs on the main thread when correction ends: it calls complete() and then onPointsDetected with
 * the points collected before correction. Both calls are skipped when no callback was given.
 */
package unnamed;

class NotifyCompleteRunnable implements Runnable {
    final UploadCallback uploadCallback;

    NotifyCompleteRunnable(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        if (uploadCallback.detectTask.callback != null) {
            uploadCallback.detectTask.callback.complete();
            uploadCallback.detectTask.callback.onPointsDetected(uploadCallback.pointList);
        }

    }
}
