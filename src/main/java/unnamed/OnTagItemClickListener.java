package unnamed;

/**
 * Hears a tap on a tag chip of the dish tag blocks, which report taps through
 * {@link ValueCallback4#accept}.
 */
public interface OnTagItemClickListener<T> extends ValueCallback4<T> {

    void onTagItemClick(T item);

    @Override
    default void accept(T value) {
        onTagItemClick(value);
    }
}
