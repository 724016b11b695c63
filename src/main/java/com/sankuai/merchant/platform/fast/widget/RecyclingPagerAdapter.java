/*
 * A PagerAdapter that reuses page views the way a list adapter does: subclasses build pages in
 * getView, which is handed a scrap view from the RecycleBin when one is available. instantiateItem
 * asks the bin for a scrap view and adds the result to the container, destroyItem removes the view
 * and passes it back to the bin, and notifyDataSetChanged calls scrapActiveViews before the pager
 * rebuilds. Because the page object is the view itself, isViewFromObject compares by identity.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecycleBin recycleBin;

    /**
     * Delegates to the other constructor with a fresh RecycleBin, so its own patch check runs only
     * after the bin is stored.
     */
    public RecyclingPagerAdapter() {
        this(new RecycleBin());
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RecyclingPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "acf7e8235a25fd8e0417445a54f278e4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "acf7e8235a25fd8e0417445a54f278e4");
            return;
        }
    }

    public RecyclingPagerAdapter(RecycleBin recycleBin) {
        Object[] os = {recycleBin};
        ChangeQuickRedirect changeQuickRedirect = RecyclingPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "80a0d0315e9425196e29040025ef58f0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "80a0d0315e9425196e29040025ef58f0");
            return;
        }
        this.recycleBin = recycleBin;
        // Called from the constructor, so a subclass override of getViewTypeCount runs before that
        // subclass's fields are initialised and must not depend on them.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RecyclingPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "62fed16187c350970c9c03daed1bf3c5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "62fed16187c350970c9c03daed1bf3c5");
            return;
        }
        // Scrapping happens before the base notification so that views the pager rebuilds can be
        // drawn from the bin.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Object[] os = {container, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = RecyclingPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "ac31507da97344e8a54258e6566766eb",
                4611686018427387904L)) {
            return PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "ac31507da97344e8a54258e6566766eb");
        }
        int viewType = getItemViewType(position);
        View view = null;

        // Pages of type ITEM_VIEW_TYPE_IGNORE skip the bin, so getView receives null and has to
        // create the view itself.
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            view = recycleBin.getScrapView(position, viewType);
        }

        view = getView(position, view, container);

        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Object[] os = {container, new Integer(position), object};
        ChangeQuickRedirect changeQuickRedirect = RecyclingPagerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "7fa71cca0516ab1cf51f637a76749736",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "7fa71cca0516ab1cf51f637a76749736");
            return;
        }
        View view = (View)object;

        container.removeView(view);

        int viewType = getItemViewType(position);
        // Uses the same type check as instantiateItem, so ignored pages are dropped after removal
        // instead of being kept for reuse.
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    /**
     * The single type 0 matches the default count of 1 handed to the bin in the constructor.
     */
    public int getItemViewType(int position) {
        return 0;
    }

}
