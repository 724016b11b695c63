/*
 * Callbacks through which InnerQueuedObserver instances report values, errors and completion to a
 * parent, plus overall completion.
 */
package unnamed;

import io.reactivex.internal.observers.InnerQueuedObserver;

public interface InnerQueueListener<T> {

    void onComplete();

    void onInnerError(InnerQueuedObserver<T> inner, Throwable e);

    void onInnerComplete(InnerQueuedObserver<T> inner);

    void onInnerNext(InnerQueuedObserver<T> inner, T value);

}
