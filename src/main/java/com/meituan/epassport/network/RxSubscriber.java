/*
 * Base RxJava subscriber that reduces the three Observer callbacks to two: each emitted item goes
 * to onSuccess, and any error is converted to a BizApiException before it reaches onFailure.
 * Completion is ignored, so subclasses hear nothing beyond those two calls.
 */
package com.meituan.epassport.network;

import android.content.Context;

import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.network.errorhanding.BizExceptionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public RxSubscriber(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "42acb36028f7f5ac25547cc5b967c7df", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "42acb36028f7f5ac25547cc5b967c7df", new Class[]{Context.class}, Void.TYPE);
        } else {
            mContext = context;
        }
    }

    /**
     * Completion triggers no callback, so a stream that completes without emitting calls neither
     * onSuccess nor onFailure.
     */
    @Override
    public void onCompleted() {

    }

    /**
     * BizExceptionHandler maps the raw Throwable. If that mapping itself throws, the original
     * error is wrapped with code 1000 and a fixed display message, so onFailure is still called
     * once for the error.
     */
    @Override
    public void onError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "3e16443e9ce1d48a10bb11fbdf40184e", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "3e16443e9ce1d48a10bb11fbdf40184e", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            BizApiException exception;
            try {
                exception = BizExceptionHandler.handleException(e);
            } catch (Throwable throwable) {
                exception = new BizApiException(e, 1000);
                exception.setShowMessage("系统内部出现未知错误");
            }
            onFailure(exception);
        }

    }

    @Override
    public void onNext(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "eb042fe02eea713ee1da549e1aeeac90", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "eb042fe02eea713ee1da549e1aeeac90", new Class[]{Object.class}, Void.TYPE);
        } else {
            onSuccess(t);
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(BizApiException bizException);
}
