/*
 * Callback contract: the implementer defines a vertical hot zone and is told, with the scroll
 * direction, when a cell enters or exits it.
 */
package unnamed;

import com.dianping.shield.entity.CellInfo;
import com.dianping.shield.entity.HotZoneYRange;
import com.dianping.shield.entity.ScrollDirection;

public interface HotZoneListener {
    void onCellEntered(CellInfo cellInfo, ScrollDirection scrollDirection);

    void onCellExited(CellInfo cellInfo, ScrollDirection scrollDirection);

    HotZoneYRange defineHotZone();
}
