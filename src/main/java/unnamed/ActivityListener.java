package unnamed;

/**
 * A listener that ActivityCallbackManager keeps in its list of activity listeners.
 */
public interface ActivityListener {
}
