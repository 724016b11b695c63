/*
 * Supplies the divider for a cell picked by its type, section and row.
 */
package unnamed;

import com.dianping.agentsdk.framework.DividerInfo;
import com.dianping.shield.entity.CellType;

public interface DividerProvider2 {
    DividerInfo getDivider(CellType cellType, int section, int row);
}
