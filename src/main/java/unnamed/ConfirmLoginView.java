package unnamed;

/**
 * The screen where the user confirms (or refuses) a scanned login: it closes once the answer is
 * sent, or hears the error.
 */
public interface ConfirmLoginView {
    void showLoading();

    void hideLoading();

    void onClose();

    void onLoginError(Throwable throwable);
}
