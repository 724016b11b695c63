/*
 * Scroll view for the custom list that manages sticky headers over a StaggeredGridLayoutManager.
 * It holds the current StickyData: assignStickyData swaps in new data and carries state over from
 * the old data, and bindStickyHeader with forceLayout first marks changed headers through
 * updateStickyHeaders, then asks the layout manager to refresh. While items are bound,
 * bindItemLayout raises sticky containers above the others and records each sticky item's
 * rectangle in the sticky data. Sticky state changes arrive through onStickyStateChanged, are
 * posted to the UI thread, and end up as StickOnTopChangeEvent dispatches through the UI manager's
 * event dispatcher. The sticky header proxy is created on demand and reads its data back through
 * getStickyData.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.mmpviews.list.sticky.AbsStickyHandlerProxy;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.meituan.msc.mmpviews.scroll.custom.manager.SpanLocation;
import com.meituan.msc.mmpviews.scroll.sticky.MultiStickyHeader;
import com.meituan.msc.uimanager.events.EventDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import unnamed.StickOnTopChangeEvent;
import unnamed.StickyCallback;
import unnamed.StickyData;
import unnamed.StickyDataProvider;
import unnamed.StickyHeaderProxy;
import unnamed.StickyListener;
import unnamed.ThemedContext;
import unnamed.ViewConfig;
import unnamed.Logger;
import unnamed.ViewUtils;

public class NewVersionScrollView extends MSCCustomScrollView<StickyData> implements StickyDataProvider<StickyData>, StickyListener {

    static {
        Paladin.register(-8264700215710001672L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached after first use; rebuilt on every getStickyHeaderProxy call while listTypeEnabled is
     * set.
     */
    public StickyHeaderProxy stickyHeaderProxy;
    /**
     * Null until assignStickyData runs; getStickyData hides the null behind a placeholder.
     */
    public StickyData stickyData;

    public NewVersionScrollView(int fastListId, ThemedContext context, boolean useNewList, ViewConfig viewConfig) {
        super(fastListId, context, useNewList, viewConfig);
        Object[] objArr = {Integer.valueOf(fastListId), context, Byte.valueOf(useNewList ? (byte) 1 : (byte) 0),
                viewConfig};
        ChangeQuickRedirect changeQuickRedirect = NewVersionScrollView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3835441)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3835441);
            return;
        }
        stickyData = null;
    }



    /**
     * The new data inherits from the old only when the old exists and isValid() holds. In that
     * case stickyData must be non-null, because inheritFrom is called on it. The old data is then
     * replaced in all cases, including by null.
     */
    public static void assignStickyData(NewVersionScrollView view, StickyData stickyData) {
        Object[] objArr = {view, stickyData};
        ChangeQuickRedirect changeQuickRedirect = NewVersionScrollView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8835963)){
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8835963);
            return;
        }
        if (view.stickyData != null && view.stickyData.isValid()) {
            stickyData.inheritFrom(view.stickyData);
        }
        view.stickyData = stickyData;
    }

    /**
     * Looks up the dispatcher through the context on each call. getContext() must be a
     * ReactContext, and any failure in the lookup, including the cast, is logged and the event
     * dropped.
     */
    private void sendViewEvent(View view, int flatPosition, boolean stickyOnTop) {
        Object[] objArr = {view, Integer.valueOf(flatPosition), Byte.valueOf(stickyOnTop?(byte)1: (byte)0)};
        ChangeQuickRedirect changeQuickRedirect = NewVersionScrollView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13818253)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13818253);
            return;
        }
        EventDispatcher dispatcher = null;
        try {
            dispatcher = ((ReactContext) getContext()).getUIManagerModule().getEventDispatcher();
        } catch (Throwable e) {
            Logger.error("MSCCustomScrollView", "getEventDispatcher failed", e);
        }

        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatchEvent(new StickOnTopChangeEvent(flatPosition, view, stickyOnTop));
    }

    @Override
    public void bindStickyHeader(StickyData stickyData, boolean forceLayout) {
        Object[] objArr = {stickyData, Byte.valueOf(forceLayout?(byte)1: (byte)0)};
        ChangeQuickRedirect changeQuickRedirect = NewVersionScrollView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10971481)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10971481);
            return;
        }
        if (forceLayout && layoutManager instanceof StickyCallback) {
            // update current sticky header states before the new sticky data is assigned
            updateStickyHeaders(stickyData);
            ((StickyCallback) layoutManager).refreshHeader(NewVersionScrollPostRunnable.create(this, stickyData));
        }
    }

    @Override
    public AbsStickyHandlerProxy<StickyData> getStickyHeaderProxy() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = NewVersionScrollView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4932121)){
            return (AbsStickyHandlerProxy<StickyData>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4932121);
        }
        // With listTypeEnabled, each call builds a new proxy from the current orientation and
        // stickyMasonry, so callers may get a different instance each time.
        if (stickyHeaderProxy == null || listTypeEnabled) {
            stickyHeaderProxy = new StickyHeaderProxy(orientation, stickyMasonry, this);
            // Registers this view as the data provider, so the proxy reads its data through
            // getStickyData.
            stickyHeaderProxy.bindStickyData(this);
        }
        return stickyHeaderProxy;
    }

    @Override
    public void bindItemLayout(MSCCustomScrollController.CustomItem item, ItemViewHolder holder, FrameLayout layoutContainer) {
        Object[] objArr = {item, holder, layoutContainer};
        ChangeQuickRedirect changeQuickRedirect = NewVersionScrollView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9838584)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9838584);
            return;
        }
        // Z is set both ways so that a container raised earlier for a sticky item is lowered again
        // when it holds a normal item.
        if (stickyEnabled) {
            if (item.isSticky) {
                layoutContainer.setTranslationZ(100);
            } else {
                layoutContainer.setTranslationZ(0);
            }
        }
        ViewUtils.setVisible(layoutContainer, true);
        // Sticky rect: left = paddingLeft + insets.left, top is 0. For example, padding 16, inset
        // 8, width 100 and height 40 give Rect(24, 0, 124, 40).
        if (item.isSticky && stickyData != null && stickyData.isValid()) {
            Rect insets = item.insets.getInsetRect();
            int left = getPaddingLeft() + insets.left;
            if (stickyEnabled) {
                stickyData.bindStickyView(item, holder, layoutContainer);
            }
            stickyData.updateStickyRect(item, new Rect(left, 0, item.width + left, item.height));
            // With sticky disabled, only sticky items with valid data are raised; other containers
            // keep their current Z.
            if (!stickyEnabled) {
                layoutContainer.setTranslationZ(100);
            }
        }
    }

    /**
     * 根据新的 sticky 数据，更新当前 sticky header 的状态。
     * @param newStickyData 新的 sticky 数据
     */
    public void updateStickyHeaders(StickyData newStickyData) {
        Object[] objArr = {newStickyData};
        ChangeQuickRedirect changeQuickRedirect = NewVersionScrollView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 989188)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 989188);
            return;
        }
        // When the page config is enabled for this context, invalid new data is still processed,
        // so old headers can be marked removed.
        boolean clearFirst = reactContext != null && MSCRenderPageConfig.isEnabled(reactContext, false, RenderPageChecker.getInstance());
        if (newStickyData == null || (!(clearFirst || newStickyData.isValid()))) {
            // 当前无需处理 sticky 数据, 直接返回
            return;
        }
        if (stickyData == null || !stickyData.isValid()) {
            // 当前没有可用的 sticky 数据, 直接返回
            return;
        }
        // Walks the current headers and changes their flags in place; the new data is only read.
        for (Map.Entry<Integer, MultiStickyHeader> data : this.stickyData.getHeaders().entrySet()) {
            MultiStickyHeader stickyHeader = data.getValue();
            MultiStickyHeader newHeader = newStickyData.getHeader(stickyHeader.key);
            if (newHeader == null) {
                // A key missing from the new data flags the header as removed and forces an
                // update.
                stickyHeader.removed = true;
                stickyHeader.needsUpdate = true;
            } else {
                // For example, with 10 items, an index of 10 or more skips the header and leaves
                // its flags as they were.
                if (newHeader.index > controller.getItemCount() - 1) {
                    // 新 header 的位置超出列表范围时跳过
                    continue;
                }
                // A changed keyHash forces an update; with the same hash, the new header's own
                // needsUpdate flag is copied over.
                if (newHeader.keyHash != stickyHeader.keyHash) {
                    stickyHeader.needsUpdate = true;
                } else {
                    stickyHeader.needsUpdate = newHeader.needsUpdate;
                }
            }
        }
    }


    @Override
    public void setStaggerItemLayoutParams(int position, MSCCustomScrollController.CustomItem item, View view, FrameLayout layoutContainer) {
        Object[] objArr = {Integer.valueOf(position), item, view, layoutContainer};
        ChangeQuickRedirect changeQuickRedirect = NewVersionScrollView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13961930)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13961930);
            return;
        }
        int itemWidth;
        int itemHeight;
        if (stickyMasonry) {
            if (item.clippedTop) {
                Rect border = item.insets.border;
                if (border == null) {
                    border = new Rect();
                }
                Rect padding = item.insets.padding;
                if (padding == null) {
                    padding = new Rect();
                }
                Rect margin = item.insets.margin;
                // calculate item size when clipped on top
                int extraHeight = padding.top + padding.bottom;
                // Integer division: a measured width of 1000 with 20 padding on each side gives
                // 960 / 3 columns = 320. columnCount must be positive.
                int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                itemWidth = viewWidth / columnCount;
                // START adds the top border and margin, END adds the spacing plus the bottom
                // border and margin, and other spans add only the spacing. For example, height 50
                // with padding 4/6 at START with border 1 and margin 2 gives 63. The margin has no
                // empty-Rect fallback, so it must be non-null for START and END.
                if (item.startSpan == SpanLocation.START) {
                    itemHeight = item.height + extraHeight + border.top + margin.top;
                } else if (item.startSpan == SpanLocation.END) {
                    itemHeight = item.height + extraHeight + item.insets.spacing + border.bottom + margin.bottom;
                } else {
                    itemHeight = item.height + extraHeight + item.insets.spacing;
                }
            } else {
                // Unclipped items take the child's measured size plus all insets.
                itemWidth = view.getMeasuredWidth() + item.insets.getHorizontalInset();
                itemHeight = view.getMeasuredHeight() + item.insets.getVerticalInset();
            }

        } else {
            itemWidth = view.getMeasuredWidth() + item.insets.getHorizontalInset();
            itemHeight = view.getMeasuredHeight() + item.insets.getVerticalInset();
        }
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(itemWidth, itemHeight);
        // Full-span positions stretch across every column of the staggered grid.
        lp.setFullSpan(isFullSpan(position));
        layoutContainer.setLayoutParams(lp);
    }

    @Override
    @NonNull
    public StickyData getStickyData() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = NewVersionScrollView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13215303)){
            return (StickyData)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13215303);
        }
        if (stickyData == null) {
            // A new placeholder is returned on each call and never stored, so changes made to it
            // are lost.
            return new StickyData(null, null, -1, true);
        }else{
            return stickyData;
        }
    }

    /**
     * Static entry point that reaches the private sendViewEvent of the given view.
     */
    public static void dispatchViewEvent(NewVersionScrollView view, View itemView, int position, boolean stickyOnTop) {
        Object[] objArr = {view, itemView, Integer.valueOf(position), Byte.valueOf(stickyOnTop?(byte)1: (byte)0)};
        ChangeQuickRedirect changeQuickRedirect = NewVersionScrollView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13403782)){
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13403782);
            return;
        }
        view.sendViewEvent(itemView, position, stickyOnTop);
    }

    @Override
    public void onStickyStateChanged(View view, int position, boolean stickyOnTop) {
        Object[] objArr = {view, Integer.valueOf(position), Byte.valueOf(stickyOnTop?(byte)1: (byte)0)};
        ChangeQuickRedirect changeQuickRedirect = NewVersionScrollView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8227742)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8227742);
            return;
        }
        // The change is wrapped in a runnable built from the same arguments and run through
        // runOnUiThreadSafe; this method itself touches no views.
        UiThreadUtil.runOnUiThreadSafe(NewVersionScrollLayoutRunnable.create(this, view, position, stickyOnTop));
    }

    @Override
    public int mapPosition(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = NewVersionScrollView.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15262617)){
            return (Integer)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15262617);
        }
        // Adapter positions are translated to grid item indexes by the controller.
        return controller.getGridItemIndex(position);
    }
}
