/*
 * Supplies a single integer count of cells to its caller.
 */
package com.dianping.shield.layoutmanager;

public interface CellCountProvider {
    int getCellCount();
}
