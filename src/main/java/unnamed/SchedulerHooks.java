/*
 * Lets optional global hooks intercept how RxJava schedulers are created and wrapped.
 * createScheduler either calls the given Callable itself or passes it to onCallableSchedulerHook.
 * decorateScheduler returns its input unchanged unless onSchedulerHook is set, and then returns
 * the hook's result. Failures are rethrown through Exceptions.propagate, which rethrows unchecked
 * throwables as they are and wraps checked ones in a RuntimeException. A null scheduler from
 * either creation path ends in NullPointerException.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class SchedulerHooks {
    private static volatile ThrowingFunction<Callable<Scheduler>, Scheduler> onCallableSchedulerHook;
    private static volatile ThrowingFunction<Scheduler, Scheduler> onSchedulerHook;

    static Scheduler applyCallableHook(ThrowingFunction<Callable<Scheduler>, Scheduler> hook, Callable<Scheduler> callable) {
        Scheduler scheduler = applyFunction(hook, callable);
        Objects.requireNonNull(scheduler, "Scheduler Callable returned null");
        return scheduler;
    }

    static <T, R> R applyFunction(ThrowingFunction<T, R> function, T t) {
        try {
            return function.apply(t);
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    static Scheduler callSafely(Callable<Scheduler> callable) {
        try {
            Scheduler scheduler = callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            // Thrown inside the try, this exception passes through Exceptions.propagate unchanged,
            // because it is already unchecked.
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    public static Scheduler createScheduler(Callable<Scheduler> callable) {
        Objects.requireNonNull(callable, "scheduler == null");
        // The volatile field is read once into a local, so the null check and the call use the
        // same hook even if another thread changes the field in between.
        ThrowingFunction<Callable<Scheduler>, Scheduler> hook = onCallableSchedulerHook;
        if (hook == null) {
            return callSafely(callable);
        }
        return applyCallableHook(hook, callable);
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        ThrowingFunction<Scheduler, Scheduler> hook = onSchedulerHook;
        if (hook == null) {
            return scheduler;
        }
        return applyFunction(hook, scheduler);
    }

    private SchedulerHooks() {
        // Throws even if reached by reflection, keeping the class a holder of static methods only.
        throw new AssertionError("No instances.");
    }
}
