/*
 * Adapts a source that emits HTTP Response objects into one that emits only their bodies.
 * Subscribing wraps the downstream subscriber in ResponseUnwrapSubscriber and passes that wrapper
 * to the source, so no data reaches downstream without passing the success check. An unsuccessful
 * response becomes an HttpException and sets a failed flag that swallows any later completion or
 * error from the source. Every method first asks PatchProxy whether a replacement is registered
 * under its numeric id; if so, the call is dispatched there and the method's own body is skipped.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.exception.HttpException;

import rx.Observable;
import rx.Subscriber;

public final class ResponseUnwrapOnSubscribe<T> implements Observable.OnSubscribe<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Observable.OnSubscribe<Response<T>> source;

    public ResponseUnwrapOnSubscribe(Observable.OnSubscribe<Response<T>> onSubscribe) {
        if (PatchProxy.isSupport(new Object[]{onSubscribe}, this, changeQuickRedirect, 320236)) {
            PatchProxy.accessDispatch(new Object[]{onSubscribe}, this, changeQuickRedirect, 320236);
            return;
        }
        this.source = onSubscribe;
    }

    public void call(Subscriber<? super T> subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, 9221183)) {
            PatchProxy.accessDispatch(new Object[]{subscriber}, this, changeQuickRedirect, 9221183);
            return;
        }
        // Nothing reaches the source until subscription, and each subscriber gets its own wrapper,
        // so the failed flag belongs to a single subscription.
        this.source.call(new ResponseUnwrapSubscriber<>(subscriber));
    }

    private static class ResponseUnwrapSubscriber<R> extends Subscriber<Response<R>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Subscriber<? super R> downstream;
        public boolean failed;

        public ResponseUnwrapSubscriber(Subscriber<? super R> subscriber) {
            // RxJava's Subscriber(Subscriber) constructor shares the downstream's subscription
            // list, so unsubscribing downstream also unsubscribes this wrapper.
            super(subscriber);
            if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, 8942732)) {
                PatchProxy.accessDispatch(new Object[]{subscriber}, this, changeQuickRedirect, 8942732);
                return;
            }
            this.downstream = subscriber;
        }

        public void onNext(Response<R> response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 13435722)) {
                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 13435722);
            } else if (response.isSuccessful()) {
                this.downstream.onNext(response.body());
            } else {
                // The flag is set before onError so that the source's own terminal event, arriving
                // afterwards, is not passed on as a second one.
                this.failed = true;
                this.downstream.onError(new HttpException(response));
            }
        }

        public void onCompleted() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3978571)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3978571);
            } else if (!this.failed) {
                this.downstream.onCompleted();
            }
        }

        public void onError(Throwable th) {
            if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, 2263571)) {
                PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, 2263571);
            } else if (!this.failed) {
                this.downstream.onError(th);
            }
        }
    }
}
