package unnamed;

/**
 * How a client's event sources are made: whether their requests carry the risk-control headers.
 */
public interface EventSourceFactory {
    boolean enableRisk();
}
