/*
 * Holds a process-wide key-value map reached through getInstance, which returns the single
 * instance that the nested holder class builds on first access. Reads go through get, which casts
 * the stored value to whatever type the caller expects.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class AppConfigStore {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, Object> map;

    static {
            Paladin.record(3222077457894845034L);
    }

    public AppConfigStore() {
            Object[] params = new Object[0];
            ChangeQuickRedirect redirect = AppConfigStore.changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, 10203320)) {
                    PatchProxy.accessDispatch(params, this, redirect, 10203320);
                    return;
            }
            // The map starts empty here; an absent key and a key stored with null both make get
            // return null.
            this.map = new HashMap<>();
    }

    public static AppConfigStore getInstance() {
            return SingletonHolder.INSTANCE;
    }

    /**
     * The cast is unchecked, so a value of the wrong type fails with ClassCastException at the
     * caller's assignment, not inside this method.
     */
    public <T> T get(String key) {
            Object[] params = {key};
            ChangeQuickRedirect redirect = AppConfigStore.changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, 12333749)) {
                    return (T) PatchProxy.accessDispatch(params, this, redirect, 12333749);
            }
            if (map.get(key) == null) {
                    return null;
            } else {
                    return (T) map.get(key);
            }
    }

    private static class SingletonHolder {

            public static ChangeQuickRedirect changeQuickRedirect;
            public static final AppConfigStore INSTANCE = new AppConfigStore();
    }
}
