/*
 * A plain holder for per-task inputs: a CameraFrame stored under the name detector and a float
 * array of crop box values. Both are public and mutable, and tasks receive them through
 * InspectTask.setConfig.
 */
package com.meituan.android.edfu.cardscanner.inspect;

import com.meituan.android.edfu.edfucamera.argorithm.CameraFrame;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

public class InspectConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CameraFrame detector;
    public float[] cropBox;

    static {
        PaladinLoader.register("49d6bd5b26d8c260bb70826ebd865013");
    }
}
