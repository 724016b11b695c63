package unnamed;

/**
 * Identifiers for the current user and device; implementations supply the values.
 */
public interface DeviceIdentity {

    /**
     * Get user id.
     */
    String getUserId();

    /**
     * Get device UUID.
     */
    String getUUID();

    String getToken();

    String getUnionId();
}
