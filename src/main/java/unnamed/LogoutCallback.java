package unnamed;

/**
 * Result of a passport logout: onComplete once the account is signed out, onMessage with the
 * reason when it is not.
 */
public interface LogoutCallback extends ActionListener4 {

    default void onSuccess() {
        onComplete();
    }

    default void onFailure(String message) {
        onMessage(message);
    }
}
