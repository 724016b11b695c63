package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msc.modules.apploader.events.AppLoadException;

/**
 * Receives the outcome of a load. onSuccess always gets a non-null result.
 */
public interface LoadCallback<T> {
    /**
     * 加载成功
     * @param t 结果
     */
    void onSuccess(@NonNull T t);

    /**
     * 加载失败
     * @param msg 失败信息
     * @param e 加载失败的异常
     */
    void onFailure(String msg, AppLoadException e);
}
