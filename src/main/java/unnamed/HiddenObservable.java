package unnamed;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.SchedulerSupport;

public abstract class HiddenObservable<T> extends io.reactivex.Observable<T> {

    public abstract void subscribeActual(@NonNull ThrowingConsumer<? super DisposableHandle> observer);

    @CheckReturnValue
    @NonNull
    @SchedulerSupport(SchedulerSupport.NONE)
    public io.reactivex.Observable<T> hide() {
        // Wraps this so callers see a plain io.reactivex.Observable. The wrapper is passed through
        // RxPlugins.onAssembly.
        return RxPlugins.onAssembly(new HiddenObservableWrapper<>(this));
    }
}
