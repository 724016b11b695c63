/*
 * Maps a loading-more status and cell context to a view type string.
 */
package unnamed;

import com.dianping.agentsdk.framework.CellStatus;

public interface LoadingMoreViewTypeProvider extends LoadingMoreViewUpdater {
    String getLoadingMoreViewType(CellStatus.LoadingMoreStatus loadingMoreStatus, CellContext contextItem);
}
