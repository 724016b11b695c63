package unnamed;

/**
 * A queue that does not support offer.
 *
 * @param <T> the value type
 */
public abstract class NoOfferQueue<T> implements ComboCallback<T> {

    /**
     * Final, so subclasses cannot re-enable it. Every call throws.
     */
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
