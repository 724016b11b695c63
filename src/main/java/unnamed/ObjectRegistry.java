/*
 * Maps string keys to ModuleHandle objects. register fills the map and find reads it. Null or
 * empty keys are treated as absent: register ignores them, and it also ignores null handles, while
 * find returns null for them. Registering a key a second time replaces the earlier handle.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class ObjectRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, ModuleHandle> registry;

    static {
        com.meituan.android.paladin.a.c(5378185361362823549L);
    }

    public ObjectRegistry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch takes over the constructor, registry is not created here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1393978)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1393978);
        } else {
            this.registry = new HashMap<>();
        }
    }

    public ModuleHandle find(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7693769)) {
            return (ModuleHandle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7693769);
        } else if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            return this.registry.get(key);
        }
    }

    public void register(String key, ModuleHandle handle) {
        Object[] objArr = {key, handle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2811282)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2811282);
        } else if (!TextUtils.isEmpty(key) && handle != null) {
            // put overwrites any handle already stored under the same key.
            this.registry.put(key, handle);
        }
    }
}
