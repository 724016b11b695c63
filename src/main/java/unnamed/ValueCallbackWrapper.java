/*
 * Adapts a JsContainer to ValueCallback: each received value is cast to String and passed with the
 * container to JsContainer.onJsResult; a non-String value throws ClassCastException.
 */
package unnamed;

import android.webkit.ValueCallback;

final class ValueCallbackWrapper implements ValueCallback {
    private final JsContainer target;

    private ValueCallbackWrapper(JsContainer target) {
        this.target = target;
    }

    public static ValueCallback wrap(JsContainer target) {
        return new ValueCallbackWrapper(target);
    }

    @Override
    public void onReceiveValue(Object obj) {
        JsContainer.onJsResult(this.target, (String) obj);
    }
}
