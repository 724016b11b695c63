/*
 * Supplies one shared Gson that writes long values as JSON strings. Callers get the provider from
 * getInstance and may register type adapters on its builder. get then returns the Gson, building
 * it on first use and caching it in the gson field. Adapters added after that build are not used
 * until build is called again.
 */
package com.meituan.android.mrn.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public class GsonProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static GsonProvider provider;
    public GsonBuilder gsonBuilder;
    public Gson gson;

    static {
        Paladin.record(5424231082538912606L);
    }

    public GsonProvider() {
        // When changeQuickRedirect has a handler for this method, the call goes to that handler
        // and the normal body is skipped; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9098401)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9098401);
            return;
        }
        gsonBuilder = new GsonBuilder();
    }

    public static synchronized GsonProvider getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15942379)) {
            return (GsonProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15942379);
        }
        // The provider is created lazily under the class lock, so concurrent first calls share one
        // instance.
        if (provider == null) {
            provider = new GsonProvider();
        }
        return provider;
    }

    public Gson get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15290387)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15290387);
        }
        if (gson != null) {
            return gson;
        }
        build();
        return gson;
    }

    public void addGsonAdapter(Type type, Object adapter) {
        if (PatchProxy.isSupport(new Object[]{type, adapter}, this, changeQuickRedirect, 14091875)) {
            PatchProxy.accessDispatch(new Object[]{type, adapter}, this, changeQuickRedirect, 14091875);
            return;
        }
        gsonBuilder.registerTypeAdapter(type, adapter);
    }

    public void build() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6934930)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6934930);
            return;
        }
        // Each call makes a new Gson from the builder's current adapters and replaces the cached
        // one, so a later call to get returns the rebuilt instance.
        gson = gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
    }

}
