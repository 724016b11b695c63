/*
 * Adapts a Subscribable2 source to an RxJava Observable: each subscription wraps the Observer in a
 * PublisherSubscriber that forwards every signal, requests without bound and maps dispose onto
 * cancelling the upstream Subscription.
 */
package unnamed;

import org.reactivestreams.Subscription;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class PublisherToFlowable<T> extends io.reactivex.Observable<T> {

    final Subscribable2<? extends T> source;

    public PublisherToFlowable(Subscribable2<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new PublisherSubscriber<T>(observer));
    }

    static final class PublisherSubscriber<T> implements ResultListener12<T>, Disposable {

        final Observer<? super T> downstream;

        Subscription upstream;

        PublisherSubscriber(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a null or second Subscription, cancelling the extra one, so only
            // the first is kept.
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;
                // upstream is set before downstream sees onSubscribe, so a dispose from there can
                // cancel it; requesting comes last so the Observer is ready before items arrive.
                downstream.onSubscribe(this);
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
