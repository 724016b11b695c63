package com.meituan.android.msc.renderer;

/**
 * Plain stand-in for the entry of MSC's native renderer library (the "Blink" document engine, a native host that
 * is not in this build). Initialising it is remembered; the library is never loaded, so it makes no native
 * documents: a document handle is always 0.
 */
public class RendererNative {
    private static volatile boolean initialized;

    private RendererNative() {
    }

    public static synchronized void initIfNeed(boolean sync, boolean flag) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The handle of a new cached-rendering document for pagePath; 0, as no native engine is here. */
    public static long jni_DocumentNewCachedJNI(int pageId, String pagePath) {
        return 0L;
    }
}
