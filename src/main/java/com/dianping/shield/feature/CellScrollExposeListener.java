/*
 * Listener told when a cell, identified by section and CellType, is exposed or hidden during
 * scrolling, along with the exposure scope and the scroll direction.
 */
package com.dianping.shield.feature;

import com.dianping.shield.entity.CellType;
import com.dianping.shield.entity.ExposeScope;
import com.dianping.shield.entity.ScrollDirection;

public interface CellScrollExposeListener {
    void onScrollExpose(ExposeScope exposeScope, ScrollDirection scrollDirection, int section, CellType cellType);

    void onScrollHidden(ExposeScope exposeScope, ScrollDirection scrollDirection, int section, CellType cellType);

}
