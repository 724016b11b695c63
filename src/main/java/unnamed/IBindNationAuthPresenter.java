package unnamed;

import android.support.annotation.NonNull;

/**
 * Presenter that binds the national digital identity to the signed-in account: it asks for an
 * authorization code, has it verified, then sends the bind.
 */
public interface IBindNationAuthPresenter extends LifecycleCallback4 {

    void authorize(@NonNull String accessToken, int bgSource);
}
