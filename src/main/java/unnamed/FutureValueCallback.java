/*
 * Adapts a WebView ValueCallback to a SimpleSettableFuture: each received value is cast to String
 * and passed to the future's c method.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.meituan.msc.jse.common.futures.SimpleSettableFuture;

final class FutureValueCallback implements ValueCallback {

    private final SimpleSettableFuture future;

    private FutureValueCallback(SimpleSettableFuture future) {
        this.future = future;
    }

    public static ValueCallback create(SimpleSettableFuture future) {
        return new FutureValueCallback(future);
    }

    @Override
    public void onReceiveValue(Object value) {
        future.c((String) value);
    }
}
