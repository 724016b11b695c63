package unnamed;

/**
 * Interface that indicates an object has a readiness state.
 */
public interface ReadyCheck {
    boolean isReady();
}
