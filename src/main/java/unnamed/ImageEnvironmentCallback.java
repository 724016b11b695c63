package unnamed;

/**
 * A party that DPImageEnvironment keeps in its process-wide callback list (see
 * DPImageEnvironment.getCallbacks()).
 */
public interface ImageEnvironmentCallback {
}
