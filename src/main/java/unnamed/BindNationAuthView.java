package unnamed;

/**
 * Screen side of the national digital identity bind: loading state plus the outcome. Cancel is
 * reported when no authorization code was obtained (the code request failed or the verification
 * was not passed), so nothing was sent to bind.
 */
public interface BindNationAuthView extends LoadingView3 {

    void onNationBindSuccess();

    void onNationBindCancel();

    void onNationBindFail(Throwable error);
}
