package unnamed;

import android.support.annotation.NonNull;

/**
 * Presenter that unbinds the national digital identity from the signed-in account.
 */
public interface IUnBindNationPresenter extends LifecycleCallback4 {

    void unbindNationAuth(@NonNull String accessToken, int bgSource);
}
