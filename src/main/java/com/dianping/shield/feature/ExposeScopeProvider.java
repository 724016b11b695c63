/*
 * Row-level counterpart of CellExposeProvider, keyed by section and row. It gets or sets the
 * scope, and reports the count and the first and last exposure times.
 */
package com.dianping.shield.feature;

import com.dianping.shield.entity.ExposeScope;

public interface ExposeScopeProvider {

    ExposeScope getExposeScope(int section, int row);

    /**
     * Like the cell version, the scope is set as an int but read back as an ExposeScope.
     */
    void setExposeScope(int section, int row, int exposeScope);

    int getExposeCount(int section, int row);

    long getFirstExposeTime(int section, int row);

    long getLastExposeTime(int section, int row);

}
