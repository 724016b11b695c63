/*
 * Engine that names six native libraries, keeps the application context and listener passed to
 * init, and on start only calls onPrepare, which is empty here for subclasses to fill.
 */
package com.sankuai.meituan.mtlive.core;

import android.content.Context;

/**
 * 动态加载 so 库的 tx 引擎
 */
public class DynLoaderTxEngine extends BaseTxEngine {
    public String[] libraryNames;
    public Context appContext;
    public EngineListener listener;

    static {
        com.meituan.android.paladin.b.a(-2124493895077966213L);
    }

    public DynLoaderTxEngine() {
        String[] tmpLibraryNames = new String[]{"txffmpeg", "downloadproxy", "tpthirdparties-master", "txsoundtouch", "liteavsdk", "tpcore-master"};
        this.libraryNames = tmpLibraryNames;
    }

    @Override
    public void init(Context context, EngineListener listener) {
        super.init(context, listener);
        // The application context is stored rather than the caller's context, so a passed Activity
        // is not held by the engine.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public String[] getLibraryNames() {
        return libraryNames;
    }

    @Override
    public void start() {
        onPrepare();
    }

    public void onPrepare() {

    }
}
