/*
 * Contract for a script engine hosted in an Android screen: lifecycle hooks, setup and teardown,
 * calls from script into native code with results returned through ResultCallback2, synchronous
 * and asynchronous invocations, requests answered through RequestCallback with a Handler, event
 * dispatch and page opening.
 */
package unnamed;

import android.app.Activity;
import unnamed.JSEngine.RequestCallback;
import unnamed.JSEngine.ResultCallback2;
import android.os.Handler;
import android.support.annotation.UiThread;

import java.util.List;
import java.util.Map;

public interface JSEngine {

    //如果jsengine所在的容器有生命周期，请根据生命周期重写下面的4个方法
    void onCreate();

    void onDestroy();

    /**
     * 初始化js引擎，如果js引擎的js未加载完毕，js引擎本身应该有一定的缓存请求机制
     */
    void initialize();

    //释放js引擎资源
    void release();

    // jsbridge 方法调用
    void callNative(String jsModName, List<Object> args, ResultCallback2 resultCallback);

    //js invokeSync方法调用
    Object invokeSync(String methodname, List<Object> args);

    void invokeAsync(String methodname, List<Object> args);

    //js请求
    void request(Map<String, Object> params, RequestCallback requestEvent, Handler handler);

    //js事件分发
    void dispatchEvent(String eventName, Map<String, Object> data);

    //js预加载配置
    void reset();

    //处理伪协议
    void openPage(PageUrl raptorUrl, Activity activity, ReportEvent reportEvent);

    boolean isReady();

    //发送jsb到A面
    void sendEvent(String eventName, Map<String, Object> data);

    /**
     * Results are annotated for delivery on the UI thread.
     */
    interface ResultCallback2 {
        @UiThread
        void onResult(Object data);
    }

    /**
     * onSuccess hands back the original request parameters alongside the response data and a
     * report event.
     */
    interface RequestCallback {
        void onSuccess(Map<String, Object> paramMap, Map<String, Object> data, ReportEvent reportEvent);

        void onError(Exception e);
    }

}
