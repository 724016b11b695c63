/*
 * Runnable that calls FaceDetectionSubFragment2.InfoCallback.access$5900 with the captured
 * InfoCallback and the string captured with it.
 */
package com.meituan.android.yoda.fragment.face;

final class Sub2EMessageRunnable implements Runnable {
    private final FaceDetectionSubFragment2.InfoCallback owner;
    /**
     * Set once at creation, so every run passes the same string, including null if null was
     * supplied.
     */
    private final String message;

    private Sub2EMessageRunnable(FaceDetectionSubFragment2.InfoCallback infoCallback, String str) {
        this.owner = infoCallback;
        this.message = str;
    }

    public static Runnable create(FaceDetectionSubFragment2.InfoCallback infoCallback, String str) {
        return new Sub2EMessageRunnable(infoCallback, str);
    }

    @Override // java.lang.Runnable
    public void run() {
        FaceDetectionSubFragment2.InfoCallback.access$5900(this.owner, this.message);
    }
}
