/*
 * Carries the file path resolved from the saved corrected bitmap's URI and hands it to success()
 * on the main thread. A null callback skips the call.
 */
package unnamed;

class NotifyUriSuccessRunnable implements Runnable {
    final UploadCallback uploadCallback;
    final String filePathFromUri;

    NotifyUriSuccessRunnable(UploadCallback uploadCallback, String filePathFromUri) {
        this.uploadCallback = uploadCallback;
        this.filePathFromUri = filePathFromUri;
    }

    @Override
    public void run() {
        if (uploadCallback.detectTask.callback != null) {
            uploadCallback.detectTask.callback.success(filePathFromUri);
        }
    }
}
