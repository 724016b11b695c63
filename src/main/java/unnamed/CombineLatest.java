/*
 * Combines the most recent value from each of several observable sources into one output per
 * update, once every source has produced at least one value. subscribeActual gathers the sources
 * and hands them to a coordinator. The coordinator's per-source inner observers report values,
 * errors and completion back to it by index. The coordinator keeps the latest values under its own
 * lock and queues a copy of the row whenever every slot is filled. A single drain loop, guarded by
 * the coordinator's AtomicInteger counter, applies the combiner and emits downstream, while
 * delayErrors decides whether an error ends the stream at once or waits until all sources finish.
 */
package unnamed;

import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class CombineLatest<T, R> extends io.reactivex.Observable<R> {

    /**
     * sources is used directly when non-null; otherwise sourceIterable is read afresh at each
     * subscription.
     */
    final ObservableSource<? extends T>[] sources;

    final Iterable<? extends ObservableSource<? extends T>> sourceIterable;

    /**
     * Receives an Object[] snapshot holding one latest value per source, in source order.
     */
    final ThrowingFunction<? super Object[], ? extends R> combiner;

    /**
     * Passed to the queue as its chunk size; the linked queue itself grows without bound.
     */
    final int bufferSize;

    /**
     * When true, an error from one source is held until every source has terminated; when false,
     * the first error stops everything.
     */
    final boolean delayErrors;

    public CombineLatest(ObservableSource<? extends T>[] sources, Iterable<? extends ObservableSource<? extends T>> sourceIterable, ThrowingFunction<? super Object[], ? extends R> combiner, int bufferSize, boolean delayErrors) {
        this.sources = sources;
        this.sourceIterable = sourceIterable;
        this.combiner = combiner;
        this.bufferSize = bufferSize;
        this.delayErrors = delayErrors;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void subscribeActual(Observer<? super R> observer) {
        ObservableSource<? extends T>[] srcs = sources;
        int count;
        // Sources come from the iterable, so copy them into a growable array that starts with 8
        // slots.
        if (srcs == null) {
            srcs = new ObservableSource[8];
            count = 0;
            for (ObservableSource<? extends T> p : sourceIterable) {
                if (count == srcs.length) {
                    // Grows by a quarter: a full array of 8 becomes 10, then 12, then 15.
                    ObservableSource<? extends T>[] b = new ObservableSource[count + (count >> 2)];
                    System.arraycopy(srcs, 0, b, 0, count);
                    srcs = b;
                }
                srcs[count++] = p;
            }
        } else {
            count = srcs.length;
        }

        // With no sources there is nothing to combine, so the observer is completed immediately.
        if (count == 0) {
            EmptyDisposable.complete(observer);
            return;
        }

        new CombineLatestCoordinator<T, R>(observer, combiner, count, bufferSize, delayErrors)
                .subscribeAll(srcs);
    }

    /**
     * Extends AtomicInteger as the drain work-in-progress counter: only the caller that moves it
     * from zero runs the emit loop, and other callers just increment it so the loop goes around
     * again.
     */
    static final class CombineLatestCoordinator<T, R> extends AtomicInteger implements Disposable {
        private static final long serialVersionUID = 8567835998786448817L;

        final Observer<? super R> downstream;

        final ThrowingFunction<? super Object[], ? extends R> combiner;

        final CombineLatestInnerObserver<T, R>[] inners;

        final SpscLinkedArrayQueue<Object[]> queue;

        /**
         * Latest value per source, guarded by synchronized(this); clearQueue sets it to null,
         * after which every inner callback returns without effect.
         */
        Object[] latest;

        final boolean delayErrors;

        volatile boolean cancelled;

        volatile boolean done;

        final AtomicThrowable errors;

        /**
         * Count of slots in latest that have received at least one value; a row is queued only
         * when it equals the number of sources.
         */
        int nonNullCount;

        /**
         * Count of sources that finished after having produced at least one value.
         */
        int doneCount;

        @SuppressWarnings("unchecked")
        CombineLatestCoordinator(Observer<? super R> actual, ThrowingFunction<? super Object[], ? extends R> combiner, int count, int bufferSize, boolean delayErrors) {
            this.errors = new AtomicThrowable();
            this.downstream = actual;
            this.combiner = combiner;
            this.delayErrors = delayErrors;
            latest = new Object[count];
            CombineLatestInnerObserver<T, R>[] as = new CombineLatestInnerObserver[count];
            for (int i = 0; i < count; i++) {
                as[i] = new CombineLatestInnerObserver<T, R>(this, i);
            }
            this.inners = as;
            this.queue = new SpscLinkedArrayQueue<Object[]>(bufferSize);
        }

        public void subscribeAll(ObservableSource<? extends T>[] sources) {
            CombineLatestInnerObserver<T, R>[] as = inners;
            int len = as.length;
            // onSubscribe comes first so the downstream can dispose before or while the sources
            // are being subscribed.
            downstream.onSubscribe(this);
            for (int i = 0; i < len; i++) {
                // Stops subscribing once the stream has ended, for example when an earlier source
                // completed synchronously without a value.
                if (done || cancelled) {
                    return;
                }
                sources[i].subscribe(as[i]);
            }
        }

        void innerValue(int index, T value) {
            boolean replenish;
            synchronized (this) {
                Object[] latest = this.latest;
                if (latest == null) {
                    return;
                }
                // A slot seen as null for the first time raises the filled count. With three
                // sources, values from sources 0 and 1 give 2 and queue nothing; the first value
                // from source 2 gives 3, and from then on every value from any source queues a
                // row.
                Object o = latest[index];
                int filled = nonNullCount;
                if (o == null) {
                    nonNullCount = ++filled;
                }
                latest[index] = value;
                if (filled == latest.length) {
                    // A clone is queued because latest keeps changing after the lock is released,
                    // while drain may still be combining an earlier row.
                    queue.offer(latest.clone());
                    replenish = true;
                } else {
                    replenish = false;
                }
            }
            if (replenish) {
                drain();
            }
        }

        void innerComplete(int index) {
            boolean replenish;
            synchronized (this) {
                Object[] latest = this.latest;
                if (latest == null) {
                    return;
                }
                Object o = latest[index];
                // A source finishing without any value means no full row can ever form, so the
                // stream ends and the other sources are cancelled.
                if (o == null) {
                    // a source that completes without any value ends the whole sequence
                    replenish = true;
                    done = true;
                } else {
                    replenish = false;
                    if (++doneCount == latest.length) {
                        done = true;
                    }
                }
            }
            if (replenish) {
                cancelAllInners();
            }
            // drain runs on every completion so the terminal signal goes out once the queue is
            // empty.
            drain();
        }

        void innerError(int index, Throwable t) {
            // addThrowable fails once the errors have been terminated by a terminal signal; such
            // late errors go to RxPlugins.onError instead.
            if (errors.addThrowable(t)) {
                // With delayErrors, the failing source counts as finished under the same rules as
                // innerComplete, and the error waits in errors.
                if (delayErrors) {
                    boolean replenish;
                    synchronized (this) {
                        Object[] latest = this.latest;
                        if (latest == null) {
                            return;
                        }
                        Object o = latest[index];
                        if (o == null) {
                            replenish = true;
                            done = true;
                        } else {
                            replenish = false;
                            if (++doneCount == latest.length) {
                                done = true;
                            }
                        }
                    }
                    if (replenish) {
                        cancelAllInners();
                    }
                } else {
                    // Without delayErrors every source is cancelled at once, and drain reports the
                    // error on its next pass.
                    cancelAllInners();
                }
                drain();
            } else {
                RxPlugins.onError(t);
            }
        }

        void cancelAllInners() {
            for (CombineLatestInnerObserver<?, ?> inner : inners) {
                inner.dispose2();
            }
        }

        void clearQueue(SpscLinkedArrayQueue<?> q) {
            // Nulling latest under the lock stops inner callbacks from queuing further rows before
            // the queue is cleared.
            synchronized (this) {
                latest = null;
            }
            q.clear();
        }

        void drain() {
            // Only one thread drains at a time; a concurrent call just increments the counter, and
            // the active loop re-checks the queue before it leaves.
            if (getAndIncrement() != 0) {
                return;
            }

            SpscLinkedArrayQueue<Object[]> q = queue;
            Observer<? super R> dow = downstream;
            boolean delayErrors = this.delayErrors;

            int missed = 1;
            while (!cancelled) {
                if (!delayErrors) {
                    Throwable ex = errors.get();
                    if (ex != null) {
                        cancelAllInners();
                        clearQueue(q);
                        dow.onError(errors.terminate());
                        return;
                    }
                }

                // done is read before polling, so if it was already true and the poll finds
                // nothing, the queue is known to be empty when the terminal signal goes out.
                boolean d = done;
                Object[] objects = q.poll();
                boolean empty = objects == null;

                if (d && empty) {
                    clearQueue(q);
                    // In delayErrors mode any held error is reported here instead of completion.
                    Throwable ex = errors.terminate();
                    if (ex == null) {
                        dow.onComplete();
                    } else {
                        dow.onError(ex);
                    }
                    return;
                }
                if (!empty) {
                    R v;
                    try {
                        v = io.reactivex.internal.functions.b.e(combiner.apply(objects), "The combiner returned a null value");
                    } catch (Throwable ex) {
                        // A throwing combiner ends the stream with that error, together with any
                        // errors already held, after cancelling all sources.
                        ExceptionUtils3.throwIfFatal(ex);
                        errors.addThrowable(ex);
                        cancelAllInners();
                        clearQueue(q);
                        dow.onError(errors.terminate());
                        return;
                    }

                    dow.onNext(v);
                } else {
                    // Nothing is queued, so subtract the signals already handled; a nonzero result
                    // means more drain calls arrived meanwhile, so the loop runs again.
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                }
            }
            // Reached only after dispose, so pending rows and latest are released.
            clearQueue(q);
        }

        @Override
        public void dispose() {
            if (!cancelled) {
                cancelled = true;
                cancelAllInners();
                // If no drain is running, clear here; otherwise the running loop sees cancelled
                // and clears on its way out.
                if (getAndIncrement() == 0) {
                    clearQueue(queue);
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }
    }

    /**
     * Holds the upstream Disposable of one source and forwards that source's signals to the
     * coordinator, tagged with its index.
     */
    static final class CombineLatestInnerObserver<T, R> extends AtomicReference<Disposable>
            implements Observer<T> {
        private static final long serialVersionUID = -4823716997131257941L;

        final CombineLatestCoordinator<T, R> parent;
        final int index;

        CombineLatestInnerObserver(CombineLatestCoordinator<T, R> parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce keeps the first Disposable; if this observer was already disposed, the new
            // one is disposed too.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onNext(T t) {
            parent.innerValue(index, t);
        }

        @Override
        public void onError(Throwable e) {
            parent.innerError(index, e);
        }

        @Override
        public void onComplete() {
            parent.innerComplete(index);
        }

        public void dispose2() {
            DisposableHelper.dispose(this);
        }
    }
}
