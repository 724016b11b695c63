package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Optional global hooks around scheduler creation and decoration. Each method reads a volatile
 * hook once into a local, so a hook swapped concurrently cannot change between the null check and
 * the call.
 */
public final class SchedulerHooks {
    private static volatile ThrowingFunction<Callable<RxScheduler>, RxScheduler> onCallableSchedulerHook;
    private static volatile ThrowingFunction<RxScheduler, RxScheduler> onSchedulerHook;

    /**
     * The hook decides whether the callable is ever called. A null result is rejected with the
     * same message as callSafely.
     */
    static RxScheduler applyCallableHook(ThrowingFunction<Callable<RxScheduler>, RxScheduler> hook, Callable<RxScheduler> callable) {
        RxScheduler rxScheduler = (RxScheduler) applyFunction(hook, callable);
        Objects.requireNonNull(rxScheduler, "Scheduler Callable returned null");
        return rxScheduler;
    }

    static <T, R> R applyFunction(ThrowingFunction<T, R> function, T t) {
        try {
            return function.apply(t);
        } catch (Throwable th) {
            throw ExceptionUtils.propagate(th);
        }
    }

    /**
     * A null result becomes a NullPointerException, which the catch below passes to
     * ExceptionUtils.propagate like any other failure.
     */
    static RxScheduler callSafely(Callable<RxScheduler> callable) {
        try {
            RxScheduler rxScheduler = (RxScheduler) callable.call();
            if (rxScheduler != null) {
                return rxScheduler;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable th) {
            throw ExceptionUtils.propagate(th);
        }
    }

    public static RxScheduler createScheduler(Callable<RxScheduler> callable) {
        Objects.requireNonNull(callable, "scheduler == null");
        ThrowingFunction<Callable<RxScheduler>, RxScheduler> hook = onCallableSchedulerHook;
        if (hook == null) {
            return callSafely(callable);
        }
        return applyCallableHook(hook, callable);
    }

    /**
     * With no hook the same instance comes back. The hook's result is not null-checked here.
     */
    public static RxScheduler decorateScheduler(RxScheduler rxScheduler) {
        Objects.requireNonNull(rxScheduler, "scheduler == null");
        ThrowingFunction<RxScheduler, RxScheduler> hook = onSchedulerHook;
        if (hook == null) {
            return rxScheduler;
        }
        return (RxScheduler) applyFunction(hook, rxScheduler);
    }

    private SchedulerHooks() {
        throw new AssertionError("No instances.");
    }
}
