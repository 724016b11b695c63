/*
 * Wraps a subscriber in RxJava's SafeSubscriber but delivers onNext itself, stopping items once
 * onCompleted has run and handling errors thrown by the downstream subscriber. onCompleted sets
 * the completed flag only after the superclass has finished completion, and onNext checks that
 * flag before each delivery.
 */
package unnamed;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.observers.SafeSubscriber;

public class SelfSafeSubscriber<T> extends SafeSubscriber<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean completed;
    public Subscriber<? super T> downstream;

    static {
        com.meituan.android.paladin.a.c(-6663769622495819335L);
    }

    public SelfSafeSubscriber(Subscriber<? super T> subscriber) {
        super(subscriber);
        Object[] args = {subscriber};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6007715)) {
            PatchProxy.accessDispatch(args, this, redirect, 6007715);
        } else {
            // downstream is kept so that onNext can call the wrapped subscriber directly instead
            // of going through SafeSubscriber's onNext.
            this.downstream = subscriber;
        }
    }

    @Override // rx.observers.SafeSubscriber, rx.Observer
    public void onCompleted() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8888483)) {
            PatchProxy.accessDispatch(args, this, redirect, 8888483);
            return;
        }
        super.onCompleted();
        this.completed = true;
    }

    @Override // rx.observers.SafeSubscriber, rx.Observer
    public void onNext(T t) {
        Object[] args = {t};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16340776)) {
            PatchProxy.accessDispatch(args, this, redirect, 16340776);
            return;
        }
        try {
            if (!this.completed) {
                this.downstream.onNext(t);
            }
        } catch (Throwable throwable) {
            EPassportLogger.logError("SelfSafeSubscriber", throwable);
            if (EPassportSdkManager.isDebug()) {
                throwable.printStackTrace();
                throw throwable;
            }
            Exceptions.throwOrReport(throwable, this);
        }
    }
}
