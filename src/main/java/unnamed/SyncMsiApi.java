package unnamed;

/**
 * A bridge API that answers at once: its result is returned to the page by the caller.
 */
public interface SyncMsiApi {
    /**
     * Implementations may throw any Exception, which the caller must handle.
     */
    Object syncInvoke(MsiContext msiContext, Object param) throws Exception;
}
