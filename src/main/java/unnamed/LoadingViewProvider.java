/*
 * Supplies loading, empty and failed-load views, the current loading status and a retry click
 * listener.
 */
package unnamed;

import android.view.View;

import com.dianping.agentsdk.framework.CellStatus;

public interface LoadingViewProvider {

    View loadingView();

    View emptyView();

    View loadingFailedView();

    CellStatus.LoadingStatus loadingStatus();

    View.OnClickListener loadingRetryListener();
}
