package unnamed;

import android.webkit.ValueCallback;

/**
 * Hands the flushed queue that a JS callback returns to WebViewCatalystInstance.onEvaluationResult, with the
 * owner and the wrapped callback.
 */
final class InvokeCallbackResultCallback implements ValueCallback<String> {
    private final WebViewCatalystInstance owner;
    private final ValueCallback<String> callback;

    private InvokeCallbackResultCallback(WebViewCatalystInstance owner, ValueCallback<String> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static ValueCallback<String> create(WebViewCatalystInstance owner, ValueCallback<String> callback) {
        return new InvokeCallbackResultCallback(owner, callback);
    }

    @Override
    public void onReceiveValue(String value) {
        WebViewCatalystInstance.onEvaluationResult(owner, callback, value);
    }
}
