package unnamed;

/**
 * Screen side of the national digital identity unbind: loading state plus the outcome.
 */
public interface IUnBindNationView extends LoadingView3 {

    void onNationUnbindSuccess();

    void onNationUnbindFail(Throwable error);
}
