/*
 * Runs a periodic task on the given scheduler that emits a rising Long counter, starting at start,
 * to one observer, and completes once the emitted value equals end. IntervalObserver is both the
 * observer's Disposable and the scheduled Runnable, and it keeps the schedule's Disposable in its
 * own atomic reference, so disposing it cancels the timer.
 */
package unnamed;

import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits the values from {@code start} to {@code end} periodically, then completes.
 */
public final class IntervalObservable extends io.reactivex.Observable<Long> {
    final Scheduler scheduler;
    final long initialDelay;
    final long period;
    final TimeUnit unit;
    final long start, end;

    public IntervalObservable(long start, long end, long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
        this.start = start;
        this.end = end;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        // The observer gets its Disposable before anything is scheduled, so it can cancel before
        // the first tick; run checks isDisposed on every tick.
        IntervalObserver is = new IntervalObserver(observer, start, end);
        observer.onSubscribe(is);
        Scheduler sch = scheduler;
        // On the trampoline scheduler the periodic task goes through a worker, which is kept as
        // the resource so disposing stops the loop; other schedulers schedule directly.
        if (sch instanceof io.reactivex.internal.schedulers.TrampolineScheduler) {
            Scheduler.Worker w = sch.createWorker();
            is.setResource(w);
            w.schedulePeriodically(is, initialDelay, period, unit);
        } else {
            Disposable d = sch.schedulePeriodicallyDirect(is, initialDelay, period, unit);
            is.setResource(d);
        }
    }

    static final class IntervalObserver
            extends AtomicReference<Disposable>
            implements Disposable, Runnable {

        private static final long serialVersionUID = 1891866368734007884L;

        final Observer<? super Long> actual;
        long count;
        final long endValue;

        IntervalObserver(Observer<? super Long> actual, long start, long endValue) {
            this.actual = actual;
            this.count = start;
            this.endValue = endValue;
        }

        @Override
        public void run() {
            if (!isDisposed()) {
                long value = count;
                actual.onNext(value);

                // With start 3 and end 5 the observer sees 3, 4, 5 and then completion.
                if (value == endValue) {
                    // The schedule is cancelled before onComplete so no later tick can emit after
                    // completion.
                    DisposableHelper.dispose(this);
                    actual.onComplete();
                    return;
                }

                count = value + 1;
            }
        }

        public void setResource(Disposable d) {
            // setOnce stores the schedule's Disposable once; if the observer has already disposed,
            // the incoming Disposable is disposed instead.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }
    }
}
