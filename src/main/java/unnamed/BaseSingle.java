package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * A source that hands its observer exactly one value or one error. Subclasses do the work in
 * subscribeActual; subscribe checks the observer and routes anything subscribeActual throws to
 * the global error handler, as its contract forbids throwing.
 */
public abstract class BaseSingle<T> implements SubscribableSource<T> {

    @Override
    public final void subscribe(@NonNull SingleResultObserver<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            RxJavaPlugins.onError(e);
            throw npe;
        }
    }

    protected abstract void subscribeActual(@NonNull SingleResultObserver<? super T> observer);
}
