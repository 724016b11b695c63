/*
 * Exposes a string key-value store to script code as the "userDefault" module, with three methods
 * (store, retrieve and remove) backed by Android SharedPreferences in private mode. Each call
 * takes a KVStore: its zone chooses the preferences file, falling back to DEFAULT_PREF_NAME when
 * zone is null or empty, and its key names the entry. Each method reports through the callback and
 * also returns a Value directly.
 */
package com.dianping.picassocommonmodules;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.jscore.Value;
import com.dianping.jscore.model.JSONBuilder;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.JsCallback4;
import unnamed.ModuleContext;

@Keep
@PCSBModule(name = "userDefault")
public class PicassoUserDefaultModule {
    public static final String DEFAULT_PREF_NAME = "com.dianping.v1";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Argument model filled from the script side. Only store reads value; zone and key are used by
     * all three methods.
     */
    @PCSModel
    @Keep
    public static class KVStore {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key;
        public String value;
        public String zone;
    }

    static {
        a.c(254408090047394349L);
    }

    @Keep
    @PCSBMethod(name = "remove")
    public Value remove(ModuleContext moduleContext, KVStore kVStore, JsCallback4 callback) {
        Object[] objArr = {moduleContext, kVStore, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13321320)) {
            return (Value) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13321320);
        }
        // apply() writes to disk asynchronously, so success is reported right away while the
        // in-memory preferences already lack the key.
        moduleContext.getContext().getSharedPreferences(!TextUtils.isEmpty(kVStore.zone) ? kVStore.zone : DEFAULT_PREF_NAME, Context.MODE_PRIVATE).edit().remove(kVStore.key).apply();
        callback.onSuccess(null);
        return new Value(true);
    }

    @Keep
    @PCSBMethod(name = "retrieve")
    public Value retrieve(ModuleContext moduleContext, KVStore kVStore, JsCallback4 callback) {
        Object[] objArr = {moduleContext, kVStore, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6112841)) {
            return (Value) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6112841);
        }
        // A missing key yields "", so an absent entry looks the same as a stored empty value. The
        // result goes to the callback as {"value": ...} and is also returned as a plain Value.
        String string = moduleContext.getContext().getSharedPreferences(!TextUtils.isEmpty(kVStore.zone) ? kVStore.zone : DEFAULT_PREF_NAME, Context.MODE_PRIVATE).getString(kVStore.key, "");
        callback.onSuccess(new JSONBuilder().put("value", string).toJSONObject());
        return new Value(string);
    }

    @Keep
    @PCSBMethod(name = "store")
    public Value store(ModuleContext moduleContext, KVStore kVStore, JsCallback4 callback) {
        Object[] objArr = {moduleContext, kVStore, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1921189)) {
            return (Value) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1921189);
        }
        // Replaces any earlier value for the key in that file. For example, zone "" with key "k"
        // writes "k" into DEFAULT_PREF_NAME.
        moduleContext.getContext().getSharedPreferences(!TextUtils.isEmpty(kVStore.zone) ? kVStore.zone : DEFAULT_PREF_NAME, Context.MODE_PRIVATE).edit().putString(kVStore.key, kVStore.value).apply();
        callback.onSuccess(null);
        return new Value(true);
    }
}
