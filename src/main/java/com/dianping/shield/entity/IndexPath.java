package com.dianping.shield.entity;

/**
 * A place in a sectioned list: the section and the row within it. -1 and -3 mark none.
 */
public class IndexPath {
    public int section = -1;
    public int row = -3;

    public IndexPath() {
    }

    public IndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IndexPath)) return false;
        IndexPath other = (IndexPath) o;
        return section == other.section && row == other.row;
    }

    @Override
    public int hashCode() {
        return 31 * section + row;
    }

    @Override
    public String toString() {
        return "IndexPath(section=" + section + ", row=" + row + ")";
    }
}
