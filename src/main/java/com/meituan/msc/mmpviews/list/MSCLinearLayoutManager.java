package com.meituan.msc.mmpviews.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The linear layout manager of the page's lists. A layout pass that fails on an inconsistent adapter (a list
 * whose data changed under the layout) goes to the exception handler, when one is set, instead of crashing
 * the page; without a handler it is thrown on.
 */
public class MSCLinearLayoutManager extends LinearLayoutManager {

    public interface ErrorListener {
        void onError(Throwable e);
    }

    private ErrorListener exceptionHandler;

    public MSCLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setExceptionHandler(ErrorListener exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            if (exceptionHandler == null) {
                throw e;
            }
            exceptionHandler.onError(e);
        }
    }
}
