/*
 * Thin entry point over HonorPushManager.instance. init builds InitOptions from the application
 * context and the debug flag and passes an InitTask to TaskExecutor, so it may return before setup
 * finishes; isInitialized asks the manager whether push is available, and fetchData queues a
 * FetchTask that reports through the given callback.
 */
package unnamed;

import android.content.Context;

public class PushClient {
    public static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(){
        return INSTANCE;
    }

    /**
     * 进行SDK初始化
     *
     * @param context 当前的上下文
     */
    public void init(Context context, boolean isDebug) {
        HonorPushManager manager = HonorPushManager.instance;
        InitOptions options = new InitOptions();
        // The application context is stored rather than the caller's, so the options do not keep
        // the caller's context alive.
        options.context = context.getApplicationContext();
        InitOptions.setDebug(options, isDebug);
        // 初始化任务交给执行器处理
        TaskExecutor.execute(new InitTask(manager, options));
    }

    public boolean isInitialized(Context context) {
       return HonorPushManager.instance.isPushAvailable(context);
    }

    public void fetchData(ResultCallback47<String> callback) {
        HonorPushManager manager = HonorPushManager.instance;
        manager.enqueue(new FetchTask(manager, callback, false), callback);
    }
}
