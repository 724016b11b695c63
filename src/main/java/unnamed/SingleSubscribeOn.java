/*
 * Wraps a single-value source so that its result reaches the downstream observer on the given
 * scheduler. The source is subscribed on the calling thread. onSuccess or onError stores the
 * outcome and schedules the observer itself as a Runnable, whose run then forwards it. The
 * observer's own reference slot holds whichever disposable is current, so disposing cancels either
 * the upstream or the pending delivery.
 */
package unnamed;

import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubscribeOn<T> extends BaseSingle<T> {
    final SubscribableSource<T> source;
    final Scheduler scheduler;

    public SingleSubscribeOn(SubscribableSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(final SingleResultObserver<? super T> s) {
        this.source.subscribe(new SubscribeOnObserver<>(s, this.scheduler));
    }

    static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements SingleResultObserver<T>, Disposable, Runnable {
        private static final long serialVersionUID = 3528003840217436037L;
        final SingleResultObserver<? super T> downstream;
        final Scheduler scheduler;
        T value;
        Throwable error;

        SubscribeOnObserver(SingleResultObserver<? super T> actual, Scheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first upstream disposable, and the downstream is handed
            // this wrapper rather than the upstream.
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            // The value is stored before scheduling so that run can read it. replace swaps out the
            // upstream disposable without disposing it, so a later dispose cancels the scheduled
            // task.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            // A non-null error decides the outcome; otherwise the stored value, possibly null,
            // goes to onSuccess.
            Throwable ex = this.error;
            if (ex != null) {
                this.downstream.onError(ex);
            } else {
                this.downstream.onSuccess(this.value);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(this.get());
        }
    }
}
