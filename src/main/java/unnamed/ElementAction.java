package unnamed;

/**
 * An action applied to each element of an EventActionList.
 */
public interface ElementAction<T> {
    void accept(T element);
}
