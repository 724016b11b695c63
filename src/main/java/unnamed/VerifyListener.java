/*
 * Loading view callback that reports whether a verification succeeded, or failed with a cause.
 */
package unnamed;

public interface VerifyListener extends LoadingView3 {

    // 验证成功
    public void onVerifySuccess();

    // 验证失败
    public void onVerifyFailed(Throwable throwable);
}
