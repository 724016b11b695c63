/*
 * Ties a resource's lifetime to each subscription of an RxJava observable. subscribeActual asks
 * resourceSupplier for a fresh resource, builds the source from it through sourceSupplier, and
 * subscribes a UsingObserver. That observer forwards items and hands the resource to disposer at
 * most once. The eager flag decides whether this release runs before or after the terminal event
 * is delivered, and a dispose call from downstream also releases it.
 */
package unnamed;

import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ObservableUsing<T, D> extends io.reactivex.Observable<T> {
    final Callable<? extends D> resourceSupplier;
    final ThrowingFunction<? super D, ? extends ObservableSource<? extends T>> sourceSupplier;
    final ThrowingConsumer<? super D> disposer;
    /**
     * When true, the release precedes onError or onComplete, so downstream only ever sees a
     * released resource; when false, the release follows them.
     */
    final boolean eager;

    public ObservableUsing(Callable<? extends D> resourceSupplier, ThrowingFunction<? super D, ? extends ObservableSource<? extends T>> sourceSupplier, ThrowingConsumer<? super D> disposer, boolean eager) {
        this.resourceSupplier = resourceSupplier;
        this.sourceSupplier = sourceSupplier;
        this.disposer = disposer;
        this.eager = eager;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer2) {
        D resource;
        try {
            resource = this.resourceSupplier.call();
        }
        catch (Throwable th) {
            ExceptionUtils3.throwIfFatal(th);
            // No resource exists yet, so nothing is released; the observer gets an empty
            // subscription followed by the error.
            EmptyDisposable.error(th, observer2);
            return;
        }
        ObservableSource source;
        try {
            // A null source counts as a failure and takes the same path as an exception thrown by
            // sourceSupplier.
            source = io.reactivex.internal.functions.ObjectHelper.requireNonNull(this.sourceSupplier.apply(resource), "The sourceSupplier returned a null ObservableSource");
        }
        catch (Throwable th) {
            ExceptionUtils3.throwIfFatal(th);
            // The resource already exists, so it is released before the error is reported. If
            // releasing also fails, both errors travel together in one CompositeException.
            try {
                this.disposer.accept(resource);
            }
            catch (Throwable th2) {
                ExceptionUtils3.throwIfFatal(th2);
                EmptyDisposable.error(new CompositeException(th, th2), observer2);
                return;
            }
            EmptyDisposable.error(th, observer2);
            return;
        }
        source.subscribe(new UsingObserver<>(observer2, resource, this.disposer, this.eager));
    }

    /**
     * The inherited boolean records whether the resource has gone to disposer.
     * compareAndSet(false, true) lets only the first of dispose, onError and onComplete run it,
     * even when they race.
     */
    static final class UsingObserver<T, D> extends AtomicBoolean implements Observer<T>, Disposable {
        private static final long serialVersionUID = 5904473792286235046L;
        final boolean eager;
        final D resource;
        final Observer<? super T> downstream;
        final ThrowingConsumer<? super D> disposer;
        Disposable upstream;

        UsingObserver(Observer<? super T> downstream, D resource, ThrowingConsumer<? super D> disposer,
                      boolean eager) {
            this.downstream = downstream;
            this.resource = resource;
            this.disposer = disposer;
            this.eager = eager;
        }

        void disposeResource() {
            if (this.compareAndSet(false, true)) {
                try {
                    this.disposer.accept(this.resource);
                } catch (Throwable ex) {
                    ExceptionUtils3.throwIfFatal(ex);
                    // A disposer failure here has no downstream to reach, so it goes to the global
                    // RxPlugins handler.
                    RxPlugins.onError(ex);
                }
            }
        }

        @Override
        public void dispose() {
            this.disposeResource();
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.get();
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onError(Throwable th) {
            // Eager path: the resource is released first, and if the release fails, downstream
            // gets the original error combined with the release error.
            if (this.eager) {
                if (this.compareAndSet(false, true)) {
                    try {
                        this.disposer.accept(this.resource);
                    } catch (Throwable exc) {
                        ExceptionUtils3.throwIfFatal(exc);
                        th = new CompositeException(th, exc);
                    }
                }
                this.upstream.dispose();
                this.downstream.onError(th);
                return;
            }
            this.downstream.onError(th);
            // Non-eager path: downstream receives the error first, and any release failure then
            // goes only to RxPlugins.
            this.upstream.dispose();
            this.disposeResource();
        }

        @Override
        public void onComplete() {
            if (this.eager) {
                if (this.compareAndSet(false, true)) {
                    try {
                        this.disposer.accept(this.resource);
                    } catch (Throwable ex) {
                        ExceptionUtils3.throwIfFatal(ex);
                        // In eager mode a failed release turns completion into an error, and
                        // onComplete is not sent.
                        this.downstream.onError(ex);
                        return;
                    }
                }
                this.upstream.dispose();
                this.downstream.onComplete();
                return;
            }
            this.downstream.onComplete();
            this.upstream.dispose();
            this.disposeResource();
        }

        @Override
        public void onSubscribe(Disposable disposable2) {
            // validate rejects a second upstream and keeps the first. Passing this observer
            // downstream lets a downstream dispose call release the resource.
            if (DisposableHelper.validate(this.upstream, disposable2)) {
                this.upstream = disposable2;
                this.downstream.onSubscribe(this);
            }
        }
    }
}
