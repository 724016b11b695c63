/*
 * Runnable that calls FaceDetectionSubFragment2._lambda$uploadFile$20 with the fragment, HashMap,
 * string and File captured at creation.
 */
package com.meituan.android.yoda.fragment.face;

import java.io.File;
import java.util.HashMap;

final class Sub2UploadFileRunnable implements Runnable {
    private final FaceDetectionSubFragment2 fragment;
    private final File file;
    private final HashMap map;
    private final String message;

    /**
     * Parameters arrive as fragment, map, string, file, which differs from the field declaration
     * order; the constructor assigns each one by name.
     */
    private Sub2UploadFileRunnable(FaceDetectionSubFragment2 faceDetectionSubFragment2, HashMap hashMap, String str, File file) {
        this.fragment = faceDetectionSubFragment2;
        this.map = hashMap;
        this.message = str;
        this.file = file;
    }

    public static Runnable create(FaceDetectionSubFragment2 faceDetectionSubFragment2, HashMap hashMap, String str, File file) {
        return new Sub2UploadFileRunnable(faceDetectionSubFragment2, hashMap, str, file);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Passes map, string, then file, the same order create takes them in; the map is shared by
        // reference, so its contents at run time are what the handler receives.
        FaceDetectionSubFragment2._lambda$uploadFile$20(this.fragment, this.map, this.message, this.file);
    }
}
