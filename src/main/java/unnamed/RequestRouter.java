/*
 * Maps request-type strings to handlers that turn a BaseRequest into a fetch task. Two handlers
 * are registered when the class loads, and more can be added or replaced through registerHandler.
 */
package unnamed;

import com.sankuai.merchant.platform.net.request.BaseRequest;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求路由
 */
public class RequestRouter {

    public static final ConcurrentHashMap<String, RequestHandler2> handlers = new ConcurrentHashMap<>();

    static {
        //注册默认请求处理器
        registerHandler("merchant", new MerchantRequestFactory());
        registerHandler("download", new DownloadTaskFactory());
    }

    /**
     * 获取请求处理器执行请求
     *
     * @param request 网络请求
     * @return AbstractFetchTask 请求任务
     */
    public static AbstractFetchTask handleRequest(BaseRequest request) {
        try {
            // An unregistered type makes get return null, and the resulting NullPointerException
            // is caught, so the method returns null. Exceptions from createTask also end in null.
            return handlers.get(request.getRequestType()).createTask(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加请求处理器
     *
     * @param requestType    请求类型
     * @param requestHandler 处理器
     */
    public static void registerHandler(String requestType, RequestHandler2 requestHandler) {
        // Registering an existing type replaces its previous handler.
        handlers.put(requestType, requestHandler);
    }
}
