package com.sankuai.xm.base.init;

import java.util.List;

/**
 * One module of the SDK start-up run by InitManager. initInstall keeps the module's parameter,
 * registers the module and starts InitManager; InitManager then calls syncInit on its thread, and
 * asyncInit on its executor, and onInitComplete once every module has run; each hands the kept
 * parameter to onSyncInit, onAsyncInit and onAllInitComplete, which subclasses override.
 * state and asyncState are InitManager's marks (UN_INIT, INIT_ING, INIT_FINISH) for the two
 * phases. level and proxy describe where the module sits in a chain of modules: getDependOn lists
 * the modules that must run first (none by default).
 */
public abstract class BaseInit<T> {

    volatile short state = InitManager.UN_INIT;
    volatile short asyncState = InitManager.UN_INIT;

    private final int mLevel;
    private final BaseInit mProxy;
    private volatile T mParam;

    public BaseInit() {
        this(0, null);
    }

    public BaseInit(int level, BaseInit proxy) {
        mLevel = level;
        mProxy = proxy;
    }

    public int getLevel() {
        return mLevel;
    }

    public BaseInit getProxy() {
        return mProxy;
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    public List<BaseInit> getDependOn() {
        return null;
    }

    public T getParam() {
        return mParam;
    }

    /**
     * A null parameter fails the check, and then initInstall does nothing.
     */
    public boolean initCheck(T param) {
        return param != null;
    }

    /**
     * Keeps param, registers this module and runs the start-up. Returns false, doing nothing, when
     * initCheck refuses param.
     */
    public boolean initInstall(T param) {
        if (!initCheck(param)) {
            return false;
        }
        mParam = param;
        InitManager.getInstance().registerInit(this);
        InitManager.getInstance().doInit(this);
        return true;
    }

    public void syncInit() {
        onSyncInit(mParam);
    }

    public void asyncInit() {
        onAsyncInit(mParam);
    }

    public void onInitComplete() {
        onAllInitComplete(mParam);
    }

    public void onSyncInit(T param) {
    }

    public void onAsyncInit(T param) {
    }

    public void onAllInitComplete(T param) {
    }

    public void onDatabaseInit(T param) {
    }

    /** Hook for a module to set up its observers of the connection; nothing by default. */
    public void onConnectionRelatedObserverInit(T param) {
    }
}
