package unnamed;

/**
 * The app id the map SDK's session and reports run under; it is empty until the SDK is set up.
 */
public class SessionManager {
    private static volatile String appId = "";

    public static void init(String appId) {
        SessionManager.appId = appId == null ? "" : appId;
    }

    public static String getInstance() {
        return appId;
    }
}
