package unnamed;

/**
 * Makes the shadow node of a view type: each get returns a new node.
 */
public interface Provider2 {
    Object get();
}
