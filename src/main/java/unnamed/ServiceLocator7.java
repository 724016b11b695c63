/*
 * Keeps the application Context and MultiProcessConfig in public static fields, which init sets
 * together and the getters return as stored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Service locator.
 */
public class ServiceLocator7 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context, MultiProcessConfig service) {
        serviceHost = service;
        appContext = context;
    }

    static
    {
        com.meituan.android.paladin.a.c(2407945434286451335L);
    }

    public static Context getAppContext() {
        return appContext;
    }

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Returns null until init has been called, since nothing else in this class assigns
     * serviceHost.
     */
    @NonNull
    public static MultiProcessConfig getServiceHost() {
        return serviceHost;
    }

    public static MultiProcessConfig serviceHost;
}
