/*
 * Abstract base that merges the app-info, event-handler and child-activity contracts, so one
 * subclass supplies all of them. Every getter except the default event handler stays abstract. The
 * non-null annotations are repeated on the overrides so that subclasses still see the contract.
 */
package com.sankuai.meituan.multiprocess;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.multiprocess.ipc.IPCProcessor;

public abstract class MultiProcessApp implements AppInfoProvider, EventHandlerProvider, ChildActivityProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @NonNull
    public abstract String getAppName();

    @Override
    @NonNull
    public abstract String getUUID();

    @Override
    @NonNull
    public abstract String getAppVersion();

    @Override
    public abstract int getAppCatId();

    @Override
    public abstract boolean enableMultiProcess();

    @Override
    public abstract boolean isDebug();

    @Override
    @NonNull
    public abstract Class<? extends Activity> getMainProcessActivity();

    @Override
    @NonNull
    public abstract Class<? extends Activity>[] getChildProcessActivity();

    @Override
    public IPCProcessor getDefaultMainProcessEventHandler() {
        // There is no default handler, so this returns null unless a subclass overrides it;
        // callers must therefore cope with a null processor.
        return null;
    }
}
