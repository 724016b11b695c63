/*
 * Declares the native entry points of a card inspector and loads no code of its own.
 * createInstance returns a long handle, and the other three methods take that handle as their
 * first argument.
 */
package com.meituan.android.edfu.cardscanner.detector.jni;

import com.meituan.android.edfu.cardscanner.inspect.AlgorithmWrapper;
import com.meituan.android.edfu.cardscanner.inspect.ExtraInfo;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class JNICardInspect {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace("427db0f780252f568dbc39aaa8a17473");
    }

    /**
     * path and logLevel are passed straight to native code. Pass the returned handle to release
     * when it is no longer needed.
     */
    public native long createInstance(String path, int logLevel);

    public native void release(long context);

    /**
     * The image, the ROI algorithm wrapper and the extra info all go to native code with the
     * handle, which builds the MultiInspectResult.
     */
    public native MultiInspectResult inspect(long context, RawImage image, AlgorithmWrapper roiAlgWrapper, ExtraInfo extraInfo);

    public native String getModelVersion(long context);
}
