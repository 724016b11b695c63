/*
 * Notified with the index, view and reason whenever a tab is selected.
 */
package com.dianping.picassomodule.widget.tab;

import android.view.View;

public interface TabSelectListener  {

    void onTabSelected(int index, View v, TabSelectReason reason);
}
