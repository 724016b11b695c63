package unnamed;

import io.reactivex.MaybeObserver;

/**
 * The observer of a single-result source: at most one onSuccess, or onError, or onComplete when
 * there is no value. The same type as RxJava's MaybeObserver, under the name its callers use.
 */
public interface DownstreamObserver<T> extends MaybeObserver<T> {
}
