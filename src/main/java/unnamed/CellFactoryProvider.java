/*
 * Supplies a CellFactory per cell type and delegate hash, plus a default.
 */
package unnamed;

import com.dianping.shield.entity.CellType;

public interface CellFactoryProvider {

    CellFactory getCellFactory(CellType cellType, int cellGroupDelegateObjectHashCode);

    DefaultCellFactory getDefault();
}
