package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * Base of the single-result sources: subscribe checks the observer and hands it to the subclass's
 * subscribeActual.
 */
public abstract class AbstractSingle<T> implements Subscribable<T> {
    @Override
    public final void subscribe(DownstreamObserver<? super T> observer) {
        ObjectHelper.requireNonNull(observer, "observer is null");
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(DownstreamObserver<? super T> observer);
}
