package unnamed;

import com.dianping.nvnetwork.Request;

/**
 * 网络请求factory，构建网络请求
 *
 * @deprecated
 */
@Deprecated
public class NetworkRequestFactory {

    public NetworkRequestFactory() {
    }

    private static final class SingletonHolder {

        // 单例模式
        public static final NetworkRequestFactory INSTANCE = new NetworkRequestFactory();

        public SingletonHolder() {
        }

        /**
         * 获取单例对象
         */
        public static NetworkRequestFactory getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The holder class is initialized only on the first call, so INSTANCE is built lazily and
     * once, under the JVM class-initialization lock.
     */
    public static NetworkRequestFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public Request buildRequest(Request request, DataRequest.RequestProcessor requestProcessor) {
        // Hands the request to the processor when there is one; without one it stays as it is.
        return requestProcessor == null || request == null ? request : requestProcessor.processRequest(request);
    }
}
