/*
 * Bundles what an upload needs (a fragment, a parameter map, a request code and a file) so the
 * work can run later, then passes them unchanged to
 * FaceDetectionSubFragment2._lambda$uploadFile$113.
 */
package com.meituan.android.yoda.fragment.face;

import java.io.File;
import java.util.HashMap;

public final class FaceFragment2UploadRunnable implements Runnable {
    public final FaceDetectionSubFragment2 fragment;
    /**
     * A raw HashMap stored by reference, so entries added after create are visible when run
     * executes.
     */
    public final HashMap params;
    public final String requestCode;
    public final File file;

    private FaceFragment2UploadRunnable(FaceDetectionSubFragment2 instance, HashMap hashMap, String str, File file) {
        this.fragment = instance;
        this.params = hashMap;
        this.requestCode = str;
        this.file = file;
    }

    public static Runnable create(FaceDetectionSubFragment2 instance, HashMap hashMap, String str, File file) {
        return new FaceFragment2UploadRunnable(instance, hashMap, str, file);
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2._lambda$uploadFile$113(this.fragment, this.params, this.requestCode, this.file);
    }
}
