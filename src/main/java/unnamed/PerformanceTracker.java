package unnamed;

/**
 * Render-time tracking of one Lottie composition; off until a caller turns it on.
 */
public class PerformanceTracker {
    private volatile boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
