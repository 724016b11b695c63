package unnamed;

/**
 * Common type of the listeners that watched work reports to (network state, upload tasks); each
 * sub-interface names its own callbacks.
 */
public interface BaseListener {
}
