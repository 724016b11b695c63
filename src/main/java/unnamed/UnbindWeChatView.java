package unnamed;

/**
 * Screen side of the WeChat unbind: loading state plus the outcome.
 */
public interface UnbindWeChatView extends LoadingView3 {

    void onUnbindSuccess();

    void onUnbindError(Throwable error);
}
