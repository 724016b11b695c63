package com.dianping.picassomodule.widget.tab;

import java.util.List;

/**
 * The titles of a tab bar, with which of them are shown, by index.
 */
public class TabTitleInfo {
    private List<Integer> displayIndexList;

    public void setDisplayIndexList(List<Integer> displayIndexList) {
        this.displayIndexList = displayIndexList;
    }
}
