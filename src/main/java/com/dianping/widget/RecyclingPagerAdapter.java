/*
 * Adapts ViewPager pages so that a page removed by destroyItem is kept in a RecycleBin and later
 * handed back to getView as convertView for a position of the same view type. Subclasses supply
 * getView and may override getItemViewType and getViewTypeCount. The object the pager tracks for
 * each page is the View itself, which is why isViewFromObject compares by identity.
 * notifyDataSetChanged asks the bin to scrap its active views before the base class notifies the
 * pager.
 */
package com.dianping.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.RecycleBin;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    /**
     * A view type of -1 opts a position out of recycling: its view is neither stored on destroy
     * nor looked up on create.
     */
    public static final int IGNORE_ITEM_VIEW_TYPE = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sized in the constructor from getViewTypeCount and read by destroyItem, instantiateItem and
     * notifyDataSetChanged.
     */
    public RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        // The delegating constructor runs first, so the bin already exists and is sized before the
        // patch check below.
        this(new RecycleBin());
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RecyclingPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1629631)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1629631);
        }
    }

    public RecyclingPagerAdapter(RecycleBin recycleBin) {
        Object[] objArr = {recycleBin};
        ChangeQuickRedirect changeQuickRedirect = RecyclingPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16273423)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16273423);
            return;
        }
        this.recycleBin = recycleBin;
        // getViewTypeCount is called during construction, so a subclass override runs before that
        // subclass's fields are assigned and must not depend on them.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override // android.support.v4.view.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        Object[] objArr = {viewGroup, Integer.valueOf(position), obj};
        ChangeQuickRedirect changeQuickRedirect = RecyclingPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14394135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14394135);
            return;
        }
        View view = (View) obj;
        viewGroup.removeView(view);
        int itemViewType = getItemViewType(position);
        // The literal -1 here is the same value as IGNORE_ITEM_VIEW_TYPE.
        if (itemViewType != -1) {
            this.recycleBin.addScrapView(view, position, itemViewType);
        }
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public int getViewTypeCount() {
        return 1;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        Object[] objArr = {viewGroup, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = RecyclingPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3163216)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3163216);
        }
        int itemViewType = getItemViewType(position);
        // getView receives whatever the bin returns for this position and type, or null for an
        // ignored type, and must return the view to add.
        View view = getView(position, itemViewType != -1 ? this.recycleBin.getScrapView(position, itemViewType) : null, viewGroup);
        viewGroup.addView(view);
        // The returned view becomes the page object that isViewFromObject and destroyItem later
        // receive.
        return view;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        Object[] objArr = {view, obj};
        ChangeQuickRedirect changeQuickRedirect = RecyclingPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16594126)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16594126)).booleanValue();
        }
        return view == obj;
    }

    @Override // android.support.v4.view.PagerAdapter
    public void notifyDataSetChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RecyclingPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11427298)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11427298);
            return;
        }
        this.recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }
}
