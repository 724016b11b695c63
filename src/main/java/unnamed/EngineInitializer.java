package unnamed;

import android.content.Context;

/**
 * 引擎初始化管理接口
 */
public interface EngineInitializer {

    /**
     * 请求初始化结果的监听
     *
     * @param listener 监听器
     */
    boolean registerListener(InitListener listener);

    /**
     * 请求初始化
     * @param context 上下文
     * @param params 附加参数
     */
    void init(Context context, PairHolder params);

    /**
     * 判断引擎是否可用
     */
    boolean isEngineReady();

    /**
     * Receives the outcome of init. Each registration gets either a failure or a success callback.
     */
    interface InitListener {

        /**
         * 引擎初始化失败
         */
        void onInitialFailed();

        /**
         * 引擎初始化成功
         */
        void onInitialSucceed();

    }
}
