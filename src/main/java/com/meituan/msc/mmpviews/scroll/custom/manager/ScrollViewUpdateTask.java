/*
 * Applies the items laid out by a ScrollIntoViewTask and then asks the controller's list callback,
 * if one is set, to scroll to the target index. When the realtime scroll-into-view offset flag is
 * on, the task's offset is added to both top and the in-item offset, and each sum is truncated to
 * int.
 */
package com.meituan.msc.mmpviews.scroll.custom.manager;

import com.meituan.msc.config.MSCRenderRealtimeConfig;

import java.util.List;

class ScrollViewUpdateTask implements Runnable {
    final ScrollIntoViewTask task;
    final List items;
    final int top;
    final int index;
    final int scrollOffset;

    ScrollViewUpdateTask(ScrollIntoViewTask task, List items, int top, int index, int scrollOffset) {
        this.task = task;
        this.items = items;
        this.top = top;
        this.index = index;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public void run() {
        MSCCustomScrollController.applyItemsFor(task.controller, items, null, 2);
        if (task.controller.listCallback != null) {
            if (MSCRenderRealtimeConfig.isScrollIntoViewOffsetEnabled()) {
                task.controller.listCallback.scrollToIndex((int) (this.top + task.offset), this.index, (int) (this.scrollOffset + task.offset));
            } else {
                task.controller.listCallback.scrollToIndex(this.top, this.index, this.scrollOffset);
            }
        }
    }
}
