/*
 * Contract for a tab widget that takes tab titles, a display state and a selected index. A reason
 * is passed along with each selection.
 */
package com.dianping.shield.components;

import android.view.View;

import com.dianping.picassomodule.widget.tab.TabSelectReason;

/**
 * Tab 组件
 */

public interface TabComponent {

    void setTabs(String[] tabs);

    /**
     * Nested callback that fills in the view of the tab at a given index.
     */
    interface TabItemBinder {
        void bindView(int index, View view);
    }

    void setVisibility(int displayState);

    void setSelected(int selectedIndex, TabSelectReason reason);
}
