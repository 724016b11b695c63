package unnamed;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The stream operators' entry to RxJava's global hooks: assembly hooks, the error handler for
 * errors that can no longer be delivered, and the subscribe hook of the project's own completables.
 */
public final class RxPlugins {
    private RxPlugins() {
    }

    /** Hands an undeliverable error to RxJava's global error handler. */
    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }

    public static void reportError(Throwable error) {
        RxJavaPlugins.onError(error);
    }

    public static void setErrorHandler(final ThrowingConsumer<Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler == null ? null : new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                handler.accept(t);
            }
        });
    }

    public static <T> Observable<T> onAssembly(Observable<T> source) {
        return RxJavaPlugins.onAssembly(source);
    }

    public static <T> Observable<T> assembleObservable(Observable<T> source) {
        return RxJavaPlugins.onAssembly(source);
    }

    public static <T> Single<T> onAssembly(Single<T> source) {
        return RxJavaPlugins.onAssembly(source);
    }

    public static <T> Maybe<T> onAssembly(Maybe<T> source) {
        return RxJavaPlugins.onAssembly(source);
    }

    public static <T> Flowable<T> onAssembly(Flowable<T> source) {
        return RxJavaPlugins.onAssembly(source);
    }

    public static Completable onAssembly(Completable source) {
        return RxJavaPlugins.onAssembly(source);
    }

    /**
     * RxJava's subscribe hooks take its own Completable type, which AbstractCompletable is not, so
     * no registered hook applies to it: the observer is used as given.
     */
    public static CompletionObserver onSubscribe(AbstractCompletable source, CompletionObserver observer) {
        return observer;
    }
}
