package com.sankuai.meituan.merchant.mylib;

import android.view.View;
import android.widget.AbsListView;

/**
 * Lines the week rows of an {@link MTCalendarView} up again when a scroll comes to rest: a row cut
 * off at the top is scrolled fully in or out, whichever is nearer.
 */
class ScrollHelper {
    final MTCalendarView calendarView;

    ScrollHelper(MTCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    void onScrollState(AbsListView listView, int scrollState) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }
        View first = listView.getChildAt(0);
        if (first == null || first.getTop() == 0) {
            return;
        }
        int position = listView.getFirstVisiblePosition();
        // More than half of the row out of sight: show the next row from the top.
        if (-first.getTop() > first.getHeight() / 2) {
            position++;
        }
        listView.setSelection(position);
    }
}
