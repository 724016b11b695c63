package com.dianping.base.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A non-scrolling list: every row of its adapter is laid out one under the other (with the divider
 * between rows, when one is set), so it can sit inside a scrolling page. Rows are built again when
 * the adapter's data changes, and a tap on a row goes to the OnItemClickListener.
 */
public class TableView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(TableView tableView, View view, int position, long id);
    }

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildRows();
        }

        @Override
        public void onInvalidated() {
            buildRows();
        }
    };

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        buildRows();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /** The drawable between rows; null for none. */
    public void setDivider(Drawable divider) {
        setDividerDrawable(divider);
        setShowDividers(divider == null ? SHOW_DIVIDER_NONE : SHOW_DIVIDER_MIDDLE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void buildRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final View row = adapter.getView(i, null, this);
            if (row == null) {
                continue;
            }
            final int position = i;
            if (adapter.isEnabled(i)) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(TableView.this, row, position, adapter.getItemId(position));
                        }
                    }
                });
            }
            addView(row);
        }
    }
}
