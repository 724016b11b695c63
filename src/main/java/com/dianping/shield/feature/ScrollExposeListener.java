/*
 * Listener told when the cell at a section and row is exposed or hidden while scrolling, with its
 * exposure scope and the scroll direction.
 */
package com.dianping.shield.feature;

import com.dianping.shield.entity.ExposeScope;
import com.dianping.shield.entity.ScrollDirection;

// 监听某个Cell的曝光
public interface ScrollExposeListener {

    void onScrollExpose(ExposeScope exposeScope, ScrollDirection scrollDirection, int section, int row);

    void onScrollHidden(ExposeScope exposeScope, ScrollDirection scrollDirection, int section, int row);
}
