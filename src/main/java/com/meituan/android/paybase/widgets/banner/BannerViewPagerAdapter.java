/*
 * Supplies banner pages to a ViewPager. With two or more items, it reports Integer.MAX_VALUE pages
 * and maps each position to a real item by modulo, so paging can keep going. Each page is a new
 * ImageView whose image loading and clicks go to the BannerListener. The view is returned as its
 * page's key and removed again on destroy.
 */
package com.meituan.android.paybase.widgets.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sankuai.meituan.merchant.R;

import java.util.List;

/**
 * 自定义banner的数据来源适配器
 */
public class BannerViewPagerAdapter<T extends BannerView.BannerImage> extends PagerAdapter {

    private List<T> items;
    private BannerView.BannerListener<T> imageBinder;

    private int paddingStart;
    private int paddingEnd;
    private Context context;

    @Override
    public int getCount() {
        // Example: 3 items report Integer.MAX_VALUE pages, 1 item reports 1, and 0 items report 0.
        return items.size() <= 1 ? items.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 7 with 3 real items gives 7 % 3 = item 1.
        View view = createItemView(position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * The true item count, unlike the count getCount reports.
     */
    public int getRealCount() {
        return items.size();
    }

    private View createItemView(int realPosition) {
        ImageView view = (ImageView) View.inflate(context, R.layout.paybase__banner_item_image, null);
        view.setPadding(paddingStart, 0, paddingEnd, 0);
        T bean = items.get(realPosition);
        // Without a binder, the page shows no image and ignores clicks.
        if (imageBinder != null) {
            imageBinder.loadImage(view, bean.getImgUrl());
            // The lambda captures the real index, so listeners get 1 rather than 7 in the example
            // above.
            view.setOnClickListener(v -> notifyItemClick(bean, realPosition, v));
        }
        return view;
    }

    // 条目被点击时回调监听器
    public void notifyItemClick(T item, int position, View v) {
        // The pre-click callback always runs before onItemClicked.
        imageBinder.onItemPreClick(item, position);
        imageBinder.onItemClicked(item, position);
    }
}
