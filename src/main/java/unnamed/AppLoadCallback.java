/*
 * Generic load callback that receives either a non-null typed result or an error message with its
 * load exception.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msc.modules.apploader.events.AppLoadException;

public interface AppLoadCallback<T> {
    void onError(String message, AppLoadException appLoadException);

    void onSuccess(@NonNull T result);
}
