package unnamed;

/**
 * A task that TaskCallback reports on: the one a dispatcher starts, finishes or fails.
 */
public interface ConnectionTarget {
}
