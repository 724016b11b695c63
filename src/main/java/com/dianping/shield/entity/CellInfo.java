package com.dianping.shield.entity;

/**
 * One cell of a shield page, by its section and its row within the section.
 */
public class CellInfo {
    public int section;
    public int row;

    public CellInfo(int section, int row) {
        this.section = section;
        this.row = row;
    }
}
