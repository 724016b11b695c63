/*
 * Maps each item of an Observable to a single-result source and subscribes to those sources
 * strictly one at a time, emitting their results downstream in upstream order. Upstream items wait
 * in a queue. A work counter inherited from AtomicInteger lets only one thread run drain at once,
 * and every signal funnels into drain. The state field and item hand a result from the inner
 * observer to drain. ErrorMode decides whether an error ends the stream at once, after the running
 * inner source, or only after all items.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.ErrorMode;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ConcatMapSingle<T, R> extends io.reactivex.Observable<R> {

    final io.reactivex.Observable<T> source;

    final ThrowingFunction<? super T, ? extends SubscribableSource<? extends R>> mapper;

    final ErrorMode errorMode;

    final int prefetch;

    public ConcatMapSingle(io.reactivex.Observable<T> source, ThrowingFunction<? super T, ? extends SubscribableSource<? extends R>> mapper,
                           ErrorMode errorMode, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer2) {
        // When ScalarCheck.tryScalarSubscribe returns true it has already served the observer, so
        // no subscriber is created and the source is not subscribed here.
        if (!ScalarCheck.tryScalarSubscribe(source, mapper, observer2)) {
            source.subscribe(new ConcatMapSingleSubscriber(observer2, mapper, prefetch, errorMode));
        }
    }

    static final class ConcatMapSingleSubscriber<T, R> extends AtomicInteger implements Observer<T>, Disposable {

        private static final long serialVersionUID = -9140123220065488293L;

        final Observer<? super R> downstream;

        final ThrowingFunction<? super T, ? extends SubscribableSource<? extends R>> mapper;

        final AtomicThrowable errors;

        final ErrorMode errorMode;

        final InnerObserver<R> inner;

        final SimplePlainQueue<T> queue;

        Disposable upstream;

        volatile boolean cancelled;

        volatile boolean done;

        // 0: no inner source active, 1: inner source running, 2: inner result ready
        volatile int state;

        /**
         * Written by innerSuccess before the volatile write of state 2, and read by drain after it
         * reads that state, so the state write publishes this value.
         */
        R item;

        ConcatMapSingleSubscriber(Observer<? super R> downstream,
                                  ThrowingFunction<? super T, ? extends SubscribableSource<? extends R>> mapper,
                                  int bufferCapacity,
                                  ErrorMode errorMode) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.errorMode = errorMode;
            this.errors = new AtomicThrowable();
            this.inner = new InnerObserver(this);
            // Capacity hint comes from prefetch. Upstream items wait here while an inner source runs.
            this.queue = new SpscLinkedArrayQueue<T>(bufferCapacity);
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            this.queue.offer(t);
            this.drain();
        }

        @Override
        public void onError(Throwable t) {
            // addThrowable returns false once errors has been terminated, so a late error goes to
            // RxPlugins.onError rather than downstream.
            if (this.errors.addThrowable(t)) {
                if (this.errorMode == ErrorMode.IMMEDIATE) {
                    this.inner.disposeInner();
                }
                this.done = true;
                this.drain();
            } else {
                RxPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            this.done = true;
            this.drain();
        }

        @Override
        public void dispose() {
            this.cancelled = true;
            this.upstream.dispose();
            this.inner.disposeInner();
            // A zero count means no drain is running, so the buffers are cleared here. The
            // increment is never undone, so every later drain call returns at once. If a drain is
            // running, it sees cancelled and clears the buffers itself.
            if (this.getAndIncrement() == 0) {
                this.queue.clear();
                this.item = null;
            }
        }

        @Override
        public boolean isDisposed() {
            return this.cancelled;
        }

        void innerSuccess(R value) {
            this.item = value;
            this.state = 2;
            this.drain();
        }

        void innerError(Throwable e) {
            if (this.errors.addThrowable(e)) {
                // IMMEDIATE and BOUNDARY stop upstream, while END keeps consuming. Resetting state
                // to 0 lets drain in END mode map the next queued item. In the other modes, drain
                // emits the error on its next pass.
                if (this.errorMode != ErrorMode.END) {
                    this.upstream.dispose();
                }
                this.state = 0;
                this.drain();
            } else {
                RxPlugins.onError(e);
            }
        }

        void drain() {

            // Only the caller that moves the counter from 0 runs the loop. Other callers just
            // raise the count so the running loop makes another pass.
            if (this.getAndIncrement() != 0) {
                return;
            }

            Observer<? super R> downstream = this.downstream;
            ErrorMode errorMode = this.errorMode;
            SimplePlainQueue<T> queue = this.queue;
            AtomicThrowable errors = this.errors;

            // drain requests accounted for in the current pass
            int missed = 1;

            for (; ; ) {

                if (this.cancelled) {
                    queue.clear();
                    this.item = null;
                } else {
                    int s = this.state;

                    if (errors.get() != null) {
                        if (errorMode == ErrorMode.IMMEDIATE
                                || (errorMode == ErrorMode.BOUNDARY && s == 0)) {
                            queue.clear();
                            this.item = null;
                            downstream.onError(errors.terminate());
                            return;
                        }
                    }

                    if (s == 0) {

                        // done is read before polling so that an empty poll with done true proves
                        // no item can still arrive, because onNext offers before onComplete sets
                        // done.
                        boolean d = this.done;
                        T v = queue.poll();
                        boolean empty = v == null;

                        if (d && empty) {
                            Throwable ex = errors.terminate();
                            if (ex == null) {
                                downstream.onComplete();
                            } else {
                                downstream.onError(ex);
                            }
                            return;
                        }

                        if (!empty) {

                            SubscribableSource<? extends R> ss;

                            try {
                                ss = ObjectHelper.requireNonNull(mapper.apply(v), "The mapper returned a null SingleSource");
                            } catch (Throwable e) {
                                // A mapper failure or a null result ends the stream in every error
                                // mode, after upstream is disposed and the queue is cleared.
                                ExceptionUtils3.throwIfFatal(e);
                                this.upstream.dispose();
                                queue.clear();
                                errors.addThrowable(e);
                                downstream.onError(errors.terminate());
                                return;
                            }

                            // Set before subscribing because the inner source may succeed
                            // synchronously inside subscribe. Writing 1 afterwards would overwrite
                            // state 2 and lose the item.
                            this.state = 1;

                            ss.subscribe(this.inner);
                        }

                    } else if (s == 2) {

                        R v = this.item;
                        this.item = null;

                        downstream.onNext(v);

                        this.state = 0;

                        // Skips the counter decrement so the same pass can map the next queued
                        // item at once.
                        continue;
                    }
                }

                // Example: two drain calls arrive during a pass, making the counter 3. Subtracting
                // 1 leaves 2, so the loop runs again with missed 2. Subtracting that leaves 0, and
                // the loop exits.
                missed = this.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Holds the current inner subscription as its own value. Once disposeInner has marked it
         * disposed, DisposableHelper.replace disposes any later inner subscription it is given.
         */
        static final class InnerObserver<R> extends AtomicReference<Disposable> implements SingleResultObserver<R> {

            private static final long serialVersionUID = -3051469169682093892L;

            final ConcatMapSingleSubscriber<?, R> parent;

            InnerObserver(ConcatMapSingleSubscriber<?, R> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.replace(this, d);
            }

            @Override
            public void onSuccess(R value) {
                this.parent.innerSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                this.parent.innerError(e);
            }

            void disposeInner() {
                DisposableHelper.dispose(this);
            }
        }
    }
}
