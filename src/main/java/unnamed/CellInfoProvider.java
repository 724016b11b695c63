/*
 * Contract for a source of cell data, addressed per group index and CellType: counts, ids,
 * exposure scope and a settable cell state.
 */
package unnamed;

import com.dianping.shield.entity.CellType;
import com.dianping.shield.entity.ExposeScope;

public interface CellInfoProvider {

    int getCellCount(int groupIndex, CellType cellType);

    long getCellId(int groupIndex, CellType cellType);

    ExposeScope getExposeScope(int groupIndex, CellType cellType);

    long getCellItemId(int groupIndex, CellType cellType);

    void setCellState(int groupIndex, CellType cellType, int cellState);
}
