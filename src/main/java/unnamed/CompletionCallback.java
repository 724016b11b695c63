package unnamed;

/**
 * Represents a callback that will be called once when the result of the task is available, or when the
 * task is cancelled.
 */
public interface CompletionCallback<TResult> {
    /**
     * 任务完成回调。
     *
     * @param task 任务
     */
    public void onComplete(Task3<TResult> task);

    /**
     * 任务被取消。
     */
    public void cancel();
}
