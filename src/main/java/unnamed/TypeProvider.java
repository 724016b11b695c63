package unnamed;

/**
 * Provides the target type information.
 */
public interface TypeProvider {
    /**
     * Raw Class; callers check or cast the type themselves.
     */
    Class getType();
}
