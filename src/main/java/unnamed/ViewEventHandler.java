package unnamed;

/**
 * Handles the events of the views a view setting covers (DefaultViewSettings has none).
 */
public interface ViewEventHandler {
}
