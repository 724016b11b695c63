package unnamed;

/**
 * Result of a password-less (token) login: onSuccess once the account is stored, onFailure with
 * the error of the request otherwise.
 */
public interface NoSecretCallback {
    void onSuccess();

    void onFailure(Throwable throwable);
}
