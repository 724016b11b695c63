/*
 * Adds to RowAccessor a lookup of the ItemContainer at a cell position.
 */
package com.dianping.shield.feature;

import com.dianping.agentsdk.pagecontainer.ItemContainer;

public interface ExtendedRowAccessor extends RowAccessor {
    ItemContainer getCellContainer(int cellPosition);
}
