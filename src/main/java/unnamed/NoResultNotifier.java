/*
 * Posted when image matching finds nothing; reports an error carrying the finder's log prefix to
 * the original callback.
 */
package unnamed;

class NoResultNotifier implements Runnable {
    ImageCaptureTask captureTask;
    final LocateCallback callback;

    @Override
    public void run() {
        this.callback.onError(captureTask.finder.logPrefix + "result is null or zero");
    }

    NoResultNotifier(ImageCaptureTask captureTask) {
        this.captureTask = captureTask;
        this.callback = captureTask.callback;
    }
}
