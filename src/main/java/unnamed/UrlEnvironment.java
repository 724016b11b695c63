package unnamed;

/**
 * The account name of the older sign-in screen as it goes to the login request: the name as typed,
 * without the spaces around it.
 */
public final class UrlEnvironment {

    private UrlEnvironment() {
    }

    public static String resolveEnvironment(String username) {
        return username == null ? null : username.trim();
    }
}
