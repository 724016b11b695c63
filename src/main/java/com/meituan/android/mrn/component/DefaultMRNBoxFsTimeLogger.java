/*
 * Provides the default first-screen render time logger, which does nothing. Its lifecycle hooks
 * are empty, it exposes no monitor, and it always reports that the root view bottom was not
 * reached.
 */
package com.meituan.android.mrn.component;

import android.view.View;

import com.meituan.android.mrn.monitor.FsRenderTimeMonitor;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultMRNBoxFsTimeLogger implements IMRNBoxFsTimeLogger{
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(23411748066137924L);
    }

    /**
     * Builds a fresh object rather than returning this, so every caller gets its own instance.
     */
    @Override
    public IMRNBoxFsTimeLogger newInstance(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2808151)) {
            return (IMRNBoxFsTimeLogger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2808151);
        }
        return new DefaultMRNBoxFsTimeLogger();
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void detachView() {

    }

    /**
     * Returns null, so any caller that uses the monitor must check for it.
     */
    @Override
    public FsRenderTimeMonitor getFsRenderTimeMonitor() {
        return null;
    }

    @Override
    public boolean isReachedRootViewBottom() {
        return false;
    }

    @Override
    public void onCreate() {

    }
}
