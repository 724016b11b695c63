package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a resource until disposed. A null reference means disposed, so the value passed in must be
 * non-null or the object would start disposed.
 */
abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    private static final long serialVersionUID = 6537757548749041217L;

    /**
     * Constructor accepting the initial value.
     * @param value the non-null value
     */
    ReferenceDisposable(T value) {
        super(io.reactivex.internal.functions.b.e(value, "value is null"));
    }

    protected abstract void onDispose(@NonNull T value);

    @Override
    public final void dispose() {
        // A plain read skips the atomic swap when already disposed.
        if (get() != null) {
            // getAndSet makes sure onDispose runs at most once
            T value = getAndSet(null);
            if (value != null) {
                onDispose(value);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

}
