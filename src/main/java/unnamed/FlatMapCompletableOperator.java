/*
 * Maps each upstream item to a CompletableSource and subscribes to it, keeping at most one inner
 * subscription. Each new item disposes the previous inner, so only the latest item's completable
 * can decide the result. The single inners reference also holds the operator's state: null means
 * no inner is running, an InnerObserver is the active one, and the DISPOSED sentinel means
 * everything is torn down. Downstream completes only once upstream is done and the inner slot is
 * empty. Errors collect in an AtomicThrowable and, depending on delayErrors, either end the stream
 * at once or wait for that point.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapCompletableOperator<T> extends AbstractCompletable {
    final io.reactivex.Observable<T> source;

    final ThrowingFunction<? super T, ? extends CompletableSource> mapper;

    final boolean delayErrors;

    public FlatMapCompletableOperator(io.reactivex.Observable<T> source, ThrowingFunction<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    protected void subscribeActual(CompletionObserver observer) {
        // When trySubscribeScalar reports that it has handled the subscription, no
        // FlatMapCompletableObserver is created and the source is not subscribed here.
        if (!ScalarCheck.trySubscribeScalar(source, mapper, observer)) {
            source.subscribe(new FlatMapCompletableOperator.FlatMapCompletableObserver<>(observer, mapper, delayErrors));
        }
    }

    static final class FlatMapCompletableObserver<T> implements Observer<T>, Disposable {

        final CompletionObserver downstream;

        final ThrowingFunction<? super T, ? extends CompletableSource> mapper;

        final boolean delayErrors;

        final AtomicThrowable errors;

        final AtomicReference<FlatMapCompletableOperator.FlatMapCompletableObserver.InnerObserver> inners;

        // 表示已释放状态的哨兵对象
        static final FlatMapCompletableOperator.FlatMapCompletableObserver.InnerObserver DISPOSED = new FlatMapCompletableOperator.FlatMapCompletableObserver.InnerObserver(null);

        /**
         * Set by onComplete, which a delayed onError also reaches; inner callbacks read it to
         * decide whether they may emit the terminal event.
         */
        volatile boolean done;

        Disposable upstream;

        /**
         * The inner observer is itself the AtomicReference that holds its completable's
         * Disposable, so disposeSelf cancels exactly that subscription.
         */
        static final class InnerObserver extends AtomicReference<Disposable> implements CompletionObserver {

            private static final long serialVersionUID = -8003404460084760287L;

            final FlatMapCompletableOperator.FlatMapCompletableObserver<?> parent;

            InnerObserver(FlatMapCompletableOperator.FlatMapCompletableObserver<?> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce rejects a second onSubscribe, so the first Disposable stays the one that
                // disposeSelf cancels.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onError(Throwable e) {
                this.parent.innerError(this, e);
            }

            @Override
            public void onComplete() {
                this.parent.innerComplete(this);
            }

            void disposeSelf() {
                DisposableHelper.dispose(this);
            }
        }

        FlatMapCompletableObserver(CompletionObserver downstream, ThrowingFunction<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.inners = new AtomicReference<>();
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            disposeInners();
        }

        void disposeInners() {
            // getAndSet makes DISPOSED permanent: a later onNext sees it and drops the item
            // instead of subscribing a new inner.
            FlatMapCompletableOperator.FlatMapCompletableObserver.InnerObserver previous = this.inners.getAndSet(DISPOSED);
            if (previous != null && previous != DISPOSED) {
                previous.disposeSelf();
            }
        }

        @Override
        public boolean isDisposed() {
            return inners.get() == DISPOSED;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            CompletableSource c;
            try {
                // A null result becomes a NullPointerException and is handled like an exception
                // thrown by the mapper.
                c = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Upstream is disposed before onError so that no further items arrive after the
                // failure.
                this.upstream.dispose();
                onError(ex);
                return;
            }

            FlatMapCompletableOperator.FlatMapCompletableObserver.InnerObserver inner = new FlatMapCompletableOperator.FlatMapCompletableObserver.InnerObserver(this);

            // CAS retry loop. Example: inner A is active and item B arrives, so the slot swaps
            // from A to B and A is disposed. A late callback from A then fails the compareAndSet
            // in innerComplete or innerError.
            for (;;) {
                FlatMapCompletableOperator.FlatMapCompletableObserver.InnerObserver current = this.inners.get();
                if (current == DISPOSED) {
                    return;
                }
                if (this.inners.compareAndSet(current, inner)) {
                    if (current != null) {
                        current.disposeSelf();
                    }
                    break;
                }
            }

            // Subscribing only after B is in the slot lets a synchronous completion from c find
            // its own inner there and clear it.
            c.subscribe(inner);
        }

        @Override
        public void onError(Throwable throwable) {
            // addThrowable returns false once the errors holder has been terminated; such a late
            // error goes to RxPlugins instead of downstream.
            if (errors.addThrowable(throwable)) {
                if (delayErrors) {
                    // With delayErrors the error waits in errors, and onComplete emits it once no
                    // inner is running.
                    onComplete();
                } else {
                    disposeInners();
                    Throwable ex = errors.terminate();
                    // TERMINATED means another path has already emitted the terminal event.
                    if (ex != ExceptionHelper.TERMINATED) {
                        downstream.onError(ex);
                    }
                }
            } else {
                RxPlugins.onError(throwable);
            }
        }

        @Override
        public void onComplete() {
            done = true;
            // While an inner is still running, the terminal event is left to innerComplete or
            // innerError. A DISPOSED slot is also non-null, so nothing is emitted after dispose.
            if (inners.get() == null) {
                Throwable ex = errors.terminate();
                if (ex == null) {
                    downstream.onComplete();
                } else {
                    downstream.onError(ex);
                }
            }
        }

        void innerError(FlatMapCompletableObserver.InnerObserver inner, Throwable e) {
            // The compareAndSet fails for an inner that a newer item has replaced or that dispose
            // has removed, and its error then goes to RxPlugins.
            if (this.inners.compareAndSet(inner, null) && errors.addThrowable(e)) {
                if (delayErrors) {
                    // If upstream has not completed yet, the error stays in errors until
                    // onComplete emits it.
                    if (done) {
                        Throwable ex = this.errors.terminate();
                        downstream.onError(ex);
                    }
                } else {
                    dispose();
                    Throwable ex = errors.terminate();
                    if (ex != ExceptionHelper.TERMINATED) {
                        downstream.onError(ex);
                    }
                }
            } else {
                RxPlugins.onError(e);
            }
        }

        void innerComplete(FlatMapCompletableObserver.InnerObserver inner) {
            // Completions from replaced inners are ignored. If upstream is not done, its later
            // onComplete finds the slot null and emits.
            if (this.inners.compareAndSet(inner, null) && done) {
                Throwable ex = this.errors.terminate();
                if (ex == null) {
                    downstream.onComplete();
                } else {
                    downstream.onError(ex);
                }
            }
        }
    }
}
