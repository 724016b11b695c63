package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Reports a page's views to the analytics channels: page view and page disappear with the page's
 * labels (of type T), automatic reporting on or off, the page's name, and its stored labels.
 */
public abstract class ResultCallback5<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onPageView(@NonNull Object tag, @NonNull String name, T value);

    public abstract void onPageDisappear(@NonNull Object tag, String name, T code);

    public abstract void onStateChanged(@NonNull Context context, boolean connected);

    public abstract void onNameChanged(@NonNull Context context, String name);

    public abstract void updateValLab(@NonNull Context context, T data);

}
