package com.meituan.android.mrn.engine.quickjs;

/**
 * A part of the QuickJS light engine that must be ready (its native libraries loaded, its base
 * bundle installed) before pages run on it.
 */
public interface IQuickJSEngine {

    /** Told once whether a started check made the engine ready. */
    interface JSInitCallback {
        void onSucceed();

        void onFailed();
    }

    /**
     * True when the engine is ready now (the callback, if any, has then been told so); false when
     * a check was started and the callback will be told later.
     */
    boolean checkEngine(JSInitCallback callback);

    boolean isEngineReady();
}
