/*
 * Supplies one shared Retrofit Converter.Factory backed by the Gson instance from GsonProvider.
 * getInstance builds the factory on first use and caches it in sGsonConverterFactory. getGson asks
 * GsonProvider to build its Gson first if none exists yet.
 */
package com.meituan.android.mrn.utils;

import com.google.gson.Gson;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

public class ConverterFactory {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached factory; null until the first getInstance call.
     */
    public static Converter.Factory sGsonConverterFactory;

    static {
        Paladin.record(-5352006862999874277L);
    }

    private static Gson getGson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10826708)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10826708);
        }
        Gson gson = GsonProvider.getInstance().get();

        // When get() returns null, build() runs and get() is read again; if the result is still
        // null, null is passed on.
        if (gson == null) {
            GsonProvider.getInstance().build();
            gson = GsonProvider.getInstance().get();
        }

        return gson;
    }

    public static Converter.Factory getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6324466)) {
            return (Converter.Factory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6324466);
        }
        if (null == sGsonConverterFactory) {
            synchronized (ConverterFactory.class) {
                // The second check under the class lock stops threads that waited on the lock from
                // creating another factory.
                if (null == sGsonConverterFactory) {
                    sGsonConverterFactory = GsonConverterFactory.create(getGson());
                }
            }
        }
        return sGsonConverterFactory;
    }
}
