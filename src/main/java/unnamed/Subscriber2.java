/*
 * Declares state checks, Observer subscription with a value, fusion requests and error access.
 */
package unnamed;

import io.reactivex.Observer;

public interface Subscriber2<T, U> {

    boolean isCancelled();

    boolean isDone();

    void subscribeActual(Observer<? super U> operator, T t);

    int requestFusion(int mode);

    Throwable error();
}
