/*
 * Turns a Call into an RxJava source that emits one Response per subscriber. Each subscription
 * clones the stored call and wraps the clone with the subscriber in a CallArbiter. The arbiter is
 * registered both as the subscription, so unsubscribing cancels the call, and as the producer, so
 * the first non-zero request runs the call synchronously on the requesting thread. The call's
 * cancelled state is the only shared state: it decides whether results are delivered and what
 * isUnsubscribed reports.
 */
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;

public final class CallOnSubscribe<T> implements Observable.OnSubscribe<Response<T>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Acts only as a template; call() executes clones of it, never this instance itself.
     */
    public Call<T> originalCall;

    public CallOnSubscribe(Call<T> originalCall) {
        Object[] objArr = {originalCall};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is installed for this method id, PatchProxy runs it instead of the body
        // and the field is left unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 886767)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 886767);
        } else {
            this.originalCall = originalCall;
        }
    }

    @Override
    public void call(Subscriber<? super Response<T>> subscriber) {
        Object[] objArr = {subscriber};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15193801)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15193801);
            return;
        }
        // Cloning gives every subscription its own call, so subscribing twice runs two separate
        // requests.
        Call<T> call = this.originalCall.clone();
        CallArbiter callArbiter = new CallArbiter<>(call, subscriber);
        // Added before setProducer because setProducer may call request at once and block in
        // execute; registering first lets an unsubscribe during that call cancel it.
        subscriber.add(callArbiter);
        subscriber.setProducer(callArbiter);
    }

    /**
     * The inherited boolean records whether the call has been started; it goes from false to true
     * once and never back.
     */
    private static final class CallArbiter<T> extends AtomicBoolean implements Subscription, Producer {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Call<T> call;
        public Subscriber<? super Response<T>> subscriber;

        public CallArbiter(Call<T> call2, Subscriber<? super Response<T>> subscriber2) {
            Object[] objArr = new Object[]{call2, subscriber2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3072676)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3072676);
                return;
            }
            this.call = call2;
            this.subscriber = subscriber2;
        }

        @Override
        public void request(long n) {
            Object[] objArr = new Object[]{new Long(n)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4403574)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4403574);
                return;
            }
            // A request of zero is ignored, and compareAndSet lets only the first non-zero request
            // run the call, e.g. request(1) followed by request(5) executes once.
            if (n != 0 && compareAndSet(false, true)) {
                try {
                    Response<T> response = this.call.execute();
                    // After unsubscribe the call is cancelled, so none of onNext, onCompleted or
                    // onError reaches the subscriber.
                    if (!this.call.isCanceled()) {
                        this.subscriber.onNext(response);
                    }
                    if (!this.call.isCanceled()) {
                        this.subscriber.onCompleted();
                    }
                } catch (Throwable t) {
                    // Errors RxJava treats as fatal are rethrown here instead of being sent to
                    // onError.
                    Exceptions.throwIfFatal(t);
                    if (!this.call.isCanceled()) {
                        this.subscriber.onError(t);
                    }
                }
            }
        }

        @Override
        public boolean isUnsubscribed() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15755839)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15755839)).booleanValue();
            }
            // No separate flag is kept; unsubscribed means the underlying call was cancelled.
            return this.call.isCanceled();
        }

        @Override
        public void unsubscribe() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11507255)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11507255);
            } else {
                // Cancelling makes a blocked execute fail, and the catch block then stays silent
                // because isCanceled is true.
                this.call.cancel();
            }
        }
    }
}
