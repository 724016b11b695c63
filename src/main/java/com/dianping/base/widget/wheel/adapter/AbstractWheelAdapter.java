/*
 * Base for wheel adapters that keeps a list of data set observers, created on first registration,
 * and supplies no empty-item view by default. Both observer methods first ask PatchProxy whether a
 * patch handles the call, and when one does they run the dispatched code instead of their own
 * body.
 */
package com.dianping.base.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract wheel adapter provides common functionality for wheel adapters.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
    /**
     * Shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Observers
    public List<DataSetObserver> datasetObservers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Null means no view is supplied for empty positions unless a subclass overrides this.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        Object[] objArr = {observer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10058703)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10058703);
            return;
        }
        // The list stays null until the first registration; a repeated observer is added again,
        // since a LinkedList accepts duplicates.
        if (this.datasetObservers == null) {
            this.datasetObservers = new LinkedList<>();
        }
        this.datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        Object[] objArr = {observer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4595294)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4595294);
        } else if (this.datasetObservers != null) {
            this.datasetObservers.remove(observer);
        }
    }
}
