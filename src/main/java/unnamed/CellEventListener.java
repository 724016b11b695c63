/*
 * Declares callbacks for a cell's tap, binding with a fixed local tag and cell type, detach,
 * recycle, move between positions, and hot-zone refresh or change.
 */
package unnamed;

import com.dianping.shield.entity.CellType;

public interface CellEventListener {

    void onCellTap(SectionCellInterface sectionCellInterface);

    void onCellBind(SectionCellInterface sectionCellInterface, int fixedLocalTag,
                    CellType cellType);

    void onCellDetach();

    void onCellRecycle();

    void onHotZoneRefresh();

    void onHotZoneChanged(long nativeTimeStamp);

    void onCellMove(SectionCellInterface cellInterface, int fromPosition, int toPosition);

}
