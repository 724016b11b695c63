/*
 * Abstract string-keyed cache whose entries live in a RegisterManager created in the constructor;
 * get returns the value of the entry found by findAllowed, or null when none is found.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 以字符串为key的缓存
 */
public abstract class KeyedCache2<T extends TextHolder2> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RegisterManager<String, CacheEntry<T>> cache;

    @Nullable
    public T get(@NonNull String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 6357266)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 6357266);
        }
        // A missing entry gives null rather than an exception, matching the @Nullable return.
        CacheEntry<T> entry = cache.findAllowed(key);
        return entry != null ? entry.getValue() : null;
    }

    private static class CacheEntry<T extends TextHolder2> extends StringMatchFilter<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        protected CacheEntry() {
            // Entries are built with both superclass arguments null.
            super(null, null);

        }
    }
    public KeyedCache2(){
        if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13319610)){
            this.cache=new RegisterManager();
        }else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13319610);
        }
    }
}
