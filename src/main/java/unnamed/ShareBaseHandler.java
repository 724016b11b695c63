package unnamed;

/**
 * Base of the share channels that ShareServiceFactory hands out: each channel shares a bean of
 * the given type and reports to the listener.
 */
public abstract class ShareBaseHandler implements ShareExecutor {
}
