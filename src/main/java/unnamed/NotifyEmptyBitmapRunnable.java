/*
 * Posted by UploadCallback.putBitmap when the corrected bitmap is null. It reports onFailure on
 * the main thread, or does nothing when the callback is null.
 */
package unnamed;

class NotifyEmptyBitmapRunnable implements Runnable{
    final UploadCallback uploadCallback;

    NotifyEmptyBitmapRunnable(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        if(uploadCallback.detectTask.callback != null){
            uploadCallback.detectTask.callback.onFailure();
        }
    }
}
