/*
 * Base PagerAdapter that pages over a list of items and leaves building each page to a subclass's
 * createView. instantiateItem builds the page view, adds it to the container and returns the view
 * itself as the page key. isViewFromObject compares that key by identity, and destroyItem removes
 * it from the container. The download listener set here is only stored, for subclasses to call.
 */
package com.sankuai.merchant.platform.fast.media.pictures.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.util.List;

public abstract class NetImagePreviewBasePagerAdapter<T> extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; the subclass checks it before calling.
     */
    protected OnDownloadClickListener listener;
    /**
     * Held as given; getCount reads its size and instantiateItem indexes into it.
     */
    private List<? extends T> items;

    public interface OnDownloadClickListener {
        void onDownloadClick();
    }

    /**
     * Builds the page for item t at position i. instantiateItem adds the returned view to the
     * pager, so the view must not already have a parent.
     */
    public abstract View createView(Context context, T t, int i);

    public NetImagePreviewBasePagerAdapter(List<? extends T> items) {
        Object[] objArr = {items};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4ba8fa0c6bc3e148b28f6901e75630bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4ba8fa0c6bc3e148b28f6901e75630bf");
            return;
        }
        this.items = items;
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Reports 0 when CollectionUtils2.isEmpty treats the list as empty, otherwise its size.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c70207482d1cdfd12376f78734c2c0f6", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c70207482d1cdfd12376f78734c2c0f6")).intValue() : !CollectionUtils2.isEmpty(this.items) ? this.items.size() : 0;
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Page keys are the page views themselves, so an identity comparison is enough.
        return arg0 == arg1;
    }

    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        Object[] objArr = {container, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "223f162199ae9faf12c99e4a23b138dc", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "223f162199ae9faf12c99e4a23b138dc");
        }
        // items.get expects position to be below getCount, which the pager keeps to.
        View view = createView(container.getContext(), this.items.get(position), position);
        container.addView(view);
        return view;
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every existing page is
        // destroyed and rebuilt from the current data.
        return -2;
    }

    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        Object[] objArr = {arg0, new Integer(arg1), arg2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7f1f00dab9e6ed9a98e2fb0054b198c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7f1f00dab9e6ed9a98e2fb0054b198c5");
        } else if (arg2 instanceof View) {
            arg0.removeView((View) arg2);
        }
    }

    public void setListener(OnDownloadClickListener listener) {
        this.listener = listener;
    }
}
