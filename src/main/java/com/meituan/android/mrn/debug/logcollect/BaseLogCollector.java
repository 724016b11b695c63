/*
 * Base log collector that keeps its Context weakly along with a target File. It derives the
 * Application for activity monitoring from that Context and exposes the file as the collected log.
 */
package com.meituan.android.mrn.debug.logcollect;

import com.meituan.android.mrn.logCollector.ILogCollector;
import com.meituan.android.mrn.logCollector.IRequsetPermission;

import android.app.Application;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class BaseLogCollector extends BaseActivityLifecycleWorker implements ILogCollector<File>,IRequsetPermission{

    public WeakReference<Context> mContextWeakReference;
    public File mLogFile;

    public BaseLogCollector(Context context, File file) {
        mContextWeakReference = new WeakReference<>(context);
        mLogFile = file;
    }

    public Context getContext() {
        return mContextWeakReference.get();
    }

    @Nullable
    @Override
    public Application getApplication() {
        // The Context is held weakly, so this is null once it has been collected.
        Context context = getContext();
        if (context != null) {
            try {
                return (Application)context.getApplicationContext();
            } catch (Throwable e) {
                // A failed cast or lookup is reported through onError and the method falls back to
                // null, which leaves lifecycle callbacks unregistered.
                onError(e);
            }
        }
        return null;
    }

    public File getLogFile() {
        // Goes through getLog, so a subclass overriding getLog changes what getLogFile returns.
        return getLog();
    }

    @Override
    @CallSuper
    public File getLog() {
        return mLogFile;
    }

    @Nullable
    @Override
    public String[] getPermissions() {
        // Requests no permissions by default.
        return null;
    }
}
