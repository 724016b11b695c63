package unnamed;

/**
 * The host's signed-in user, as MSC asks about it.
 */
public interface UserCenter2 {
    String getToken();

    boolean isLogin();
}
