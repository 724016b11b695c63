/*
 * Wraps a ValueCallback so that a received value goes to WebViewCatalystInstance.onFlushResult
 * together with the owning instance and the wrapped callback, instead of straight to that
 * callback. The value is cast to String, so a non-String value would throw ClassCastException.
 */
package unnamed;

import android.webkit.ValueCallback;

final class ValueCallbackAdapter implements ValueCallback
{
    private final ValueCallback callback;

    private final WebViewCatalystInstance owner;

    private ValueCallbackAdapter(WebViewCatalystInstance paramWebViewCatalystInstance, ValueCallback paramValueCallback)
    {
        this.owner = paramWebViewCatalystInstance;
        this.callback = paramValueCallback;
    }

    /**
     * Static factory, since the constructor is private; it returns a new adapter on every call.
     */
    public static ValueCallback create(WebViewCatalystInstance paramWebViewCatalystInstance, ValueCallback paramValueCallback)
    {
        return new ValueCallbackAdapter(paramWebViewCatalystInstance, paramValueCallback);
    }

    @Override
    public void onReceiveValue(Object value)
    {
        WebViewCatalystInstance.onFlushResult(this.owner, this.callback, (String)value);
    }
}
