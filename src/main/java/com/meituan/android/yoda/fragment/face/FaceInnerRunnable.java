/*
 * A Runnable that calls the static FaceDetectionSubFragment2$1.resetAndRetryInfo on the host
 * captured at creation; each run repeats that call on the same host.
 */
package com.meituan.android.yoda.fragment.face;

public final class FaceInnerRunnable implements Runnable {
    public final FaceDetectionSubFragment2$1 host;

    private FaceInnerRunnable(FaceDetectionSubFragment2$1 host) {
        this.host = host;
    }

    public static Runnable create(FaceDetectionSubFragment2$1 host) {
        return new FaceInnerRunnable(host);
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2$1.resetAndRetryInfo(this.host);
    }
}
