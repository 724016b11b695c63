/*
 * Tracks exposure for each cell, keyed by section and CellType. It reads and sets the exposure
 * scope, and reports the exposure count and the first and last exposure times.
 */
package com.dianping.shield.feature;

import com.dianping.shield.entity.CellType;
import com.dianping.shield.entity.ExposeScope;

public interface CellExposeProvider {

    ExposeScope getExposeScope(int section, CellType cellType);

    /**
     * Takes the scope as an int, while the getter returns an ExposeScope.
     */
    void setExposeScope(int section, CellType cellType, int exposeScope);

    int getExposeCount(int section, CellType cellType);

    long getFirstExposeTime(int section, CellType cellType);

    long getLastExposeTime(int section, CellType cellType);

}
