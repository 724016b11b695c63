/*
 * Runs a confirmed capture on the main thread: it removes the preview overlay, then recognizes the
 * bitmap, synchronously when the scanner's execute mode is 1 and through the loading path
 * otherwise.
 */
package unnamed;

 class CaptureResultRunnable implements Runnable {
    final CaptureResultListener listener;

    @Override
    public void run() {
        listener.page.container.removeView(listener.view);
        if (CardScanner.getInstance().getConfig().getExecuteMode() == 1) {
            BaseCapturePage.recognizeCapture(listener.page, listener.bitmap);
        } else {
            BaseCapturePage.recognizeAsync(listener.page, listener.bitmap);
        }
    }

    CaptureResultRunnable(CaptureResultListener listener) {
        this.listener = listener;
    }

}
