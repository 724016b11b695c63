package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

/**
 * The shortcut of the concat-map operators for a scalar source (one that holds its single value,
 * a Callable): the value is mapped and the mapped source subscribed right away, without a queue.
 */
final class ScalarCheck {

    private ScalarCheck() {
    }

    /**
     * True when the source was scalar and observer has been served (the mapped result, an empty
     * completion, or the error); false when the source must be subscribed as usual.
     */
    @SuppressWarnings("unchecked")
    static <T, R> boolean tryScalarSubscribe(Object source,
            ThrowingFunction<? super T, ? extends SubscribableSource<? extends R>> mapper,
            Observer<? super R> observer) {
        if (!(source instanceof Callable)) {
            return false;
        }
        SubscribableSource<? extends R> mapped = null;
        try {
            T item = ((Callable<T>) source).call();
            if (item != null) {
                mapped = ObjectHelper.requireNonNull(mapper.apply(item), "The mapper returned a null source");
            }
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return true;
        }
        if (mapped == null) {
            EmptyDisposable.complete(observer);
        } else {
            mapped.subscribe(new ToObserver<R>(observer));
        }
        return true;
    }

    /**
     * The same for a source mapped to completables: true when the source was scalar and observer
     * has been served.
     */
    @SuppressWarnings("unchecked")
    static <T> boolean trySubscribeScalar(Object source,
            ThrowingFunction<? super T, ? extends CompletableSource> mapper, CompletionObserver observer) {
        if (!(source instanceof Callable)) {
            return false;
        }
        CompletableSource mapped = null;
        try {
            T item = ((Callable<T>) source).call();
            if (item != null) {
                mapped = ObjectHelper.requireNonNull(mapper.apply(item), "The mapper returned a null source");
            }
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(ex);
            return true;
        }
        if (mapped == null) {
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onComplete();
        } else {
            mapped.subscribe(observer);
        }
        return true;
    }

    /** Hands a single result on to an Observer: the value, then completion. */
    static final class ToObserver<R> implements SingleResultObserver<R> {
        final Observer<? super R> downstream;

        ToObserver(Observer<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(R value) {
            downstream.onNext(value);
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
