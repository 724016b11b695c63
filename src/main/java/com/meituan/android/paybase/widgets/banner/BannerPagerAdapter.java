/*
 * Supplies the pages of the banner's ViewPager and turns a finite item list into an endless strip.
 * With two or more items it reports Integer.MAX_VALUE pages and maps each page to an item by
 * taking the position modulo the list size. Each page is a freshly inflated ImageView, and image
 * loading and taps on it go to the BannerListener. Taps come back through BannerClickListener into
 * onItemClick. The items list must be set before the pager asks for its count.
 */
package com.meituan.android.paybase.widgets.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class BannerPagerAdapter<T extends BannerView.BannerImage> extends android.support.v4.view.PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public List<T> items;
    public BannerView.BannerListener<T> listener;
    public int paddingLeft;
    public int paddingRight;

    static {
        com.meituan.android.paladin.a.c(109464414919672793L);
    }

    /**
     * Builds one page for the item at innerPos, which must lie in 0..size-1, and applies the
     * horizontal image padding. The cast requires the inflated layout's root to be an ImageView.
     */
    private View createItemView(int innerPos) {
        if (PatchProxy.isSupport(new Object[]{innerPos}, this, changeQuickRedirect, 7317112)) {
            return (View) PatchProxy.accessDispatch(new Object[]{innerPos}, this, changeQuickRedirect, 7317112);
        }

        View view = View.inflate(context,
                com.meituan.android.paladin.a.d(R.layout.paybase__banner_item_image), null);
        view.setPadding(paddingLeft, 0, paddingRight, 0);
        final ImageView imageView = (ImageView) view;

        final T item = items.get(innerPos);

        // Without a listener the page is returned with no image and no click handler. So
        // onItemClick, which calls the listener with no null check, is never reached from such a
        // page.
        if (listener == null) {
            return view;
        }

        // 加载图片
        listener.loadImage(imageView, item.getImgUrl());

        View.OnClickListener onClickListener = BannerClickListener.createListener(this, item, innerPos);
        imageView.setOnClickListener(onClickListener);
        return view;
    }


    public void onItemClick(BannerView.BannerImage bannerImage, int position, View view) {
        if (PatchProxy.isSupport(new Object[]{bannerImage, position, view}, this, changeQuickRedirect, 11933808)) {
            PatchProxy.accessDispatch(new Object[]{bannerImage, position, view}, this, changeQuickRedirect, 11933808);
            return;
        }

        // onItemPreClick always runs before onItemClicked for the same tap.
        listener.onItemPreClick((T) bannerImage, position);
        listener.onItemClicked((T) bannerImage, position);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, position}, this, changeQuickRedirect, 12437729)) {
            return PatchProxy.accessDispatch(new Object[]{container, position}, this, changeQuickRedirect, 12437729);
        }

        // Example: with 3 items, page 7 maps to item 1. An empty list makes getCount return 0, so
        // the pager requests no page and this modulo is not reached.
        int innerPos = position % getSize(); // 数据源中的真实位置
        View view = createItemView(innerPos);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, position, object}, this, changeQuickRedirect, 3642798)) {
            PatchProxy.accessDispatch(new Object[]{container, position, object}, this, changeQuickRedirect, 3642798);
            return;
        }

        // Each page view is its own key object (see isViewFromObject), so removing the object
        // removes the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8098968)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8098968);
        }

        // 小于2个item，pager不使用循环滚动。
        return items.size() <= 1 ? items.size() : Integer.MAX_VALUE;
    }

    public int getSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 553662)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 553662);
        }

        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        if (PatchProxy.isSupport(new Object[]{view, o}, this, changeQuickRedirect, 8174358)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, o}, this, changeQuickRedirect, 8174358);
        }

        return view == o;
    }
}
