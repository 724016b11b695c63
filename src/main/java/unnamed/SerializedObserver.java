/*
 * Wraps a Subject so that onSubscribe, onNext, onError and onComplete from several threads reach
 * it one at a time. The first caller to find emitting false claims it, calls downstream directly
 * outside the lock and then drains what other threads queued meanwhile; those threads only append
 * a NotificationLite to queue under the lock and return. Once done is set by a terminal event,
 * later signals are dropped, disposed or sent to RxPlugins.onError. Subscriptions and state
 * queries go straight to downstream.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.subjects.Subject;

final class SerializedObserver<T> extends Subject<T> implements AppendOnlyLinkedArrayList.NonThrowingPredicate<Object> {
    final Subject<T> downstream;
    /**
     * Volatile so the unlocked first check can skip the lock once a terminal event has arrived;
     * each path rechecks it under the lock.
     */
    volatile boolean done;
    /**
     * True while one thread owns delivery to downstream; guarded by this.
     */
    boolean emitting;
    /**
     * Signals queued while another thread emits; null when nothing is pending. Guarded by this.
     */
    AppendOnlyLinkedArrayList<Object> queue;

    SerializedObserver(Subject<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        boolean alreadyDone = true;
        if (!this.done) {
            synchronized (this) {
                if (!this.done) {
                    if (this.emitting) {
                        AppendOnlyLinkedArrayList<Object> q = this.queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<>(4);
                            this.queue = q;
                        }
                        q.add(NotificationLite.disposable(d));
                        return;
                    }
                    this.emitting = true;
                    alreadyDone = false;
                }
            }
        }
        // A subscription arriving after termination is disposed instead of forwarded.
        if (alreadyDone) {
            d.dispose();
            return;
        }
        this.downstream.onSubscribe(d);
        drainLoop();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        this.downstream.subscribe(observer);
    }

    @Override
    public boolean hasObservers() {
        return this.downstream.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return this.downstream.hasThrowable();
    }

    @Override
    public Throwable getThrowable() {
        return this.downstream.getThrowable();
    }

    @Override
    public boolean hasComplete() {
        return this.downstream.hasComplete();
    }

    @Override
    public void onNext(T t) {
        if (!this.done) {
            synchronized (this) {
                if (!this.done) {
                    // Another thread is delivering, so the value is queued for that thread's
                    // drainLoop to pass on in arrival order.
                    if (this.emitting) {
                        AppendOnlyLinkedArrayList<Object> q = this.queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<>(4);
                            this.queue = q;
                        }
                        q.add(NotificationLite.next(t));
                        return;
                    }
                    this.emitting = true;
                } else {
                    return;
                }
            }
            this.downstream.onNext(t);
            drainLoop();
        }
    }

    @Override
    public void onError(Throwable th) {
        boolean alreadyDone;
        if (this.done) {
            RxPlugins.onError(th);
            return;
        }
        synchronized (this) {
            if (!this.done) {
                this.done = true;
                if (this.emitting) {
                    AppendOnlyLinkedArrayList<Object> q = this.queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>(4);
                        this.queue = q;
                    }
                    // setFirst puts the error at the front of the queue, so the drain delivers it
                    // ahead of the queued values and stops there, because acceptFull reports a
                    // terminal event.
                    q.setFirst(NotificationLite.error(th));
                    return;
                }
                this.emitting = true;
                alreadyDone = false;
            } else {
                alreadyDone = true;
            }
        }
        if (alreadyDone) {
            // A second terminal signal cannot go downstream, so it is handed to RxPlugins.onError.
            RxPlugins.onError(th);
        } else {
            this.downstream.onError(th);
        }
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            synchronized (this) {
                if (!this.done) {
                    this.done = true;
                    if (this.emitting) {
                        AppendOnlyLinkedArrayList<Object> q = this.queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<>(4);
                            this.queue = q;
                        }
                        q.add(NotificationLite.complete());
                        return;
                    }
                    this.emitting = true;
                } else {
                    return;
                }
            }
            // No drainLoop follows and emitting stays true; done already blocks all later signals.
            this.downstream.onComplete();
        }
    }

    /**
     * Swaps the queue out under the lock and delivers it outside, so other threads can keep
     * queueing during delivery. emitting is cleared only in the same locked block that sees an
     * empty queue, so an item added just before is never left undelivered.
     */
    void drainLoop() {
        while (true) {
            AppendOnlyLinkedArrayList<Object> q = null;
            synchronized (this) {
                AppendOnlyLinkedArrayList<Object> pending = this.queue;
                if (pending == null) {
                    this.emitting = false;
                    return;
                }
                this.queue = null;
                q = pending;
            }
            q.forEachWhile(this);
        }
    }

    @Override
    public boolean test(Object o) {
        // Returning true for a completion or error ends forEachWhile on that batch.
        return NotificationLite.acceptFull(o, this.downstream);
    }
}
