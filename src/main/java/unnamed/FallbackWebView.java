package unnamed;

import android.webkit.ValueCallback;

import com.meituan.msc.modules.page.render.webview.IWebView;

/**
 * Plain stand-in for the WebView of a runtime whose WebView could not be made: it runs no script, and each
 * evaluation answers null at once, so that no caller waits for it.
 */
public class FallbackWebView implements IWebView {
    @Override
    public void addJavascriptInterface(Object object, String name) {
    }

    @Override
    public void evaluateJavascript(AbstractSessionInfo script, ValueCallback<String> resultCallback) {
        if (resultCallback != null) {
            resultCallback.onReceiveValue(null);
        }
    }

    @Override
    public void onDestroy() {
    }
}
