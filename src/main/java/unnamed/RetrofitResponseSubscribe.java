/*
 * Adapts a source that emits Retrofit Response objects into one that emits Result4 values. call
 * subscribes the source with a ResponseSubscriber. That subscriber wraps each response with
 * Result4.response and turns an upstream error into a Result4.error item followed by completion,
 * so downstream sees failures as values.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public final class RetrofitResponseSubscribe<T> implements Observable.OnSubscribe<Result4<T>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Observable.OnSubscribe<Response<T>> source;

    public RetrofitResponseSubscribe(Observable.OnSubscribe<Response<T>> source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 9277607)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 9277607);
            return;
        }
        this.source = source;
    }

    @Override
    public void call(Subscriber<? super Result4<T>> subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, 14123892)) {
            PatchProxy.accessDispatch(new Object[]{subscriber}, this, changeQuickRedirect, 14123892);
            return;
        }
        // Each subscription creates a new wrapper, so no state is shared between subscribers.
        source.call(new ResponseSubscriber(subscriber));
    }

    private static class ResponseSubscriber<R> extends Subscriber<Response<R>> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Subscriber<? super Result4<R>> downstream;

        /**
         * super(downstream) makes this subscriber share the downstream's subscription list and
         * backpressure, so unsubscribing downstream also stops the source.
         */
        public ResponseSubscriber(Subscriber<? super Result4<R>> downstream) {
            super(downstream);
            if (PatchProxy.isSupport(new Object[]{downstream}, this, changeQuickRedirect, 6687390)) {
                PatchProxy.accessDispatch(new Object[]{downstream}, this, changeQuickRedirect, 6687390);
                return;
            }
            this.downstream = downstream;
        }

        @Override
        public void onError(Throwable t) {
            if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, 12494424)) {
                PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, 12494424);
                return;
            }
            try {
                downstream.onNext(Result4.error(t));
            } catch (Throwable inner) {
                downstream.onError(inner);
                return;
            }

            // Completion follows the error item because, by the Rx contract, the source emits
            // nothing more after its error.
            downstream.onCompleted();
        }

        @Override
        public void onNext(Response<R> response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 3133272)) {
                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 3133272);
                return;
            }
            // Every response is wrapped here whatever its status; this class makes no status
            // check.
            downstream.onNext(Result4.response(response));
        }

        @Override
        public void onCompleted() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14692765)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14692765);
                return;
            }
            downstream.onCompleted();
        }
    }
}
