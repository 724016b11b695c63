/*
 * Posted by UploadCallback.putString and turned into onFailure on the main thread. It does nothing
 * when no callback was passed to detectPoints.
 */
package unnamed;

class NotifyUploadErrorRunnable implements Runnable {
    final UploadCallback uploadCallback;

    NotifyUploadErrorRunnable(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        if (uploadCallback.detectTask.callback != null) {
            uploadCallback.detectTask.callback.onFailure();
        }
    }
}
