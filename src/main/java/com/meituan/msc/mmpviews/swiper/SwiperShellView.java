package com.meituan.msc.mmpviews.swiper;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwiperAdapter;
import unnamed.ViewConfig;

/**
 * The swiper's native view: a shell that holds a pager (its inner view) whose pages are the swiper's item views, in
 * the order the page adds them. While the shadow node lays its items out (beforeItemLayout .. afterItemLayout) page
 * changes are held back and handed to the pager at the end.
 */
public class SwiperShellView extends MPBaseViewGroup {
    private final MSCViewPager pager;
    private final List<View> items = new ArrayList<>();
    private final SwiperAdapter adapter = new SwiperAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = items.get(position);
            if (item.getParent() instanceof ViewGroup && item.getParent() != container) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            if (item.getParent() == null) {
                container.addView(item);
            }
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            int index = items.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    };
    private boolean inItemLayout;
    private boolean itemsChanged;

    public SwiperShellView(ReactContext context) {
        super(context);
        pager = new MSCViewPager(context);
        pager.setAdapter(adapter);
        super.addView(pager, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the props the view is created with; the pager starts on the first item. */
    public void setInitialProps(ReactContext context, ViewConfig viewConfig) {
        pager.setCurrentItem(0, false);
    }

    /** The pager that holds the items. */
    public ViewGroup getInnerView() {
        return pager;
    }

    /** Adds item view at index (at the end when index is out of range). */
    public void L(View view, int index) {
        if (index < 0 || index > items.size()) {
            items.add(view);
        } else {
            items.add(index, view);
        }
        onItemsChanged();
    }

    /** The index of item view, -1 when it is no item. */
    public int T(View view) {
        return items.indexOf(view);
    }

    /** Removes the item at index. */
    public void W(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        items.remove(index);
        onItemsChanged();
    }

    /** Removes every item. */
    public void M() {
        items.clear();
        onItemsChanged();
    }

    public void beforeItemLayout() {
        inItemLayout = true;
    }

    public void afterItemLayout() {
        inItemLayout = false;
        if (itemsChanged) {
            itemsChanged = false;
            adapter.notifyDataSetChanged();
        }
        pager.requestLayout();
    }

    private void onItemsChanged() {
        if (inItemLayout) {
            itemsChanged = true;
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        pager.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        pager.layout(0, 0, r - l, b - t);
    }
}
