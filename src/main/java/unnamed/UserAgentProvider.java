package unnamed;

/**
 * The User-Agent that the container's own network requests carry: the platform's web view agent
 * with the Recce version appended (see ReccePlatform.getUserAgent); null while no platform
 * context is set.
 */
public final class UserAgentProvider {

    private UserAgentProvider() {
    }

    public static String getUserAgent() {
        return ReccePlatform.getUserAgent();
    }
}
