/*
 * Lazily creates one shared InstanceCache, which hands out an ItemGroup for each tag. The first
 * get for a tag creates the group and registers it in a RegisterManager as a CacheEntry keyed by
 * the group's name. Later calls with that tag return the registered group instead of creating
 * another.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InstanceCache {
    static {
        Paladin.register(8141712381613788871L);
    }

    /**
     * Because this field is volatile, a fully built instance is visible to threads that read it
     * outside the lock in getValue.
     */
    public static volatile InstanceCache instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public RegisterManager<String, CacheEntry> cache;

    public InstanceCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InstanceCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4057303)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4057303);
        } else {
            cache = new RegisterManager<>();
        }
    }

    public static InstanceCache getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InstanceCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14772408)) {
            return (InstanceCache) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14772408);
        }
        // Double-checked locking: the outer check skips the lock once the instance exists. The
        // inner check stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (InstanceCache.class) {
                if (instance == null) {
                    instance = new InstanceCache();
                }
            }
        }
        return instance;
    }

    @NonNull
    public synchronized ItemGroup get(@NonNull String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect = InstanceCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15016133)) {
            return (ItemGroup) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15016133);
        }

        CacheEntry result = cache.findAllowed(tag);
        if (result == null) {
            result = new CacheEntry(new ItemGroup(tag));
            cache.register(result);
        }
        return result.getValue();
    }

    /**
     * Filter entry whose match string is the wrapped group's getName(), which is the tag the group
     * was created with in get.
     */
    private static class CacheEntry extends StringMatchFilter<ItemGroup> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CacheEntry(@NonNull ItemGroup value) {
            // super runs before the patch check, so the key and value are set even when a patch
            // takes over the constructor.
            super(value.getName(), value);
            Object[] objArr = {value};
            ChangeQuickRedirect changeQuickRedirect = CacheEntry.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16616338)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16616338);
            }
        }
    }
}
