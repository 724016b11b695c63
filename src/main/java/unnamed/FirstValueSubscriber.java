package unnamed;

/**
 * Keeps the first emitted value (or an error if none came yet), then counts down.
 */
public final class FirstValueSubscriber<T> extends AbstractValueSubscriber<T> {

    @Override
    public void onError(Throwable error) {
        // An error that arrives after a value is ignored, but countDown still runs.
        if (value == null) {
            this.error = error;
        }
        countDown();
    }

    @Override
    public void onNext(T value) {
        // we got this value, no need to keep subscription any more
        if (this.value == null) {
            this.value = value;
            subscription.dispose();
            countDown();
        }
    }
}
