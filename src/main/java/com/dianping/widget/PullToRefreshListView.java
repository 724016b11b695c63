package com.dianping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh. The list's adapter and listeners can be set here directly.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0) {
            return true;
        }
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = list.getChildAt(0);
        return first == null || first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int count = list.getCount();
        if (count == 0) {
            return true;
        }
        if (list.getLastVisiblePosition() < count - 1) {
            return false;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
