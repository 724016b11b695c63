/*
 * Base observer that keeps its upstream Disposable in an atomic reference so the subscription can
 * be disposed from outside. onSubscribe accepts only the first Disposable and then calls onStart;
 * subclasses supply the data and terminal callbacks.
 */
package unnamed;

import io.reactivex.Observer;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserverBase<T> implements Observer<T>, Disposable {

    final AtomicReference<Disposable> disposable = new AtomicReference<>();

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // EndConsumerHelper.setOnce disposes a second Disposable and reports it, so onStart runs
        // at most once.
        if (EndConsumerHelper.setOnce(disposable, d, getClass())) {
            onStart();
        }
    }

    /**
     * Called once the subscription has been set for the upstream.
     * <p>By default this is a no-op.
     */
    protected void onStart() {

    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(disposable);
    }

    @Override
    public final boolean isDisposed() {
        // The reference holds the DISPOSED sentinel once dispose has run.
        return disposable.get() == DisposableHelper.DISPOSED;
    }
}
