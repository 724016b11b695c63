package com.meituan.android.mrn.component.list.event;

/**
 * Where a touched view stands in a list: the section and the item within it (-1 when unknown).
 */
public class ViewToken {

    public final int section;
    public final int index;

    public ViewToken(int section, int index) {
        this.section = section;
        this.index = index;
    }
}
