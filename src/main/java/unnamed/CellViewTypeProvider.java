/*
 * Supplies a view-type string for a cell's loading status and context.
 */
package unnamed;

import com.dianping.agentsdk.framework.CellStatus;

public interface CellViewTypeProvider extends LoadingViewCallback {
    String getCellStatusViewType(CellStatus.LoadingStatus loadingStatus, CellContext cellContext);
}
