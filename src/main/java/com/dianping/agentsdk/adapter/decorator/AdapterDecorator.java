/*
 * Presents an Android ListAdapter whose count, items, ids, enablement and views come from a
 * wrapped ListAdapter that subclasses supply through a protected field. Each method first asks
 * PatchProxy whether the static changeQuickRedirect handles that call, and if so returns the
 * dispatched result instead of running its own body. Observers registered here are kept in this
 * decorator's own DataSetObservable rather than being passed to the wrapped adapter. Being
 * abstract, it is used only through subclasses, which can override any single call and inherit the
 * forwarding for the rest.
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

// ListAdapter that forwards every call to a wrapped adapter.
abstract public class AdapterDecorator implements ListAdapter {
    /**
     * Static, so one redirect target is shared by every instance and passed to every PatchProxy
     * check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not assigned in this class, so a subclass must set it before the adapter is first queried;
     * otherwise every forwarding call throws NullPointerException.
     */
    protected ListAdapter wrappedAdapter;
    protected Context context;

    /**
     * Observers registered on this decorator live only here and are never registered with
     * wrappedAdapter, so change notifications raised by wrappedAdapter do not reach them through
     * this class.
     */
    private DataSetObservable dataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The Object array packs the arguments in declaration order so a dispatched replacement
        // receives them; returning right after dispatch skips the local registration.
        if (PatchProxy.isSupport(new Object[]{observer}, this, changeQuickRedirect, false, "98230e35e52fa5c7b1fce8085ecba899", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{observer}, this, changeQuickRedirect, false, "98230e35e52fa5c7b1fce8085ecba899");
            return;
        }
        // Android's Observable rejects a null observer with IllegalArgumentException and a second
        // registration of the same observer with IllegalStateException.
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (PatchProxy.isSupport(new Object[]{observer}, this, changeQuickRedirect, false, "8b9a0574eaead0720f33ed5377dbce86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{observer}, this, changeQuickRedirect, false, "8b9a0574eaead0720f33ed5377dbce86");
            return;
        }
        // Unregistering an observer that was never registered here throws IllegalStateException.
        dataSetObservable.unregisterObserver(observer);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71eb97cd3103c716b89f5e0ef3b5099c", 4611686018427387904L)) {
            // accessDispatch returns Object, so the cast unboxes it back to the int the interface
            // requires.
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71eb97cd3103c716b89f5e0ef3b5099c");
        }
        // No rows are added or removed here, so positions map one to one: position 3 here is
        // position 3 in wrappedAdapter.
        return wrappedAdapter.getCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a569d2c4da6c844ee368c61493b60af", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a569d2c4da6c844ee368c61493b60af");
        }
        return wrappedAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        // The int position is autoboxed to Integer to fit the Object array handed to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "c9058dd7a7566a6fe2c47f878ce47254", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "c9058dd7a7566a6fe2c47f878ce47254");
        }
        return wrappedAdapter.isEnabled(position);
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "e8d8df0f68a45ae395f0de0599c4d3a6", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "e8d8df0f68a45ae395f0de0599c4d3a6");
        }
        return wrappedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "41dfbbb6ef171c5024fa28f727e9a20b", 4611686018427387904L)) {
            return (long) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "41dfbbb6ef171c5024fa28f727e9a20b");
        }
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05a29a8e941d9ec1af735983ed443139", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05a29a8e941d9ec1af735983ed443139");
        }
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "32c6a05965ebd9d7982cf78882b41261", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "32c6a05965ebd9d7982cf78882b41261");
        }
        // convertView is passed through unchanged, so view recycling depends on the wrapped
        // adapter's view types, which the two type methods below forward as well; a subclass that
        // changes the returned views must keep those types consistent.
        return wrappedAdapter.getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "a3bf98e1e9338d988135b82ad4803da5", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "a3bf98e1e9338d988135b82ad4803da5");
        }
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b431c60e7362eefdf1f68f80e6004441", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b431c60e7362eefdf1f68f80e6004441");
        }
        // ListView requires every value from getItemViewType to be below this count, which holds
        // here because both come from the same wrapped adapter.
        return wrappedAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2fc60c8e9f7e766428146178dc58c1b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2fc60c8e9f7e766428146178dc58c1b");
        }
        // Forwarded directly instead of being derived from getCount, so a subclass that overrides
        // only getCount still gets the wrapped adapter's emptiness here.
        return wrappedAdapter.isEmpty();
    }
}
