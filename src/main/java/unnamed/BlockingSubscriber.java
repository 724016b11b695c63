/*
 * onNext keeps the latest value; onError clears it, stores the error, then counts down.
 */
package unnamed;

public final class BlockingSubscriber<T> extends AbstractValueSubscriber<T> {

    @Override
    public void onNext(T t) {
        this.value = t;
    }

    @Override
    public void onError(Throwable error) {
        this.value = null;
        this.error = error;
        countDown();
    }
}
