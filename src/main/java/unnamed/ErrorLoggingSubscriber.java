/*
 * An Rx subscriber that ignores emitted items and completion and sends every error to
 * ErrorLogger3.log, unless a patch redirect takes the call first.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;

public class ErrorLoggingSubscriber<T> extends Subscriber<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-931568330791842133L);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        Object[] args = {th};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy accepts this call id, the dispatched replacement runs and the error is
        // not logged here.
        if (PatchProxy.isSupport(args, this, redirect, 4958348)) {
            PatchProxy.accessDispatch(args, this, redirect, 4958348);
        } else {
            ErrorLogger3.log(th);
        }
    }

    @Override
    public void onNext(T t) {
    }
}
