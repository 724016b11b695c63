/*
 * Describes a cell's load-more behaviour: its current status, binding a status to the view, the
 * loading and failed views, and a retry click listener.
 */
package unnamed;

import android.view.View;

import com.dianping.agentsdk.framework.CellStatus;

/**
 * 定义LoadingMore时的行为
 */
public interface LoadingMoreCell {

    public CellStatus.LoadingMoreStatus loadingMoreStatus();

    public void onBindView(CellStatus.LoadingMoreStatus status);

    public View loadingMoreView();

    // 加载更多失败时需要的视图，用来重新加载
    public View loadingMoreFailedView();

    // 加载更多失败后重试的点击事件
    public View.OnClickListener loadingMoreRetryListener();

}
