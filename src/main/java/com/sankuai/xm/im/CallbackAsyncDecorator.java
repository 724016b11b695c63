/*
 * Wraps a Callback and decides on which thread its results are delivered. A callback that is a
 * UICallback or an OperationUICallback is invoked directly on the thread that reports the result.
 * Any other callback is wrapped in a Runnable and handed to NotifyCenter.notify, which runs it
 * later on a pool thread. If the wrapped callback is null, both onSuccess and onFailure do
 * nothing. As in the other classes, each method first defers to PatchProxy when
 * changeQuickRedirect supports the call.
 */
package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallbackAsyncDecorator<T> implements Callback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The wrapped callback. It may be null, in which case results are dropped.
     */
    private Callback<T> mCallback;
    /**
     * Set only in the constructor, so one decorator delivers every result along the same path.
     */
    private boolean mUIThread;

    public CallbackAsyncDecorator(Callback<T> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "c42114513656fdbd05e47f344ada2b3c", 4611686018427387904L, new Class[]{Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "c42114513656fdbd05e47f344ada2b3c", new Class[]{Callback.class}, Void.TYPE);
            return;
        }
        this.mCallback = callback;
        // A null callback, or one of any other type, leaves mUIThread false.
        if (callback != null && (callback instanceof UICallback)) {
            this.mUIThread = true;
        } else if (callback != null && (callback instanceof OperationUICallback)) {
            this.mUIThread = true;
        }
    }

    @Override // com.sankuai.xm.im.Callback
    public void onSuccess(final T content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "90bbce3bf896f9156e279bc010af34ce", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "90bbce3bf896f9156e279bc010af34ce", new Class[]{Object.class}, Void.TYPE);
        } else if (this.mCallback == null) {
        } else {
            // The callback runs synchronously on the calling thread and finishes before onSuccess
            // returns.
            if (this.mUIThread) {
                this.mCallback.onSuccess(content);
            } else {
                // content is final so the anonymous Runnable can capture it. The callback runs
                // later on a pool thread, so onSuccess returns before the callback is invoked.
                NotifyCenter.notify(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "968949ffae4c0be70c6cc3616ef326da", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "968949ffae4c0be70c6cc3616ef326da", new Class[0], Void.TYPE);
                        } else {
                            // Reads mCallback through the outer instance when the task runs. The
                            // field is only assigned in the constructor, so this is the same
                            // non-null callback checked above.
                            CallbackAsyncDecorator.this.mCallback.onSuccess(content);
                        }
                    }
                });
            }
        }
    }

    @Override // com.sankuai.xm.im.Callback
    public void onFailure(final int code, final String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "52f2c79d5329f0182ccb959a5cf8c08c", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "52f2c79d5329f0182ccb959a5cf8c08c", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (this.mCallback == null) {
        } else {
            // Same split as onSuccess: a direct call for UI callbacks, otherwise pooled delivery
            // with code and message captured as final values.
            if (this.mUIThread) {
                this.mCallback.onFailure(code, message);
            } else {
                NotifyCenter.notify(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9657382ba5b6fd10a7b88eda445de50b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9657382ba5b6fd10a7b88eda445de50b", new Class[0], Void.TYPE);
                        } else {
                            CallbackAsyncDecorator.this.mCallback.onFailure(code, message);
                        }
                    }
                });
            }
        }
    }
}
