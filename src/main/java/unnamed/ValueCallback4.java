/*
 * Single-method callback that receives one value, which may be null.
 */
package unnamed;

import android.support.annotation.Nullable;

/**
 * 通用值回调接口
 *
 */
public interface ValueCallback4<T> {
    void accept(@Nullable T value);
}
