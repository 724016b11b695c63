/*
 * Names a StreamObserver of T as a result listener, adding no methods.
 */
package unnamed;

public interface ResultListener12<T> extends StreamObserver<T> {}
