/*
 * Backs an Android list view with a list that count and item lookup read directly. replaceItems
 * and addItems change that list in place and then call notifyDataSetChanged so that attached views
 * redraw. Each method first asks PatchProxy, using the static changeQuickRedirect; when it reports
 * support, the method returns the dispatched result and skips its own body.
 */
package com.sankuai.merchant.platform.fast.baseui.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {


    /**
     * Shared by all instances; PatchProxy reads it in every method to decide whether to dispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Activity activity;
    /**
     * Same list the base adapter holds; once the constructor's own body has run it is non-null, so
     * the methods below don't null-check it.
     */
    protected List<T> items;
    protected LayoutInflater inflater;

    public BaseListAdapter(Activity activity, int textViewResourceId, List<T> objects) {
        // a null list is replaced by an empty one that both the base adapter and this class share
        super(activity, textViewResourceId, objects = (objects == null ? new ArrayList<T>() : objects));
        Object[] objArr = {activity, Integer.valueOf(textViewResourceId), objects};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The null list has already been swapped for an empty one at this point, so a dispatched
        // constructor also gets a non-null list, but the fields below stay unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a92e27fbc3cd777d7dfd8d448f92944f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a92e27fbc3cd777d7dfd8d448f92944f");
            return;
        }
        this.activity = activity;
        this.items = objects;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "03dbeeb319f23dfee76fb0ef53e7b8ac", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "03dbeeb319f23dfee76fb0ef53e7b8ac")).intValue();
        }
        return items.size();
    }

    @Override
    public T getItem(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "28b1f4f494dd5d6d45f6285bb2ae97f9", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "28b1f4f494dd5d6d45f6285bb2ae97f9");
        }
        return items.get(position);
    }

    public int replaceItems(List<T> newItems) {
        Object[] objArr = {newItems};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2ae43dee91870386ab831deb927de631", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2ae43dee91870386ab831deb927de631")).intValue();
        } else if (newItems == null || newItems.isEmpty()) {
            // A null or empty argument keeps the current contents rather than clearing them: with
            // 3 items, replaceItems(empty) returns 3 and sends no change notice.
            return getCount();
        } else {
            if (items.isEmpty()) {
                items.addAll(newItems);
            } else if (newItems != items) {
                // Skipped when newItems is this very list, because clearing it first would leave
                // nothing to copy back.
                items.clear();
                items.addAll(newItems);
            }
            notifyDataSetChanged();
            return getCount();
        }
    }

    public int addItems(List<T> newItems) {
        Object[] objArr = {newItems};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "66e0cb8c81218d53b258095ea3405323", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "66e0cb8c81218d53b258095ea3405323")).intValue();
        } else if (newItems == null || newItems.isEmpty()) {
            return getCount();
        } else {
            // Appends after existing items: 2 items plus a list of 3 gives 5, which getCount then
            // returns.
            items.addAll(newItems);
            notifyDataSetChanged();
            return getCount();
        }
    }

    /**
     * Returns the live backing list; callers that edit it must call notifyDataSetChanged
     * themselves, as replaceItems and addItems do.
     */
    public List<T> getItems() {
        return items;
    }
}
