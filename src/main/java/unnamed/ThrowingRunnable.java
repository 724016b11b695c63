package unnamed;

/**
 * A piece of work that may throw, run when a stream ends (as RxJava's Action, which it is).
 */
public interface ThrowingRunnable extends io.reactivex.functions.Action {
}
