/*
 * Wraps an IM Callback while holding only a weak reference to it, so the wrapped callback and what
 * it references can be collected while an operation is still pending. onSuccess and onFailure
 * forward to the wrapped callback only while it is still reachable; otherwise the result is
 * dropped without notice. getOriginCallback returns the same reference, which may already be
 * cleared.
 */
package com.sankuai.xm.imui.common.util;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.Callback;

import java.lang.ref.WeakReference;

public class WeakReferenceCallback<T> implements Callback<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the only link to the wrapped callback. The caller must keep a strong reference
     * elsewhere, or the callback may be collected before any result arrives.
     */
    private WeakReference<Callback<T>> mCallback;

    static {
        b.a("9037c3615c457ef0105b9e99719eba71");
    }

    public WeakReferenceCallback(Callback<T> callback) {
        if (PatchProxy.isSupport(new Object[] { callback }, this, changeQuickRedirect, false, "da1ea438346152e09babb0542d3a294a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { callback }, this, changeQuickRedirect, false, "da1ea438346152e09babb0542d3a294a");
            return;
        }
        // A null callback is accepted; get() then returns null and every forward does nothing.
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void onSuccess(T t) {
        if (PatchProxy.isSupport(new Object[] { t }, this, changeQuickRedirect, false, "2d29f3cc8a78a1fa00d79259e0eaefcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { t }, this, changeQuickRedirect, false, "2d29f3cc8a78a1fa00d79259e0eaefcb");
            return;
        }
        // The referent is read once into a local, so it cannot be cleared between the null check
        // and the call.
        Callback<T> callback = mCallback.get();
        if (null != callback) {
            callback.onSuccess(t);
        }
    }

    @Override
    public void onFailure(int errorCode, String reason) {
        if (PatchProxy.isSupport(new Object[] { errorCode, reason }, this, changeQuickRedirect, false, "705b9b42e7e58c5a8022aaeac3f72797", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {errorCode, reason }, this, changeQuickRedirect, false, "705b9b42e7e58c5a8022aaeac3f72797");
            return;
        }
        // As in onSuccess, the failure is dropped if the wrapped callback has already been
        // collected.
        Callback<T> callback = mCallback.get();
        if (null != callback) {
            callback.onFailure(errorCode, reason);
        }
    }

    public Callback<T> getOriginCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f2d3129d29bb9671fca86d69f535a7a", 4611686018427387904L)) {
            return (Callback<T>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f2d3129d29bb9671fca86d69f535a7a");
        }
        // Returns null once the wrapped callback has been collected, or if null was wrapped.
        return mCallback.get();
    }
}
