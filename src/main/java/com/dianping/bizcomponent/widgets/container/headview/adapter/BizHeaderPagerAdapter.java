/*
 * Declares what a pager adapter with an optional header and footer must supply: page views and
 * count, header and footer views with presence flags, a transform, and event callbacks.
 * getEventOffsetPosition is the only method with logic, and it checks the subclass threshold.
 * onPageCurrent and destroyItem do nothing by default.
 */
package com.dianping.bizcomponent.widgets.container.headview.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Header View适配器
 */
public abstract class BizHeaderPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 得到header对于的view
     */
    public abstract View getHeaderView(ViewGroup container);

    /**
     * 是否有header， true为有，false为无
     */
    public abstract boolean hasHeader();

    /**
     * 得到footer对于的view
     */
    public abstract View getFooterView(ViewGroup container);

    /**
     * 是否有footer， true为有，false为无
     */
    public abstract boolean hasFooter();

    /**
     * 触发header/footer事件的位置比例，应在(0,1)之间
     */
    public abstract float eventOffsetPosition();

    /**
     * header捕获拖拽动作的触发位置
     * 不在(0,1)之间时使用0.75
     */
    public float getEventOffsetPosition() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eeeea1ca6f895d29de7187b7e8591bee", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eeeea1ca6f895d29de7187b7e8591bee")).floatValue();
        } else if (eventOffsetPosition() < 1.0f && eventOffsetPosition() > 0.0f) {
            return eventOffsetPosition();
        } else {
            return 0.75f;
        }
    }

    /**
     * 是否是卡片样式背景
     */
    public abstract boolean isCardType();

    /**
     * 页面滑动时的变换
     */
    public abstract void transformPage(View view, float position);

    /**
     * 页面选中时回调
     */
    public abstract void onPageSelected(int position);

    /**
     * 当前页面回调
     */
    public void onPageCurrent(int position) {
    }

    /**
     * 得到对应position的view
     */
    public abstract View instantiateItemView(ViewGroup container, int position);

    /**
     * 得到所有元素的数量
     */
    public abstract int getCount();

    /**
     * 销毁对应position的view
     */
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     * Header的事件处理
     */
    public abstract void onHeaderEvent(ViewGroup container);

    /**
     * Footer的事件处理
     */
    public abstract void onFooterEvent(ViewGroup container);

}
