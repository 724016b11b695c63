package unnamed;

/**
 * Told when a logout started by LogoutUtils.logoutWithListener has gone through.
 */
public interface LogoutListener {
    void onSuccess();
}
