package unnamed;

import android.support.annotation.NonNull;

/**
 * Presenter that unbinds the WeChat account from the signed-in account.
 */
public interface IUnbindWeChatPresenter extends LifecycleCallback4 {

    void unbind(@NonNull String accessToken);

    void unbindWeChat(@NonNull String accessToken, int bgSource);
}
