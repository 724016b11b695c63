/*
 * Provides a task that returns the WebView package info, but only while the load status is still
 * -1. For any other status it throws MTWebViewLoadedException rather than loading again. call
 * delegates to getWebViewPackageInfo, so both the result and the exception reach whoever runs the
 * task.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import android.content.pm.PackageInfo;

import com.meituan.mtwebkit.internal.WebViewPackageLoader;
import com.meituan.mtwebkit.internal.task.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InitWithFileLockTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.PaladinRecorder.record(3107512906308312447L);
    }
    public PackageInfo getWebViewPackageInfo() throws MTWebViewLoadedException {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InitWithFileLockTask.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16138910)) {
            return (PackageInfo) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16138910);
        }
        // -1: WebView not loaded yet
        if (com.meituan.mtwebkit.internal.WebViewLoadStatus.getLoadedStatus() != -1) {
            // Any status other than -1 ends up here, not only a status that means the WebView is
            // loaded.
            throw new MTWebViewLoadedException();
        }
        return WebViewPackageLoader.loadPackageInfo();
    }

    @Override
    public Object call() throws Throwable {
        // The checked exception passes straight through, because call is declared to throw
        // Throwable.
        return getWebViewPackageInfo();
    }

    /**
     * A checked signal with no message or fields, so callers can tell it apart only by its type.
     */
    public static class MTWebViewLoadedException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
