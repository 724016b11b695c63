package com.meituan.android.edfu.cardscanner.detector.jni;

import com.meituan.android.edfu.cardscanner.detector.DetectResult;
import com.meituan.android.edfu.cardscanner.inspect.AlgorithmWrapper;
import com.meituan.android.edfu.cardscanner.inspect.ExtraInfo;
import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class JNICardDetect {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1883721197789793540L);
    }

    /**
     * Returns the native handle that detect and objFree take as obj. The Java side holds only a
     * long, so nothing here frees it automatically.
     */
    public static native long objInit(String modelDir, int cacheMaxSize, Object extra);
    // native
    public static native DetectResult detect(long obj, RawImage firstRawImage, AlgorithmWrapper inspector, ExtraInfo extra);

    /**
     * The local card processor's form: one frame's pixels with its layout, the card type and the
     * corners found so far (-1 where none).
     */
    public static native DetectResult detect(long obj, byte[] data, int width, int height, int rowStride,
            int pixelStride, int format, String extra, int type, float[] corners);

    /**
     * Call once per handle from objInit, and do not pass the handle to detect afterwards.
     */
    public static native void objFree(long obj);

}
