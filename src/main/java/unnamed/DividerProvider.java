/*
 * Supplies the divider to draw at a given section and row.
 */
package unnamed;

import com.dianping.agentsdk.framework.DividerInfo;

public interface DividerProvider {
    DividerInfo getDivider(int section, int row);
}
