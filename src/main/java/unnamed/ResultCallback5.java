package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One type T carries the result value, the error code and the changed data, so implementations
 * handle all three as that same type.
 */
public abstract class ResultCallback5<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onResult(@NonNull Object tag, String name, T value);

    public abstract void onError(@NonNull Object tag, @NonNull String name, T code);

    public abstract void onStateChanged(@NonNull Context context, boolean connected);

    public abstract void onNameChanged(@NonNull Context context, String name);

    public abstract void onDataChanged(@NonNull Context context, T data);

}
