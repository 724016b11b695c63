package unnamed;

/**
 * Gives the latest motion reading that decides whether a capture may start.
 */
public interface MotionSource {
    float getMotionValue();
}
