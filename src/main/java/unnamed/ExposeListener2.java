/*
 * Callback pair for exposure tracking: one method runs when a cell becomes exposed, the other when
 * it stops, each receiving scope, scroll direction, cell position and cell type.
 */
package unnamed;

import com.dianping.shield.entity.CellType;
import com.dianping.shield.entity.ExposeScope;
import com.dianping.shield.entity.ScrollDirection;

public interface ExposeListener2 {
    void onExposed(ExposeScope exposeScope, ScrollDirection direction, int cellPosition, CellType cellType);

    void onUnexposed(ExposeScope exposeScope, ScrollDirection direction, int cellPosition, CellType cellType);

}
