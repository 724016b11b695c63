package unnamed;

import android.view.View;

/**
 * 让Adapter支持Header
 *
 */
public interface HeaderAwareAdapter {
    /**
     * 获取头部个数
     *
     * @return 头部个数
     */
    int getHeaderCount();

    /**
     * 获取item个数
     *
     * @return item个数
     */
    int getShieldAdapterItemCount();

    /**
     * 获取headerView对应的索引
     *
     * @param headerView header view
     * @return 对应索引
     */
    int getPositionOf(View headerView);
}
