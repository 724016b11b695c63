/*
 * Receives the signals of an RxJava InnerQueuedSubscriber; every signal except onComplete names
 * the inner subscriber it came from.
 */
package unnamed;

import io.reactivex.internal.subscribers.InnerQueuedSubscriber;

public interface InnerQueuedSubscriberCallback<T> {

    void onSubscribe(InnerQueuedSubscriber<T> inner);

    void onNext(InnerQueuedSubscriber<T> inner, T value);

    void onError(InnerQueuedSubscriber<T> inner, Throwable e);

    void onComplete();
    
}
