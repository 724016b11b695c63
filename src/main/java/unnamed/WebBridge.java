package unnamed;

import android.support.annotation.UiThread;

import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.mtwebkit.MTValueCallback;

/**
 * WebView与外部模块进行通信
 */
public interface WebBridge {

    /**
     * 获取当前加载地址
     */
    @UiThread
    String getCurrentUrl();

    /**
     * 执行js代码
     * @param jsMethod 执行方法
     * @param callback 结果回调
     */
    void evaluateJavascript(String jsMethod, MTValueCallback callback);

    KnbModule getModule(KnbModuleType knbModuleType);

    /**
     * Unlike getCurrentUrl, this interface puts no UI-thread requirement on this method.
     */
    void destroy();

    void loadUrl(String url);

    void reload();

    boolean canGoBack();

    /** The title the page reported, or null before it has one. */
    String getTitle();

    void requestFocus();

}
