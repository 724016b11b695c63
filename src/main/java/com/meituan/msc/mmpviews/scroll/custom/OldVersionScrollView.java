/*
 * Implements the older scroll view, whose sticky items are kept as a TreeMap from item index to
 * StickyInfo and served to a StickyHandlerProxy through StickyDataProvider. bindStickyHeader
 * ignores its arguments and rebuilds that map from every controller item; getStickyHeaderProxy
 * creates the handler that reads it through getStickyData. The class also sizes staggered grid
 * items, while its bindItemLayout is empty and mapPosition answers 0 for every position.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.msc.mmpviews.list.sticky.AbsStickyHandlerProxy;
import com.meituan.msc.mmpviews.list.sticky.StickyHandlerProxy;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.TreeMap;

import unnamed.ViewConfig;
import unnamed.ThemedContext;
import unnamed.StickyInfo;
import unnamed.StickyData;
import unnamed.StickyDataProvider;

public class OldVersionScrollView extends MSCCustomScrollView<Map<Integer, StickyInfo>> implements StickyDataProvider<Map<Integer, StickyInfo>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6733063739605296295L);
    }

    /**
     * Keyed by item index; as a TreeMap it iterates in list order. A patched constructor that
     * returns early leaves it null, which getStickyData tolerates.
     */
    public Map<Integer, StickyInfo> stickyData;
    /**
     * Created lazily by getStickyHeaderProxy and kept between calls unless listTypeEnabled is set.
     */
    public StickyHandlerProxy stickyHandler;

    public OldVersionScrollView(int id, ThemedContext context, boolean horizontal, ViewConfig viewConfig) {
        super(id, context, horizontal, viewConfig);
        Object[] args = {new Integer(id), context, new Byte(horizontal ? (byte) 1 : (byte) 0), viewConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11666611)) {
            PatchProxy.accessDispatch(args, this, redirect, 11666611);
            return;
        }
        stickyData = new TreeMap<>();
    }

    @Override
    public void bindStickyHeader(StickyData stickyData, boolean preRender) {
        Object[] args = {stickyData, new Byte(preRender ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15543516)) {
            PatchProxy.accessDispatch(args, this, redirect, 15543516);
            return;
        }
        refreshStickyData();
    }

    @Override
    public void setStaggerItemLayoutParams(int pos, MSCCustomScrollController.CustomItem wrapper, View itemView, FrameLayout itemLayout) {
        Object[] args = {new Integer(pos), wrapper, itemView, itemLayout};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11339180)) {
            PatchProxy.accessDispatch(args, this, redirect, 11339180);
            return;
        }
        // Integer division drops the remainder, e.g. 1000 wide with 3 columns gives 333 per item.
        final int itemWidth = getWidth() / columnCount;
        int itemHeight = wrapper.insets.trailingGap;
        // isFullSpan(pos) is also used below to set full span on the params.
        final int span = isFullSpan(pos) ? 1 : columnCount;
        if (wrapper.insets.contentInsets != null) {
            // Top inset is tested first, so if both checks would pass only the top is added.
            // Example: trailing gap 8, top inset 12 and measured height 100 give 120; itemView
            // must already be measured.
            if (shouldPreRenderPrev(span, wrapper.insets)) {
                itemHeight += wrapper.insets.contentInsets.top;
            } else if (shouldPreRenderNext(span, wrapper.insets)) {
                itemHeight += wrapper.insets.contentInsets.bottom;
            }
        }
        itemHeight += itemView.getMeasuredHeight();
        StaggeredGridLayoutManager.LayoutParams layoutParams =
                new StaggeredGridLayoutManager.LayoutParams(itemWidth, itemHeight);
        layoutParams.setFullSpan(isFullSpan(pos));
        itemLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void bindItemLayout(MSCCustomScrollController.CustomItem wrapper, ItemViewHolder viewHolder, FrameLayout itemLayout) {
    }

    /**
     * 刷新吸顶数据，水平方向时不处理。
     */
    private void refreshStickyData() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5484489)) {
            PatchProxy.accessDispatch(args, this, redirect, 5484489);
            return;
        }
        // Orientation 0 is the horizontal case, where the existing map is left untouched.
        if (orientation == 0) {
            return;
        }
        // Cleared first so items no longer sticky drop out; null controller items are skipped.
        stickyData.clear();
        for (int i = 0; i < controller.getItemCount(); i++) {
            MSCCustomScrollController.CustomItem wrapper = controller.getItem(i);
            if (wrapper == null) {
                continue;
            }
            if (wrapper.isSticky) {
                StickyInfo info = new StickyInfo();
                info.index = i;
                // The float offset is truncated, e.g. 12.7 becomes 12.
                info.offset = (int) wrapper.stickyOffset;
                stickyData.put(i, info);
            }
        }
    }


    @Override
    public AbsStickyHandlerProxy<Map<Integer, StickyInfo>> getStickyHeaderProxy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12858985)) {
            return (AbsStickyHandlerProxy) PatchProxy.accessDispatch(args, this, redirect, 12858985);
        }
        // With listTypeEnabled a new handler replaces the old one on every call, picking up the
        // current orientation.
        if (stickyHandler == null || listTypeEnabled) {
            stickyHandler = new StickyHandlerProxy(orientation, this);
        }
        return stickyHandler;
    }


    @Override
    public Map<Integer, StickyInfo> getStickyData() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14976775)) {
            return (Map) PatchProxy.accessDispatch(args, this, redirect, 14976775);
        }
        Map<Integer, StickyInfo> stickyData = this.stickyData;
        // The fallback map is new on each call and not stored, so anything written to it is lost.
        return stickyData == null ? new TreeMap<>() : stickyData;
    }

    @Override
    public int mapPosition(int position) {
        return 0;
    }

}
