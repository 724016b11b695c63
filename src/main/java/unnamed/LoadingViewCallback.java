/*
 * Extends LoadingViewProvider with hooks handed the loading, failed and empty views to update.
 */
package unnamed;

import android.view.View;

public interface LoadingViewCallback extends LoadingViewProvider {

    /**
     * 更新加载中视图。
     */
    void updateLoadingView(View view);

    /**
     * 更新加载失败视图。
     */
    void updateLoadingFailedView(View view);

    /**
     * 更新数据为空视图。
     */
    void updateLoadingEmptyView(View view);
}
