/*
 * Maps each item of an observable source to a completable and subscribes to all of these at once.
 * The downstream observer finishes after the source and every inner completable have finished.
 * subscribeActual attaches a MainObserver to the source. observe builds RxJava's own equivalent
 * operator, with toRx adapting each mapped completable. MainObserver's integer value counts the
 * unfinished sources. With delayErrors off, the first error ends everything. With it on, errors
 * are collected until the count reaches zero.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapCompletable<T> extends AbstractCompletable implements ObservableProvider<T> {

    @Override
    protected void subscribeActual(CompletionObserver observer) {
        // Each subscription gets its own MainObserver, so no counter or error state is shared
        // between subscribers.
        this.source.subscribe(new MainObserver<>(observer, this.mapper, this.delayErrors));
    }

    final boolean delayErrors;

    final ThrowingFunction<? super T, ? extends CompletableSource> mapper;

    final ObservableSource<T> source;

    public FlatMapCompletable(ObservableSource<T> source2, ThrowingFunction<? super T, ? extends CompletableSource> throwingFunction, boolean z) {
        super();
        this.source = source2;
        this.mapper = throwingFunction;
        this.delayErrors = z;
    }

    @Override
    public io.reactivex.Observable<T> observe() {
        // The mapper's output is wrapped by toRx so that RxJava's operator can subscribe to it as
        // a native completable.
        return RxPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableFlatMapCompletable<T>(this.source,
                item -> toRx(this.mapper.apply(item)), this.delayErrors));
    }

    /** The same completable as RxJava's type: its observer is handed each signal. */
    static io.reactivex.CompletableSource toRx(final CompletableSource source) {
        return observer -> source.subscribe(new CompletionObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }
        });
    }

    /**
     * The AtomicInteger value is the number of sources not yet finished: one for upstream plus one
     * per inner that has been counted.
     */
    static final class MainObserver<T> extends AtomicInteger implements Disposable, Observer<T> {

        private static final long serialVersionUID = 8443155186132538303L;
        final boolean delayErrors;
        final CompletionObserver downstream;
        final AtomicThrowable errors;
        volatile boolean disposed;
        final CompositeDisposable observers;
        final ThrowingFunction<? super T, ? extends CompletableSource> mapper;
        Disposable upstream;

        MainObserver(CompletionObserver completionObserver, ThrowingFunction<? super T, ? extends CompletableSource> throwingFunction, boolean flag) {
            super();
            this.downstream = completionObserver;
            this.mapper = throwingFunction;
            this.delayErrors = flag;
            this.errors = new AtomicThrowable();
            this.observers = new CompositeDisposable();
            // Starting at 1 covers upstream. Trace: two items raise it to 3, upstream completion
            // lowers it to 2, and the two inner completions reach 0, which completes downstream.
            this.lazySet(1);
        }

        @Override
        public void dispose() {
            // The flag is set before disposing so that an onNext racing with dispose skips
            // subscribing a new inner.
            this.disposed = true;
            this.upstream.dispose();
            this.observers.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        void innerComplete(MainObserver<T>.InnerObserver innerObserver) {
            // The finished inner leaves the composite before counting down, so the composite holds
            // only inners that are still running.
            this.observers.delete(innerObserver);
            this.onComplete();
        }

        @Override
        public void onComplete() {
            // Only the call that brings the count to zero signals downstream. If errors were
            // collected under delayErrors, that call emits them instead of completion.
            if (this.decrementAndGet() != 0) {
                return;
            }
            Throwable terminate = this.errors.terminate();
            if (terminate != null) {
                this.downstream.onError(terminate);
            } else {
                this.downstream.onComplete();
            }
        }

        @Override
        public void onNext(T item) {
            CompletableSource completableSource;
            try {
                // If the mapper throws or returns null, fatal errors are rethrown, and otherwise
                // upstream is disposed and the failure goes through onError.
                completableSource = io.reactivex.internal.functions.ObjectHelper.requireNonNull(this.mapper.apply(item), "The mapper returned a null CompletableSource");
            } catch (Throwable t) {
                ExceptionUtils3.throwIfFatal(t);
                this.upstream.dispose();
                this.onError(t);
                return;
            }
            // The count rises before subscribing so that the inner's decrement is matched, even
            // when it arrives synchronously inside subscribe.
            this.getAndIncrement();
            MainObserver<T>.InnerObserver inner = new InnerObserver();
            // After dispose the composite refuses additions, so no new inner is subscribed.
            if (!this.disposed && this.observers.add(inner)) {
                completableSource.subscribe(inner);
            }
        }


        void innerError(MainObserver<T>.InnerObserver innerObserver, Throwable throwable) {
            this.observers.delete(innerObserver);
            this.onError(throwable);
        }

        @Override
        public void onError(Throwable e) {
            // addThrowable fails once the errors have been terminated; such late errors go to the
            // global RxPlugins handler instead.
            if (this.errors.addThrowable(e)) {
                if (this.delayErrors) {
                    // In delayed mode an error counts as one finished source, and downstream hears
                    // the combined error only when the count reaches zero.
                    if (this.decrementAndGet() == 0) {
                        Throwable terminate = this.errors.terminate();
                        this.downstream.onError(terminate);
                    }
                } else {
                    this.dispose();
                    // getAndSet(0) lets only the first error emit. Later callers, and later inner
                    // or upstream completions, see zero or less and stay silent.
                    if (this.getAndSet(0) > 0) {
                        Throwable terminate = this.errors.terminate();
                        this.downstream.onError(terminate);
                    }
                }
            } else {
                RxPlugins.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable disposable2) {
            // Only the first upstream Disposable is accepted, and downstream receives this
            // observer as its handle.
            if (DisposableHelper.validate(this.upstream, disposable2)) {
                this.upstream = disposable2;
                this.downstream.onSubscribe(this);
            }
        }

        /**
         * Holds its own Disposable, so the composite can cancel this inner completable.
         */
        final class InnerObserver extends AtomicReference<Disposable> implements CompletionObserver, Disposable {

            private static final long serialVersionUID = 8606673141535671828L;

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(this.get());
            }
            @Override
            public void onComplete() {
                MainObserver.this.innerComplete(this);
            }

            @Override
            public void onError(Throwable throwable) {
                MainObserver.this.innerError(this, throwable);
            }
            @Override
            public void onSubscribe(Disposable disposable2) {
                // setOnce keeps the first Disposable; a second one is rejected.
                DisposableHelper.setOnce(this, disposable2);
            }
        }
    }
}
