/*
 * Runs the subscribe path for completion sources: it checks the observer, lets the RxPlugins hook
 * swap it, then passes the result to the subclass's subscribeActual. A NullPointerException from
 * these steps is rethrown unchanged. Any other throwable that is not fatal goes to
 * RxPlugins.onError and is then rethrown as the cause of a new NullPointerException, so callers
 * only ever see that one unchecked type.
 */
package unnamed;

import io.reactivex.annotations.SchedulerSupport;
import io.reactivex.internal.functions.ObjectHelper;

public abstract class AbstractCompletable implements CompletableSource {
    /**
     * Sets ex as the cause so the real failure and its stack trace stay reachable from the thrown
     * exception.
     */
    private static NullPointerException nullPointerFrom(Throwable ex) {
        NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
        npe.initCause(ex);
        return npe;
    }

    @Override
    @SchedulerSupport("none")
    public final void subscribe(CompletionObserver s) {
        ObjectHelper.requireNonNull(s, "s is null");
        try {
            CompletionObserver observer = RxPlugins.onSubscribe(this, s);
            ObjectHelper.requireNonNull(observer, "The RxJavaPlugins.onSubscribe hook returned a null CompletableObserver. Please check the handler provided to RxJavaPlugins.setOnCompletableSubscribe for invalid null returns. Further reading: https://github.com/ReactiveX/RxJava/wiki/Plugins");
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable ex) {
            ExceptionUtils3.throwIfFatal(ex);
            RxPlugins.onError(ex);
            throw nullPointerFrom(ex);
        }
    }

    protected abstract void subscribeActual(CompletionObserver completionObserver);
}
