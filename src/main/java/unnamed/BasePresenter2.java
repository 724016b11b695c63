package unnamed;

import android.support.annotation.NonNull;

/**
 * Presenter that loads the account's third-party bindings (WeChat, Apple, national digital
 * identity) for the signed-in token.
 */
public interface BasePresenter2 extends LifecycleCallback4 {

    void bindThirdInfo(@NonNull String accessToken);

    void bindThirdInfoWithSource(@NonNull String accessToken, int source);
}
