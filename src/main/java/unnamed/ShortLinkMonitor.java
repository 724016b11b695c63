package unnamed;

/**
 * The short-link side of the quality monitor as the evaluator reports to it.
 */
public interface ShortLinkMonitor {
    void report(String token, int option);
}
