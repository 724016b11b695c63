/*
 * Runs the SDK's one-time setup when Android creates this ContentProvider: lifecycle tracking is
 * initialised and the default service registry is installed. preInit can also be called directly,
 * and a double-checked volatile flag makes the setup run once however many callers race. The
 * provider serves no data: query, insert, update, delete and getType return null or 0.
 */
package com.sankuai.xm.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.base.service.AndroidServiceRegistryProvider;
import com.sankuai.xm.base.service.ServiceManager;

public class IMToolsInstaller extends ContentProvider {
    static {
        a.c(1600544819105110290L);
    }

    /**
     * Volatile, so the unlocked first check in preInit sees the true written inside the lock.
     */
    public static volatile boolean sInitDone = false;

    public static void preInit(Context context) {
        if (!sInitDone) {
            synchronized (IMToolsInstaller.class) {
                // Rechecked under the lock so that racing callers run init only once; the flag is
                // set last, so if a step throws, it stays false and the next call retries.
                if (!sInitDone) {
                    LifecycleService.getInstance().init(context, true);
                    ServiceManager.setDefaultServiceRegistry(new AndroidServiceRegistryProvider());
                    sInitDone = true;
                }
            }
        }
    }

    @Override
    public boolean onCreate() {
        // Uses the provider's own context; returning true reports a successful create.
        preInit(getContext());
        return true;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Stores nothing; query, update, delete and getType also return null or 0.
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
}
