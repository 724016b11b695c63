package unnamed;

/**
 * The debug handler that the debug build hands to Metrics (Metrics.g); it marks debug reporting
 * as wanted. Metrics keeps it and calls nothing on it.
 */
public class MetricsDebugHandler {
}
