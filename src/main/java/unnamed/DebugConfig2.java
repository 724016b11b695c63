package unnamed;

/**
 * Host app settings that the reporter reads at each call: debug flag and the app identity.
 */
public interface DebugConfig2 {
    boolean isDebug();

    String getUUID();

    String getUserId();

    String getAppName();
}
