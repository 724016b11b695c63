package unnamed;

/**
 * The metrics module's privacy settings: whether request bodies may be captured for traffic
 * records (enabled) and whether the app runs in privacy mode, where personal network facts such as
 * the Wi-Fi name are left out of logs. Capture stays off and privacy mode on until the app says
 * otherwise.
 */
public class PrivacyConfig {
    private static final PrivacyConfig INSTANCE = new PrivacyConfig();

    public volatile boolean enabled;
    public volatile boolean privacyMode = true;

    public static PrivacyConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPrivacyMode() {
        return privacyMode;
    }
}
