package unnamed;

import android.view.View;

/**
 * 异步图片加载后的回调
 *
 * @param <T> 可绑定的 Model，用于同步 View，防止错位
 * @param <R> 加载的对象，如 Drawable
 */
public interface ViewLoadCallback<T, R> {
    /**
     * 加载成功回调
     *
     * @param img         加载的对象
     * @param model       加载对应的Model
     * @param loadingHost 加载占位符View
     * @param isSuccess   是否加载成功
     * @param isPreload   是否是预加载
     */
    void onSuccess(R img, T model, View loadingHost, boolean isSuccess, boolean isPreload);

    /**
     * @param e           加载异常
     * @param currentItem 加载对应的Model
     * @param loadingHost 加载占位符View
     * @param code        请求错误码
     * @param isPreload   是否是预加载
     */
    void onFailure(Exception e, T currentItem, View loadingHost, String code, boolean isPreload);
}
