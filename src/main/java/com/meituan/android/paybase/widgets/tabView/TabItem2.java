/*
 * Lets a tab view be told whether it is the selected tab.
 */
package com.meituan.android.paybase.widgets.tabView;

public interface TabItem2 {
    void setTabSelected(final boolean selected);
}
