package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Forwards calls of all callbacks to the specified MapCacheCallback
 *
 * @param <K> the type of keys in the cache
 * @param <V> the type of values in the cache
 */
public class ForwardingMapCache<K, V, E extends Exception> extends MapCacheCallback<K, V, E> {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(7781839864311986104L);
    }

    /**
     * The delegate which calls of all callbacks are forwarded to
     */
    @Nullable
    public MapCacheCallback<K, V, E> delegate;

    /**
     * Create the {@link ForwardingMapCache}
     * @param delegate the delegate which calls of all callbacks will be forwarded to
     *                 if this is null, all calls of all callbacks will be ignored
     */
    public ForwardingMapCache(@Nullable MapCacheCallback<K, V, E> delegate) {
        Object[] objArr = {delegate};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the patch path runs, delegate is not assigned and stays null, which makes every
        // callback a no-op.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11286848)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11286848);
        } else {
            this.delegate = delegate;
        }
    }

    /**
     * The same map instance goes to the delegate, so anything the delegate does to it is visible
     * to the caller.
     */
    @Override
    public void onLoad(@NonNull Map<K, Entry<V>> entries) {
        Object[] objArr = {entries};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5867957)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5867957);
        } else if (delegate != null) {
            delegate.onLoad(entries);
        }
    }

    @Override
    public void onPut(@NonNull Map<K, Entry<V>> entries) {
        Object[] objArr = {entries};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2631197)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2631197);
        } else if (delegate != null) {
            delegate.onPut(entries);
        }
    }

    @Override
    public void onRemove(@NonNull Map<K, Entry<V>> entries) {
        Object[] objArr = {entries};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14271228)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14271228);
        } else if (delegate != null) {
            delegate.onRemove(entries);
        }
    }

    @Override
    public void onEvict(@NonNull Map<K, Entry<V>> entries) {
        Object[] objArr = {entries};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9848235)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9848235);
        } else if (delegate != null) {
            delegate.onEvict(entries);
        }
    }

    @Override
    public void onClear(@NonNull Map<K, Entry<V>> entries) {
        Object[] objArr = {entries};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16221281)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16221281);
        } else if (delegate != null) {
            delegate.onClear(entries);
        }
    }
}
