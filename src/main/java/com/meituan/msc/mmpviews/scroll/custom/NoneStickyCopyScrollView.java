/*
 * Implements a RecyclerView-based scroll view whose sticky headers are filled by creating the item
 * view straight into an empty FrameLayout placeholder, instead of copying an item holder. Both
 * layout managers built here run a normal layout and then, in pre-render mode, look for an empty
 * sticky placeholder with findStickyHeaderLayout and fill it with attachStickyItem.
 * onChildAttachedToWindow does the same search on each child attach when usesNewLayout is set.
 * getZIndexMappedChildIndex makes sticky children draw after all others, and bindStickyHeader
 * hands pre-render sticky updates to a layout manager that implements LayoutHelper2. Each method
 * first offers its call to PatchProxy and skips its own body when that call is dispatched.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.mmpviews.list.sticky.NoneCopyStickyLinearLayoutManager;
import com.meituan.msc.mmpviews.list.sticky.NoneCopyStickyStaggeredGridLayoutManager;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ViewConfig;
import unnamed.ThemedContext;
import unnamed.ZIndexDrawingOrder;
import unnamed.StickyData;
import unnamed.LayoutHelper2;

/**
 * 滑动组件，不同步Item holder的吸顶能力
 * 该类实现了{@link ZIndexDrawingOrder} 接口，吸顶 view 在子 view 的绘制顺序中排在最后
 */
public class NoneStickyCopyScrollView extends NewVersionScrollView implements ZIndexDrawingOrder {
    /**
     * When this is set and PatchProxy.isSupport accepts a method's arguments and its numeric key,
     * PatchProxy.accessDispatch runs in place of that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2456211932842962785L);
    }

    public NoneStickyCopyScrollView(int id, ThemedContext context, boolean horizontal, ViewConfig viewConfig) {
        super(id, context, horizontal, viewConfig);
        Object[] args = {new Integer(id), context, new Byte(horizontal ? (byte) 1 : (byte) 0), viewConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7972861)) {
            PatchProxy.accessDispatch(args, this, redirect, 7972861);
        }
    }

    /**
     * 添加 Item 前先将其从原父布局中移除
     *
     * @param child 实际的渲染元素
     * @param index 要添加到自定义布局的位置
     */
    @Override
    public void addView(View child, int index) {
        Object[] args = {child, new Integer(index)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7406985)) {
            PatchProxy.accessDispatch(args, this, redirect, 7406985);
            return;
        }
        // A View can have only one parent and ViewGroup.addView throws IllegalStateException for a
        // child that is still attached, so the child is detached first; the cast assumes that
        // parent is a ViewGroup.
        ViewParent parent = child.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(child);
        }
        super.addView(child, index);
    }

    /**
     * Static so callers can swap this view's sticky data; the incoming object starts from the old
     * one's state only while the old one is sticking, and a null argument then throws
     * NullPointerException at copyStateFrom, otherwise it simply clears the field.
     */
    public static void setStickyProxy(NoneStickyCopyScrollView noneStickyCopyScrollView, StickyData stickyData) {
        Object[] args = {noneStickyCopyScrollView, stickyData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4183073)) {
            PatchProxy.accessDispatch(args, null, redirect, 4183073);
            return;
        }
        StickyData oldSticky = noneStickyCopyScrollView.stickyData;
        // 新的吸顶数据沿用仍在吸顶的旧数据的状态
        if (oldSticky != null && oldSticky.isSticking()) {
            stickyData.copyStateFrom(noneStickyCopyScrollView.stickyData);
        }
        noneStickyCopyScrollView.stickyData = stickyData;
    }

    /**
     * Static route to the private search used by the anonymous layout managers below; returns null
     * when no empty sticky placeholder exists.
     */
    public static FrameLayout findStickyLayout(NoneStickyCopyScrollView scrollView) {
        return scrollView.findStickyHeaderLayout();
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7925179)) {
            return (LinearLayoutManager) PatchProxy.accessDispatch(args, this, redirect, 7925179);
        }
        // A new manager is built on each call, bound to this view's current orientation and
        // reachedEdge values.
        NoneCopyStickyLinearLayoutManager layoutManager = new NoneCopyStickyLinearLayoutManager(this, orientation, reachedEdge, this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    // The normal layout runs first, so by the time the placeholder is filled the
                    // pass has already placed children, which is why attachStickyItem is asked to
                    // lay out the new view itself (last argument true).
                    super.onLayoutChildren(recycler, state);
                    if (NoneStickyCopyScrollView.this.preRenderFlag) {
                        FrameLayout stickyView = findStickyLayout(NoneStickyCopyScrollView.this);
                        if (stickyView == null) {
                            return;
                        }
                        if (NoneStickyCopyScrollView.this.getAdapter() == null) {
                            return;
                        }
                        MSCCustomScrollView.ItemViewHolder viewHolder = (MSCCustomScrollView.ItemViewHolder) NoneStickyCopyScrollView.this.getChildViewHolder(stickyView);
                        NoneStickyCopyScrollView.this.attachStickyItem(stickyView, viewHolder, true);
                    }
                } catch (Throwable e) {
                    // Any failure, including in the superclass layout, is reported through the
                    // runtime delegate rather than thrown out of the layout pass.
                    NoneStickyCopyScrollView.this.getReactContext().getRuntimeDelegate().handleException(new Exception(e));
                }
            }

            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    return super.scrollVerticallyBy(dy, recycler, state);
                } catch (Throwable e) {
                    if (NoneStickyCopyScrollView.this.getReactContext() != null && NoneStickyCopyScrollView.this.getReactContext().getRuntimeDelegate() != null) {
                        NoneStickyCopyScrollView.this.getReactContext().getRuntimeDelegate().handleException(new Exception(e));
                    }
                    // Returning 0 tells RecyclerView that no distance was scrolled after a
                    // failure.
                    return 0;
                }
            }
        };
        layoutManager.attachScrollView(this);
        // Item prefetch is turned off only when the realtime config says so; the staggered manager
        // below always turns it off.
        if (MSCRenderRealtimeConfig.isItemPrefetchDisabled()) {
            layoutManager.setItemPrefetchEnabled(false);
        }
        return layoutManager;
    }

    @Override
    public RecyclerView.LayoutManager getStaggeredGridLayoutManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13921371)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(args, this, redirect, 13921371);
        }
        NoneCopyStickyStaggeredGridLayoutManager layoutManager = new NoneCopyStickyStaggeredGridLayoutManager(this, columnCount, orientation, this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                    if (NoneStickyCopyScrollView.this.preRenderFlag) {
                        FrameLayout stickyView = findStickyLayout(NoneStickyCopyScrollView.this);
                        if (stickyView == null) {
                            return;
                        }
                        if (NoneStickyCopyScrollView.this.getAdapter() == null) {
                            return;
                        }
                        MSCCustomScrollView.ItemViewHolder viewHolder = (MSCCustomScrollView.ItemViewHolder) NoneStickyCopyScrollView.this.getChildViewHolder(stickyView);
                        if (viewHolder == null) {
                            return;
                        }
                        NoneStickyCopyScrollView.this.attachStickyItem(stickyView, viewHolder, true);
                    }
                } catch (Throwable e) {
                    NoneStickyCopyScrollView.this.getReactContext().getRuntimeDelegate().handleException(new Exception(e));
                }
            }

            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    return super.scrollVerticallyBy(dy, recycler, state);
                } catch (Throwable e) {
                    NoneStickyCopyScrollView.this.getReactContext().getRuntimeDelegate().handleException(new Exception(e));
                    return 0;
                }
            }
        };
        // GAP_HANDLING_NONE stops StaggeredGridLayoutManager from moving items between spans to
        // close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.attachScrollView(this);
        return layoutManager;
    }

    // 不修改绘制顺序的开关
    @Override
    public void updateDrawingOrder() {
    }

    /**
     * Rebuilds the order on every call: non-sticky children keep their order and sticky ones
     * follow in reverse. Example: children A, S1, B, S2 with S1 and S2 sticky give A, B, S2, S1,
     * so index 2 maps to S2 and returns 3. Null children are skipped, so the list can be shorter
     * than getChildCount and a larger index then throws IndexOutOfBoundsException.
     */
    @Override
    public int getZIndexMappedChildIndex(int index) {
        Object[] args = {new Integer(index)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12362178)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 12362178);
        }
        final int childCount = getChildCount();
        List<View> normalViewList = new ArrayList<>(childCount);
        List<View> stickyViewList = new ArrayList<>();
        for (int i = 0; i < childCount; ++i) {
            View view = getChildAt(i);
            if (view == null) {
                continue;
            }
            final MSCCustomScrollView.ItemTag itemTag = (MSCCustomScrollView.ItemTag) view.getTag(R.id.native_item_tag);
            if (itemTag != null && itemTag.wrapper.isSticky) {
                stickyViewList.add(view);
            } else {
                normalViewList.add(view);
            }
        }
        // 吸顶 view 逆序排在普通 view 之后，绘制在最上层
        if (!stickyViewList.isEmpty()) {
            Collections.reverse(stickyViewList);
            normalViewList.addAll(stickyViewList);
        }
        return indexOfChild(normalViewList.get(index));
    }

    @Override
    public void bindStickyHeader(StickyData stickyData, boolean preRender) {
        Object[] args = {stickyData, new Byte(preRender ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12951167)) {
            PatchProxy.accessDispatch(args, this, redirect, 12951167);
            return;
        }
        if (preRender && layoutManager instanceof LayoutHelper2) {
            updateStickyHeaders(stickyData);
            ((LayoutHelper2) layoutManager).updateHeadersOnBdc(NoneStickyCopyScrollRunnable.create(this, stickyData));
        }
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        Object[] args = {child};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10901063)) {
            PatchProxy.accessDispatch(args, this, redirect, 10901063);
            return;
        }
        super.onChildAttachedToWindow(child);
        // Only in pre-render mode with the new layout; any child attach triggers the search, and
        // the found placeholder is filled with layoutItem false, so the new view is measured but
        // layout() is left to the next pass.
        if (preRenderFlag && this.usesNewLayout) {
            FrameLayout target = findStickyHeaderLayout();
            if (target == null) {
                return;
            }
            if (getAdapter() == null) {
                return;
            }
            MSCCustomScrollView.ItemViewHolder viewHolder = (MSCCustomScrollView.ItemViewHolder) getChildViewHolder(target);
            if (viewHolder == null) {
                return;
            }
            attachStickyItem(target, viewHolder, false);
        }
    }

    // 查找尚未填充内容的吸顶占位布局
    private FrameLayout findStickyHeaderLayout() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7143628)) {
            return (FrameLayout) PatchProxy.accessDispatch(args, this, redirect, 7143628);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            final MSCCustomScrollView.ItemTag itemTag = (MSCCustomScrollView.ItemTag) view.getTag(R.id.native_item_tag);
            if (itemTag == null || !itemTag.wrapper.isSticky || !(view instanceof FrameLayout) || ((ViewGroup) view).getChildCount() != 0) {
                continue;
            }
            if (reactContext != null)
                reactContext.getRuntimeDelegate().reportMessage("ensureStickyHeader");

            return (FrameLayout) view;
        }
        return null;
    }

    /**
     * Returns silently when the tag, its wrapper, the wrapper's render state or the created view
     * is missing. Otherwise the view is built from renderState.track, added to the placeholder and
     * then bound, data before layout. With the new layout it is measured at exactly the wrapper
     * size, e.g. 360 by 48 gives EXACTLY specs of 360 and 48, and laid out at 0, 0, 360, 48 only
     * when layoutItem is true.
     */
    public void attachStickyItem(FrameLayout stickyView, MSCCustomScrollView.ItemViewHolder viewHolder, boolean layoutItem) {
        Object[] args = {stickyView, viewHolder, new Byte(layoutItem ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8575452)) {
            PatchProxy.accessDispatch(args, this, redirect, 8575452);
            return;
        }
        final MSCCustomScrollView.ItemTag itemTag = (MSCCustomScrollView.ItemTag) stickyView.getTag(R.id.native_item_tag);
        if (itemTag == null) {
            return;
        }
        MSCCustomScrollController.CustomItem wrapper = itemTag.wrapper;
        if (wrapper == null) {
            return;
        }
        if (wrapper.renderState == null)
            return;
        final NativeViewHierarchyManager nativeViewHierarchyManager = this.uiImplementation.getUIViewOperationQueue().getNativeViewHierarchyManager();
        View itemView = this.viewCreator.createView(wrapper.renderState.track, nativeViewHierarchyManager);
        if (itemView == null) {
            return;
        }
        stickyView.addView(itemView);
        if (this.usesNewLayout) {
            itemView.measure(MeasureSpec.makeMeasureSpec(wrapper.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(wrapper.height, MeasureSpec.EXACTLY));
            if (layoutItem) {
                itemView.layout(0, 0, wrapper.width, wrapper.height);
            }
        }
        bindItemData(nativeViewHierarchyManager, wrapper);
        bindItemLayout(wrapper, viewHolder, stickyView);
    }
}
