package unnamed;

/**
 * Marks a listener of a page's actions. ActionDispatcher keeps every registered listener and, for
 * a listener interface extending this one, hands out a proxy that calls the method on each
 * registered listener implementing that interface.
 */
public interface ActionListener {
}
