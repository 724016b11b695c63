/*
 * Wraps a Callback so the wrapper holds it only weakly, letting the wrapped callback be
 * garbage-collected while something still holds the wrapper. onSuccess and onFailure forward to
 * the wrapped callback if it still exists and otherwise drop the result silently;
 * getOriginCallback exposes the same referent. Each method first asks PatchProxy whether a
 * replacement is registered and, if so, runs that instead.
 */
package com.sankuai.xm.ui.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.Callback;

import java.lang.ref.WeakReference;

/**
 * 以弱引用包裹回调，防止被持有的回调无法释放而造成内存泄露。
 */
public class WeakReferenceCallback<T> implements Callback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the wrapper's only link to the wrapped callback, so the creator must keep its own
     * strong reference, or the callback may be collected before any result arrives.
     */
    private WeakReference<Callback<T>> mCallback;

    public WeakReferenceCallback(Callback<T> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "069aa6348654fcae1fea0ee0f49368ce", 4611686018427387904L, new Class[]{Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "069aa6348654fcae1fea0ee0f49368ce", new Class[]{Callback.class}, Void.TYPE);
        } else {
            mCallback = new WeakReference<Callback<T>>(callback);
        }
    }

    @Override
    public void onSuccess(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "41a59f9c89b8480bc583b61672773c18", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "41a59f9c89b8480bc583b61672773c18", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The referent is read once into a local so the null check and the call use the same
        // object even if collection happens in between.
        Callback<T> callback = mCallback.get();
        if (null != callback) {
            callback.onSuccess(t);
        }
    }

    @Override
    public void onFailure(int code, String reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, "762caefd63fdf0d340889fd451498390", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, "762caefd63fdf0d340889fd451498390", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // This uses the same single read as onSuccess; if the callback has been collected, the
        // failure code and reason are discarded.
        Callback<T> callback = mCallback.get();
        if (null != callback) {
            callback.onFailure(code, reason);
        }
    }

    /**
     * 获取原始回调
     */
    public Callback<T> getOriginCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abcbc2c2d4a26016cb74eafec0b93224", 4611686018427387904L, new Class[0], Callback.class)) {
            return (Callback<T>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abcbc2c2d4a26016cb74eafec0b93224", new Class[0], Callback.class);
        }
        // The result is null once the wrapped callback has been collected, so callers must check
        // it before use.
        return mCallback.get();
    }
}
