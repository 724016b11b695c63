package unnamed;

import org.reactivestreams.Subscriber;

/**
 * The subscriber of a backpressured stream: onSubscribe, then onNext for each item, then onError
 * or onComplete. The same type as the Reactive Streams Subscriber, under the name its callers use.
 */
public interface StreamObserver<T> extends Subscriber<T> {
}
