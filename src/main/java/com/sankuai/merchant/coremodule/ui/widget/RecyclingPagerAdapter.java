/*
 * A PagerAdapter that reuses page views through a RecycleBin. destroyItem removes a page's view
 * from the container and hands it to the bin under its position and view type. instantiateItem
 * asks the bin for a scrap view of the page's type, passes it, or null, to the subclass's getView
 * as convertView, and adds the result to the container. The view itself is returned as the page
 * key, which is why isViewFromObject compares by identity. notifyDataSetChanged asks the bin to
 * scrap its active views before the pager is told to re-query its pages.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.RecycleBin;

/** A {@link PagerAdapter} which implements a simple form of View recycling
 *
 * <p>Views removed from the pager are kept in a {@link RecycleBin} and handed back
 * to {@link #getView(int, android.view.View, android.view.ViewGroup)} when a page
 * of the same view type is instantiated. A view type of -1 disables recycling.
 * <p/>
 * Adapters that only produce a single view type can keep the defaults, whereas
 * adapters producing multiple view types should override
 * {@link #getItemViewType(int)} and {@link #getViewTypeCount()}.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set once in the constructor and used by instantiateItem, destroyItem and
     * notifyDataSetChanged.
     */
    private RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        // Delegating first means the bin is already stored, and told the type count, before the
        // PatchProxy check below runs.
        this(new RecycleBin());
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0cacdba6c99428b31d433f08f1fa5e13", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0cacdba6c99428b31d433f08f1fa5e13", new Class[0], Void.TYPE);
        }
    }

    public RecyclingPagerAdapter(RecycleBin recycleBin) {
        if(PatchProxy.isSupport(new Object[]{recycleBin}, this, quickRedirect, false, "3b7ad9dd08e49e311e12ee06d4f9ffb0", 4611686018427387904L, new Class[]{RecycleBin.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recycleBin}, this, quickRedirect, false, "3b7ad9dd08e49e311e12ee06d4f9ffb0", new Class[]{RecycleBin.class}, Void.TYPE);
        } else {
            this.recycleBin = recycleBin;
            // getViewTypeCount is called from the superclass constructor, before a subclass's own
            // field initializers and constructor body run, so an override must not rely on
            // subclass fields.
            recycleBin.setViewTypeCount(this.getViewTypeCount());
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "14c2603dcaf2922b8f34121918dd0c03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "14c2603dcaf2922b8f34121918dd0c03", new Class[0], Void.TYPE);
        } else {
            // The bin is updated first, so its state has already changed by the time the pager
            // re-queries its pages.
            recycleBin.scrapActiveViews();
            super.notifyDataSetChanged();
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Object item;
        if(PatchProxy.isSupport(new Object[]{container, Integer.valueOf(position)}, this, quickRedirect, false, "0b5a5def3c4987f0ac779d30abe43e70", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            item = PatchProxy.accessDispatch(new Object[]{container, Integer.valueOf(position)}, this, quickRedirect, false, "0b5a5def3c4987f0ac779d30abe43e70", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        } else {
            // A type of -1 skips the bin, leaving view null, so getView has to build a new view
            // for that page.
            int viewType = this.getItemViewType(position);
            View view = null;
            if(viewType != -1) {
                view = recycleBin.getScrapView(position, viewType);
            }

            // The returned view is added directly to the container, so it must be non-null and
            // must not already have a parent; ViewGroup.addView throws on a child that has one.
            view = this.getView(position, view, container);
            container.addView(view);
            // Returning the view itself keeps it matched by the identity check in
            // isViewFromObject.
            item = view;
        }
        return item;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if(PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, "fc97e2415e7632af1164df6e670a14f5", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, "fc97e2415e7632af1164df6e670a14f5", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            // The cast holds because instantiateItem always returns a View as the page object.
            View view = (View) object;
            container.removeView(view);
            // The type is looked up again from the position at destroy time, so it reflects the
            // adapter's data as it is now.
            int viewType = this.getItemViewType(position);
            if(viewType != -1) {
                recycleBin.addScrapView(view, position, viewType);
            }
        }

    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Read only in the constructor and passed to the bin then; a later change in the returned
     * value is not forwarded.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * With the default of 0 every page shares one scrap type; an override returning -1 keeps that
     * page out of the bin.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * convertView is either null or a view of the same type taken from the bin, which the
     * implementation may rebind and return.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
