package com.meituan.msc.modules.api.msi;

import android.content.Context;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.engine.AppEngine;

import unnamed.MsiContext;
import unnamed.PageRenderHost;

/**
 * The base of the MSI APIs that belong to an MSC mini program: it gives them the runtime they were made for, its
 * modules and the pages of its stack.
 */
public abstract class MSCApi {
    private AppEngine runtime;

    public void setRuntime(AppEngine runtime) {
        this.runtime = runtime;
    }

    public AppEngine getRuntime() {
        return runtime;
    }

    public AppEngine getAppEngine() {
        return runtime;
    }

    public String getAppId() {
        return runtime != null ? runtime.getAppId() : null;
    }

    public <T> T getModule(Class<T> type) {
        return runtime != null ? runtime.getModule(type) : null;
    }

    public Context getContext() {
        return MSCEnvHelper.getContext();
    }

    public int getPageId(MsiContext msiContext) {
        return msiContext != null ? msiContext.getPageId() : -1;
    }

    /** The page of this runtime with the given id, or null when the runtime or page is gone. */
    public PageRenderHost getPage(int pageId) {
        return runtime != null ? runtime.getPageRenderHost(pageId) : null;
    }

    public PageRenderHost getPageRenderHost(MsiContext msiContext) {
        return getPage(getPageId(msiContext));
    }

    public void failPageNotFound(MsiContext msiContext, int pageId, int code) {
        msiContext.onError("page not found, id: " + pageId, com.meituan.msi.api.ApiErrorInfo.internalError(code));
    }
}
