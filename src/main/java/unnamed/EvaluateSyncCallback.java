package unnamed;

import android.webkit.ValueCallback;

import com.meituan.msc.jse.common.futures.SimpleSettableFuture;

/**
 * Completes the future of a synchronous script evaluation with its result.
 */
final class EvaluateSyncCallback implements ValueCallback<String> {
    private final SimpleSettableFuture<String> future;

    private EvaluateSyncCallback(SimpleSettableFuture<String> future) {
        this.future = future;
    }

    public static ValueCallback<String> create(SimpleSettableFuture<String> future) {
        return new EvaluateSyncCallback(future);
    }

    @Override
    public void onReceiveValue(String value) {
        future.c(value);
    }
}
