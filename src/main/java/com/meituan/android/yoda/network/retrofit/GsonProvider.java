/*
 * Keeps one lazily created shared provider that owns a GsonBuilder and the Gson built from it.
 * Callers reach it through getInstance and then call getGson, which creates the Gson on first use
 * and hands back the cached one afterwards.
 */
package com.meituan.android.yoda.network.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonProvider {

    /**
     * Assigned by getInstance on its first call; being public, code that writes it directly
     * replaces the shared provider.
     */
    public static GsonProvider instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public Gson gson;
    /**
     * Made in the constructor; changes to it before the first getGson call shape the Gson, while
     * later changes do not affect the cached one.
     */
    public GsonBuilder gsonBuilder;

    static {
        com.meituan.android.paladin.b.a("4e4706db16e8d72d9988c2ad8508619a");
    }

    public GsonProvider() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 282454)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 282454);
            return;
        }

        gsonBuilder = new GsonBuilder();
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one provider.
     */
    public static synchronized GsonProvider getInstance() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 8750891)) {
            return (GsonProvider) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 8750891);
        }

        if (instance == null) {
            instance = new GsonProvider();
        }
        return instance;
    }

    public Gson getGson() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 13307725)) {
            return (Gson) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 13307725);
        }

        // The builder's settings are read once here; after that the same Gson object is returned.
        if (gson == null) {
            gson = gsonBuilder.create();
        }
        return gson;
    }
}
