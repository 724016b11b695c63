package unnamed;

/**
 * A process-wide service that ServiceRegistry2 keeps under a name (the user service, location,
 * finger print).
 */
public interface Lifecycle4 {
}
