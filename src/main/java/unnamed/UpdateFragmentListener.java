package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * 显示更新 fragment 的回调接口。
 *
 */
public interface UpdateFragmentListener {

    /**
     * start and count are passed through as given, together with the RecyclerView.Adapter to show.
     */
    public void showUpdateFragment(int start, int count, RecyclerView.Adapter showing);
}
