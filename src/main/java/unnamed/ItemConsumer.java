package unnamed;

/**
 * The element action under the name the page blocks use when they call each listener of a type.
 */
public interface ItemConsumer<T> extends ElementAction<T> {
}
