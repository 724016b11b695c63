/*
 * Lets an observer of T, or of a supertype of T, subscribe to a source.
 */
package unnamed;

public interface Subscribable2<T> {

    void subscribe(StreamObserver<? super T> observer);
}
