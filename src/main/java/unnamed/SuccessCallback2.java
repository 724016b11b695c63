package unnamed;

import android.support.annotation.NonNull;

/**
 * Callback to be invoked when an operation is completed successfully.
 * <p>
 * 成功回调
 *
 * @param <T> 返回对象类型
 */
public interface SuccessCallback2<T> {
    /**
     * Implementations may rely on result being non-null, as annotated.
     */
    void onSuccess(@NonNull T result);
}
