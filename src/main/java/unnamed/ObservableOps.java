package unnamed;

/**
 * A runtime part whose state others may look at while it runs (its router's readiness and status).
 */
public interface ObservableOps {
}
