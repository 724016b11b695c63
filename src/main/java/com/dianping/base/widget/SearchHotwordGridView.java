/*
 * Grid that lays out an adapter's views as TableRows of columns cells each, 3 unless setColumns
 * changes it, rebuilding every row whenever the adapter reports a change. setAdapter moves the
 * instance's DataSetObserver from the old adapter to the new one and then runs it once. The
 * observer clears all children and asks the adapter for a fresh view at each position. It appends
 * each view to the current row and opens a new row whenever the index is a multiple of columns.
 * Both constructors build the same observer, and it works through the inherited adapter and curRow
 * fields.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TableRow;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchHotwordGridView extends CustomGridView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cells per row; must be positive, since onChanged takes i % columns and 0 throws
     * ArithmeticException, which the catch swallows, leaving the grid empty.
     */
    public int columns;
    /**
     * One observer per grid, registered only with the current adapter, so a replaced adapter's
     * changes no longer rebuild this grid.
     */
    public DataSetObserver observer;

    static {
        a.c(-6889604582131706717L);
    }

    public SearchHotwordGridView(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1090962)) {
            PatchProxy.accessDispatch(args, this, redirect, 1090962);
            return;
        }
        this.columns = 3;
        this.observer = new DataSetObserver() {

            @Override
            public void onChanged() {
                // With no adapter or no items the grid is just emptied and no rows are created.
                if (SearchHotwordGridView.this.adapter == null || SearchHotwordGridView.this.adapter.isEmpty()) {
                    SearchHotwordGridView.this.removeAllViews();
                    return;
                }
                // Rows are rebuilt from nothing on every change, so views from the previous pass
                // are dropped rather than reused.
                SearchHotwordGridView.this.removeAllViews();
                try {
                    for (int i = 0; i < SearchHotwordGridView.this.adapter.getCount(); i++) {
                        // start a new row every `columns` items
                        if (i % SearchHotwordGridView.this.columns == 0) {
                            // Example: with columns 3 and 7 items, indices 0, 3 and 6 open rows,
                            // giving rows of 3, 3 and 1 cells.
                            SearchHotwordGridView.this.curRow = new TableRow(SearchHotwordGridView.this.getContext());
                            // Cells are not lined up on their text baselines, so cells of
                            // different heights align by their tops instead.
                            SearchHotwordGridView.this.curRow.setBaselineAligned(false);
                            SearchHotwordGridView gridView = SearchHotwordGridView.this;
                            gridView.addView(gridView.curRow);
                        }
                        SearchHotwordGridView gridView = SearchHotwordGridView.this;
                        // convertView is always null here, so the adapter builds a new view for
                        // every cell on each rebuild.
                        View v = gridView.adapter.getView(i, null, gridView);
                        if (v != null) {
                            if (SearchHotwordGridView.this.curRow != null) {
                                // Android's addView throws IllegalStateException for a child that
                                // already has a parent, so a view the adapter hands back still
                                // attached elsewhere is detached first.
                                if (v.getParent() != null) {
                                    ((ViewGroup) v.getParent()).removeView(v);
                                }
                                SearchHotwordGridView.this.curRow.addView(v);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidated() {
                // Invalidation is treated as a change: the grid is rebuilt from the adapter's
                // current contents, or emptied if there are none.
                onChanged();
            }
        };
    }

    public SearchHotwordGridView(Context context, AttributeSet attrs) {
        // Same setup as the single-argument constructor, with the XML attributes passed on to the
        // superclass.
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2711096)) {
            PatchProxy.accessDispatch(args, this, redirect, 2711096);
            return;
        }
        this.columns = 3;
        this.observer = new DataSetObserver() {

            @Override
            public void onChanged() {
                if (SearchHotwordGridView.this.adapter == null || SearchHotwordGridView.this.adapter.isEmpty()) {
                    SearchHotwordGridView.this.removeAllViews();
                    return;
                }
                SearchHotwordGridView.this.removeAllViews();
                try {
                    for (int i = 0; i < SearchHotwordGridView.this.adapter.getCount(); i++) {
                        // start a new row every `columns` items
                        if (i % SearchHotwordGridView.this.columns == 0) {
                            SearchHotwordGridView.this.curRow = new TableRow(SearchHotwordGridView.this.getContext());
                            SearchHotwordGridView.this.curRow.setBaselineAligned(false);
                            SearchHotwordGridView gridView = SearchHotwordGridView.this;
                            gridView.addView(gridView.curRow);
                        }
                        SearchHotwordGridView gridView = SearchHotwordGridView.this;
                        View v = gridView.adapter.getView(i, null, gridView);
                        if (v != null) {
                            if (SearchHotwordGridView.this.curRow != null) {
                                if (v.getParent() != null) {
                                    ((ViewGroup) v.getParent()).removeView(v);
                                }
                                SearchHotwordGridView.this.curRow.addView(v);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidated() {
                onChanged();
            }
        };
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Object[] args = {adapter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3667537)) {
            PatchProxy.accessDispatch(args, this, redirect, 3667537);
            return;
        }
        Adapter oldAdapter = this.adapter;
        // Unregistering first stops the outgoing adapter from triggering rebuilds; passing the
        // same adapter again simply unregisters and re-registers it.
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(this.observer);
        }
        this.adapter = adapter;
        Adapter newAdapter = this.adapter;
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(this.observer);
        }
        removeAllViews();
        // Registering delivers no callback by itself, so the observer is run directly to build the
        // grid now; with a null adapter it only empties the grid.
        this.observer.onChanged();
    }

    public void setColumns(int columns) {
        // Only stores the value; existing rows keep their layout until the next onChanged, for
        // example from setAdapter or a data change.
        this.columns = columns;
    }
}
