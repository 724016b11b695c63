package unnamed;

import android.webkit.ValueCallback;

import com.meituan.msc.jse.common.futures.SimpleSettableFuture;

/**
 * Completes the future of a synchronous JS function call with the call's result.
 */
final class FunctionResultCallback implements ValueCallback<String> {
    private final SimpleSettableFuture<String> future;

    private FunctionResultCallback(SimpleSettableFuture<String> future) {
        this.future = future;
    }

    public static ValueCallback<String> create(SimpleSettableFuture<String> future) {
        return new FunctionResultCallback(future);
    }

    @Override
    public void onReceiveValue(String value) {
        future.c(value);
    }
}
