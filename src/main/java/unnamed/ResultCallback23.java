/*
 * Callback that reports only whether an operation failed or succeeded, with no data.
 */
package unnamed;

public interface ResultCallback23 {
    /**
     * 失败时的回调
     *
     */
    void onFail();

    /**
     * 成功时的回调
     *
     */
    void onSuccess();
}
