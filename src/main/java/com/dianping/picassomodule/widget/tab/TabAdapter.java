/*
 * Supplies the tab count and one view per index, and selects a tab, stating the reason.
 */
package com.dianping.picassomodule.widget.tab;

import android.view.View;

public interface TabAdapter<T> {

    int getTabCount();

    View getTabView(int index);

    void selectTab(final int index, final TabSelectReason reason);
}
