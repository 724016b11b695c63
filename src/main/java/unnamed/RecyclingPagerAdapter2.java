/*
 * Base PagerAdapter that reuses page views through a RecycleBin. When the pager destroys a page,
 * its view is stored as scrap under its position and view type. When a page is created, a scrap
 * view of the same type is offered to the subclass's getView as convertView. The object the pager
 * tracks for each page is the view itself, which is why isViewFromObject compares by identity. A
 * view type of -1 keeps a position out of recycling in both directions.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.RecycleBin;

public abstract class RecyclingPagerAdapter2 extends PagerAdapter {
    /**
     * Each method checks PatchProxy for a registered replacement before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecycleBin recycleBin;

    public RecyclingPagerAdapter2() {
        this(new RecycleBin());
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11067564)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11067564);
        }

    }

    public RecyclingPagerAdapter2(RecycleBin recycleBin) {
        if (!PatchProxy.isSupport(new Object[]{recycleBin}, this, changeQuickRedirect, 15632852)) {
            this.recycleBin = recycleBin;
            // getViewTypeCount runs during construction, before any subclass constructor body, so
            // an override must not depend on subclass fields.
            recycleBin.setViewTypeCount(getViewTypeCount());
        } else {
            PatchProxy.accessDispatch(new Object[]{recycleBin}, this, changeQuickRedirect, 15632852);
        }

    }

    public int getItemViewType(int position) {
        // By default every position shares type 0, so any scrap view can be offered to any
        // position.
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (!PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, 9091199)) {
            View view = (View) object;
            container.removeView(view);
            // The type is looked up again from the position when the page is destroyed, so
            // getItemViewType must give the same answer it gave in instantiateItem.
            int viewType = getItemViewType(position);
            if (viewType != -1) {
                recycleBin.addScrapView(view, position, viewType);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, 9091199);
        }

    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, 619272)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, 619272);
        }
        int viewType = getItemViewType(position);
        View recycledByType = null;
        if (viewType != -1) {
            // recycledByType stays null when the type is -1 or the bin returns nothing, and
            // getView must then create a new view.
            recycledByType = recycleBin.getScrapView(position, viewType);
        }
        View view = getView(position, recycledByType, container);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return PatchProxy.isSupport(new Object[]{view, object}, this, changeQuickRedirect, 7470427) ? (boolean) PatchProxy.accessDispatch(new Object[]{view, object}, this, changeQuickRedirect, 7470427) : view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7234258)) {
            // Runs before super, so the bin scraps its active views before the pager queries the
            // items again.
            recycleBin.scrapActiveViews();
            super.notifyDataSetChanged();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7234258);
        }

    }
}
