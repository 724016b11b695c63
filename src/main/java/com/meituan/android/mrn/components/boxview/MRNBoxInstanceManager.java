/*
 * Keeps one lazily created manager that can own a single shared MRNLiteEngine built in sync mode.
 * Preload calls create and store that engine once, then hand the stored engine to later preload
 * listeners; other calls build an engine without keeping it.
 */
package com.meituan.android.mrn.components.boxview;

import android.app.Application;

import com.meituan.android.mrn.lite.ILiteEngineListener;
import com.meituan.android.mrn.lite.MRNLiteEngine;
import com.meituan.android.mrn.lite.MRNLiteEngineBuilder;
import com.meituan.android.paladin.a;

/**
 * MRNBox 引擎管理类,单例模式
 */
public class MRNBoxInstanceManager {
    public static volatile MRNBoxInstanceManager mInstance;
    public volatile MRNLiteEngine mLiteEngine;

    static {
        a.c(1173709225063963755L);
    }

    public static MRNBoxInstanceManager getInstance() {
        // Double-checked locking; volatile makes the fully built instance visible to other
        // threads.
        if (mInstance == null) {
            synchronized (MRNBoxInstanceManager.class) {
                if (mInstance == null) {
                    mInstance = new MRNBoxInstanceManager();
                }
            }
        }
        return mInstance;
    }

    public MRNLiteEngine createEngine(Application application, ILiteEngineListener listener) {
        return new MRNLiteEngineBuilder().setApplication(application)
                .setSync(true)
                .setLiteEngineListener(listener)
                .build();
    }

    /**
     * Returns null until a preload call has created the shared engine.
     */
    public MRNLiteEngine getEngine() {
        return mLiteEngine;
    }

    /**
     * Synchronized so two concurrent preload calls cannot both create and store a shared engine.
     */
    public synchronized void getEngine(boolean isPreload, Application application, ILiteEngineListener listener) {
        // 复用共享引擎;已存在时直接回调,否则创建一个不保存的新引擎
        if (isPreload) {
            if (mLiteEngine == null) {
                mLiteEngine = createEngine(application, listener);
            } else {
                // The listener is called directly on the calling thread with the existing engine.
                listener.onEngineInitialized(mLiteEngine);
            }
        } else {
            createEngine(application, listener);
        }
    }
}
