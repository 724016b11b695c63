/*
 * Gives the RowContainer and tells whether a row position is visible.
 */
package com.dianping.shield.feature;

import com.dianping.agentsdk.pagecontainer.RowContainer;

public interface RowAccessor {
    RowContainer getRowContainer();

    boolean isRowVisible(int rowPosition);
}
