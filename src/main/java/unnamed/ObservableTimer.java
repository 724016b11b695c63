/*
 * A single-value source that, once subscribed, waits delay in unit on the given scheduler and then
 * emits 0L to the observer. subscribeActual hands the observer a TimerObserver before scheduling,
 * so the observer can dispose before the timer starts. The scheduler's task is then stored in that
 * same object, which is itself the AtomicReference holding it.
 */
package unnamed;

import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableTimer extends BaseSingle<Long> {
    final long delay;
    final TimeUnit unit;
    final Scheduler scheduler;

    public ObservableTimer(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleResultObserver<? super Long> observer) {
        TimerObserver ios = new TimerObserver(observer);
        observer.onSubscribe(ios);

        Disposable d = scheduler.scheduleDirect(ios, delay, unit);
        ios.setResource(d);
    }

    static final class TimerObserver
            extends AtomicReference<Disposable>
            implements Disposable, Runnable {

        private static final long serialVersionUID = 8465401857522493082L;

        final SingleResultObserver<? super Long> downstream;

        TimerObserver(SingleResultObserver<? super Long> downstream) {
            this.downstream = downstream;
        }

        /**
         * replace stores the scheduled task without disposing any previous one. If dispose already
         * ran, DisposableHelper disposes the new task at once, which cancels the timer.
         */
        void setResource(Disposable d) {
            DisposableHelper.replace(this, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void run() {
            // Always emits 0L; the value marks only that the delay has ended.
            downstream.onSuccess(0L);
        }
    }


}
