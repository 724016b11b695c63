/*
 * Runnable that calls FaceDetectionSubFragment2.InfoCallback.access$5700 with the captured
 * InfoCallback and string.
 */
package com.meituan.android.yoda.fragment.face;

final class Sub2EStringRunnable implements Runnable {
    private final FaceDetectionSubFragment2.InfoCallback owner;
    private final String message;

    private Sub2EStringRunnable(FaceDetectionSubFragment2.InfoCallback infoCallback, String str) {
        this.owner = infoCallback;
        this.message = str;
    }

    public static Runnable create(FaceDetectionSubFragment2.InfoCallback infoCallback, String str) {
        return new Sub2EStringRunnable(infoCallback, str);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Differs from Sub2EMessageRunnable only in the accessor it reaches, access$5700 here
        // versus access$5900 there.
        FaceDetectionSubFragment2.InfoCallback.access$5700(this.owner, this.message);
    }
}
