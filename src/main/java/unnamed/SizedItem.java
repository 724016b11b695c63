package unnamed;

/**
 * An item that knows its own size, in the unit the buffer holding it counts in.
 */
public interface SizedItem {
    int size();
}
