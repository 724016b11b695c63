package com.dianping.shield.node.cellnode;

import com.dianping.shield.entity.CellType;

/**
 * Where a node stands in its agent's cell: the cell type, section and row.
 */
public class CellNodeInfo {
    public CellType cellType = CellType.NORMAL;
    public int sectionIndex = -1;
    public int rowIndex = -1;

    public CellNodeInfo() {
    }

    public CellNodeInfo(CellType cellType, int sectionIndex, int rowIndex) {
        this.cellType = cellType;
        this.sectionIndex = sectionIndex;
        this.rowIndex = rowIndex;
    }
}
