/*
 * Receives grid scroll-state, click, long-click and selection events, each described by a
 * GridViewEventModel.
 */
package com.dianping.picassocommonmodules.views.gridview;

public interface GridViewListener {

    void onScrollStateChanged(GridViewEventModel scrollModel);

    void onItemClick(GridViewEventModel scrollModel);

    void onItemLongClick(GridViewEventModel scrollModel);

    void onItemSelected(GridViewEventModel scrollModel);

}
