// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package unnamed;

/** The metrics the engine reports for one request. */
public abstract class RequestMetrics {
}
