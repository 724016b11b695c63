/*
 * Wraps a callback and its result in a Runnable so the pair can be handed off and later passed to
 * TaskRunner.dispatch when run. The static create method is the only way to build one, since the
 * constructor is private.
 */
package unnamed;

final class BoundTaskRunnable implements Runnable {
    // 任务回调对象
    private final ResultCallback21 callback;
    // 与回调一起分发的结果对象
    private final RecceEventResult result;

    // 私有构造器，初始化回调与结果对象
    private BoundTaskRunnable(ResultCallback21 callback, RecceEventResult result) {
        this.callback = callback;
        this.result = result;
    }

    /**
     * 创建一个BoundTaskRunnable实例，将回调绑定到结果上。
     * @param callback 结果回调
     * @param result 待处理的结果
     * @return 可执行的Runnable对象
     */
    public static Runnable create(ResultCallback21 callback, RecceEventResult result) {
        // 返回包含回调和结果的新Runnable实例
        return new BoundTaskRunnable(callback, result);
    }

    /**
     * 实现Runnable接口的run方法，执行绑定的任务分发逻辑。
     */
    @Override
    public void run() {
        // 调用TaskRunner的dispatch方法，处理回调与结果
        TaskRunner.dispatch(callback, result);
    }
}
