package unnamed;

import android.webkit.ValueCallback;

/**
 * Hands the result of an evaluated script to WebViewCatalystInstance.logEvaluation, with the script and the
 * wrapped callback.
 */
final class EvaluateResultCallback implements ValueCallback<String> {
    private final WebViewCatalystInstance owner;
    private final AbstractSessionInfo script;
    private final ValueCallback<String> callback;

    private EvaluateResultCallback(WebViewCatalystInstance owner, AbstractSessionInfo script, ValueCallback<String> callback) {
        this.owner = owner;
        this.script = script;
        this.callback = callback;
    }

    public static ValueCallback<String> create(WebViewCatalystInstance owner, AbstractSessionInfo script, ValueCallback<String> callback) {
        return new EvaluateResultCallback(owner, script, callback);
    }

    @Override
    public void onReceiveValue(String value) {
        WebViewCatalystInstance.logEvaluation(owner, script, callback, value);
    }
}
