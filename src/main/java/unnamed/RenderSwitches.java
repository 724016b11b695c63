package unnamed;

import java.util.Map;

/**
 * Switches of the native renderer read once per view queue, set from the render config handed to
 * {@link #update(Map)}; off until a config turns them on.
 */
public class RenderSwitches {
    /** Whether a batch of view operations that fails with a retryable error is run again in the next frame. */
    public static volatile boolean batchRetryEnabled;

    public static void update(Map<String, Object> config) {
        batchRetryEnabled = config != null && Boolean.TRUE.equals(config.get("batchRetryEnabled"));
    }
}
