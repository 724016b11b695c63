package unnamed;

/**
 * Single-method interface, so it can be given as a lambda.
 */
public interface FailureCallback2 {
    /**
     * 任务的执行失败回调。当任务完成状态是出错时，会调用onFailure()方法。
     *
     * @param exception 异常
     */
    void onFailure(Exception exception);
}
