/*
 * Supplies a view per item, walks neighbours through previous and next, and reports moves, taps
 * and views to recycle.
 */
package com.dianping.base.widget;

import android.view.View;

public interface FlipperAdapter<T> {
    View getView(T item, View convertView);

    T getPreviousItem(T item);

    T getNextItem(T item);

    void onMoving(T from, T to);

    void onMoved(T from, T to);

    void onTap(T item);

    void recycleView(View view);
}
