/*
 * Implements ListAdapter by passing each call straight to wrappedAdapter, except observer
 * registration, which goes to this object's own dataSetObservable. Before delegating, each method
 * asks PatchProxy.isSupport with its arguments boxed into an Object array, this instance, the
 * static changeQuickRedirect and a per-method number; when that answers true, accessDispatch with
 * the same values supplies the result instead. The public fields wrappedAdapter and
 * dataSetObservable are never assigned here, so they must be set before use or the unpatched path
 * throws NullPointerException.
 */
package com.dianping.agentsdk.adapter.decorator;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Base ListAdapter that forwards every call to a wrapped adapter, unless a hot patch takes it over.
 */
public abstract class ListAdapterDecorator implements ListAdapter{
    /**
     * Static, so one value is consulted by every instance and every method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Source of all item data, counts, views and view types on the unpatched path.
     */
    public ListAdapter wrappedAdapter;
    /**
     * Observers are registered here rather than on wrappedAdapter, so they only hear changes
     * announced through this observable, not those the wrapped adapter announces on its own.
     */
    public DataSetObservable dataSetObservable;

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The number given here is repeated in the dispatch call below; each method in this class
        // uses a different number.
        if (PatchProxy.isSupport(new Object[]{observer}, this, changeQuickRedirect, 2744294)) {
            PatchProxy.accessDispatch(new Object[]{observer}, this, changeQuickRedirect, 2744294);
        } else {
            dataSetObservable.registerObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (PatchProxy.isSupport(new Object[]{observer}, this, changeQuickRedirect, 8694248)) {
            PatchProxy.accessDispatch(new Object[]{observer}, this, changeQuickRedirect, 8694248);
        } else {
            dataSetObservable.unregisterObserver(observer);
        }
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13202633)) {
            // accessDispatch returns Object, so the result is cast to Integer and unboxed; a
            // non-Integer or null result makes this line throw.
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13202633)).intValue();
        } else {
            return this.wrappedAdapter.getCount();
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8675345)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8675345)).booleanValue();
        } else {
            return this.wrappedAdapter.areAllItemsEnabled();
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // The int position is boxed with Integer.valueOf because the argument array holds Objects.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, 2867698)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, 2867698)).booleanValue();
        } else {
            return this.wrappedAdapter.isEnabled(position);
        }
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, 8202241)) {
            // No cast is needed since getItem already returns Object.
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, 8202241);
        } else {
            return this.wrappedAdapter.getItem(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, 6628755)) {
            // Cast to Long and unboxed to match the long return type.
            return ((Long)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, 6628755)).longValue();
        } else {
            return this.wrappedAdapter.getItemId(position);
        }
    }

    @Override
    public boolean hasStableIds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11194819)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11194819)).booleanValue();
        } else {
            return this.wrappedAdapter.hasStableIds();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All three arguments are passed in declared order, with position boxed.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, 11201111)) {
            return (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, 11201111);
        } else {
            // convertView may be null; it is handed on unchanged, so view recycling is left to the
            // wrapped adapter.
            return this.wrappedAdapter.getView(position, convertView, parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, 2263584)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, 2263584)).intValue();
        } else {
            // The returned type must stay below getViewTypeCount(); both come from wrappedAdapter
            // here, so overriding only one of them can break that pairing.
            return this.wrappedAdapter.getItemViewType(position);
        }
    }

    @Override
    public int getViewTypeCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4573001)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4573001)).intValue();
        } else {
            return this.wrappedAdapter.getViewTypeCount();
        }
    }

    @Override
    public boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10517798)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10517798)).booleanValue();
        } else {
            // Returns the wrapped adapter's own answer rather than checking getCount() == 0, so a
            // subclass that overrides getCount alone can get an isEmpty that disagrees with it.
            return this.wrappedAdapter.isEmpty();
        }
    }
}
