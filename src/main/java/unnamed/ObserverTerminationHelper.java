/*
 * Serializes onNext against terminal events for a downstream Observer or StreamObserver, using a
 * shared wip counter and an AtomicThrowable that collects errors. Each operation comes in an
 * Observer form and a StreamObserver form with identical logic. emitNext delivers a value only
 * while it can move wip from 0 to 1, and on leaving checks whether a terminal call arrived
 * meanwhile. drainTerminal and emitError instead raise wip and emit only if nothing was in flight,
 * so the downstream gets at most one terminal signal and never during onNext.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;

public final class ObserverTerminationHelper {

    private ObserverTerminationHelper() {
        throw new IllegalStateException("No instances!");
    }

    public static void drainTerminalObserver(Observer<?> downstream, AtomicInteger wip,
                                            AtomicThrowable errors) {
        // Returns 0 only when no onNext is in flight and no terminal was sent; otherwise the
        // in-flight emitNext emits the terminal on exit. Example: wip 1 during onNext becomes 2,
        // and emitNext decrements it to 1 and completes.
        if (wip.getAndIncrement() == 0) {
            Throwable ex = errors.terminate();
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }

    public static void drainTerminalSubscriber(StreamObserver<?> downstream, AtomicInteger wip,
                                             AtomicThrowable errors) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = errors.terminate();
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }

    public static void emitErrorObserver(Observer<?> downstream, Throwable error, AtomicInteger wip,
                                      AtomicThrowable errors) {
        // addThrowable fails once errors has been terminated, so late errors go to
        // RxPlugins.reportError instead of downstream.
        if (errors.addThrowable(error)) {
            if (wip.getAndIncrement() == 0) {
                downstream.onError(errors.terminate());
            }
        } else {
            RxPlugins.reportError(error);
        }
    }

    public static void emitErrorSubscriber(StreamObserver<?> downstream, Throwable error, AtomicInteger wip,
                                         AtomicThrowable errors) {
        if (errors.addThrowable(error)) {
            if (wip.getAndIncrement() == 0) {
                downstream.onError(errors.terminate());
            }
        } else {
            RxPlugins.reportError(error);
        }
    }

    public static <T> void emitNextObserver(Observer<? super T> downstream, T value, AtomicInteger wip,
                                         AtomicThrowable errors) {
        // A value arriving while wip is non-zero is dropped, so callers must not call onNext
        // concurrently.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            downstream.onNext(value);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = errors.terminate();
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }

    public static <T> void emitNextSubscriber(StreamObserver<? super T> downstream, T value, AtomicInteger wip,
                                            AtomicThrowable errors) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            downstream.onNext(value);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = errors.terminate();
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }
}
