/*
 * Observable that emits 0, 1, 2 and so on, first after initialDelay and then every period in unit
 * on the given scheduler. subscribeActual wraps the observer in a TimerRunnable and hands it to
 * the observer as its Disposable before scheduling. It then stores the scheduled task inside the
 * runnable, so disposing the runnable also cancels the schedule.
 */
package unnamed;

import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerObservable extends io.reactivex.Observable<Long> {

    final Scheduler scheduler;
    final long initialDelay;
    final long period;
    final TimeUnit unit;


    public TimerObservable(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        TimerRunnable timerRunnable = new TimerRunnable(observer);
        observer.onSubscribe(timerRunnable);

        Scheduler sch = scheduler;
        // A trampoline runs the task on the subscribing thread, so the worker is stored before
        // scheduling, letting a dispose issued from inside onNext already find it. Other
        // schedulers use schedulePeriodicallyDirect.
        if (sch instanceof io.reactivex.internal.schedulers.TrampolineScheduler) {
            Scheduler.Worker worker = sch.createWorker();
            timerRunnable.setResource(worker);
            worker.schedulePeriodically(timerRunnable, initialDelay, period, unit);
        } else {
            timerRunnable.setResource(sch.schedulePeriodicallyDirect(timerRunnable, initialDelay, period, unit));
        }
    }

    static final class TimerRunnable extends AtomicReference<Disposable>
            implements Disposable, Runnable {

        private static final long serialVersionUID = 346773832286157679L;

        final Observer<? super Long> downstream;

        /**
         * Holds the next value to emit. It is incremented after each onNext, so the first tick
         * sends 0.
         */
        long count;

        TimerRunnable(Observer<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void run() {
            // Ticks that arrive after dispose are dropped instead of reaching the observer.
            if (get() != DisposableHelper.DISPOSED) {
                downstream.onNext(count++);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        public void setResource(Disposable disposable) {
            // setOnce stores the resource once, and if dispose has already run, the incoming
            // resource is disposed immediately.
            DisposableHelper.setOnce(this, disposable);
        }
    }

}
