/*
 * Holds a process-wide weak reference to the application context, written by setContext and read
 * by getContext, which returns null until a context is set or after the referenced context has
 * been collected.
 */
package com.meituan.android.mrn.common;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;

import java.lang.ref.WeakReference;

public class AppContextGetter {

    static {
        Paladin.record(421124690473186561L);
    }

    public static WeakReference<Context> mApplicationContext;

    @Nullable
    public static Context getContext() {
        if (mApplicationContext != null) {
            return mApplicationContext.get();
        }
        return null;
    }

    public static void setContext(final Context context) {
        //Application安全检查
        Context appContext = context != null ? context.getApplicationContext() : context;
        // A null argument still stores a new reference, so getContext then returns null.
        mApplicationContext = new WeakReference<>(appContext);
    }
}
