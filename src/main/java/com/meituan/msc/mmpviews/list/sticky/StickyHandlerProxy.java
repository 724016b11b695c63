/*
 * Connects a RecyclerView to a StickyHeaderHelper and gives it what it needs to place the sticky
 * header: the first visible adapter position, the visible children whose positions are keys in the
 * provider's sticky map, a ViewHolderFactory2 built from the RecyclerView, a scroll distance and a
 * paused flag. attach creates the helper once and reuses it on later attaches, binds the header
 * container and posts an initial update. updateHeader, onScrolled, onAllViewsRecycled and detach
 * pass later events on to the helper. Until the first attach creates the helper, each of these
 * returns without doing anything.
 */
package com.meituan.msc.mmpviews.list.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.Logger11;
import unnamed.StickyDataProvider;
import unnamed.StickyInfo;
import unnamed.ViewHolderFactory2;

public class StickyHandlerProxy extends AbsStickyHandlerProxy<Map<Integer, StickyInfo>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6277078022870294803L);
    }

    public StickyHeaderHelper headerHelper;
    public RecyclerView recyclerView;
    public ViewHolderFactory2 layoutInfo;
    public int initialAnchor;
    public boolean paused;

    public StickyHandlerProxy(int header_height, StickyDataProvider<Map<Integer, StickyInfo>> provider) {
        super(header_height, provider);
        Object[] args = {new Integer(header_height), provider};
        ChangeQuickRedirect redirect = StickyHandlerProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3868521)) {
            PatchProxy.accessDispatch(args, this, redirect, 3868521);
            return;
        }
        initialAnchor = RecyclerView.NO_POSITION;
        paused = false;
    }

    /**
     * Returns one StickyItem per attached child whose adapter position is a key in the sticky map,
     * in child index order. For example, keys {0, 5} with children at positions 3 to 7 yield only
     * position 5. The list is empty when the RecyclerView or its layout manager is missing or when
     * the map is empty.
     */
    private List<StickyHeaderHelper.StickyItem> collectStickyChildren() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = StickyHandlerProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12206264)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 12206264);
        }
        List<StickyHeaderHelper.StickyItem> stickyItems = new ArrayList<>();
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            Map<Integer, StickyInfo> info = stickyDataProvider.getStickyData();
            if (info.isEmpty()) {
                return stickyItems;
            }
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                int adapterPosition = recyclerView.getLayoutManager().getPosition(child);
                if (info.containsKey(adapterPosition)) {
                    StickyHeaderHelper.StickyItem item = new StickyHeaderHelper.StickyItem();
                    item.position = adapterPosition;
                    item.view = child;
                    stickyItems.add(item);
                }
            }
        }
        return stickyItems;
    }

    @Override
    public void attach(RecyclerView recyclerView) {
        Object[] args = {recyclerView};
        ChangeQuickRedirect redirect = StickyHandlerProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3065786)) {
            PatchProxy.accessDispatch(args, this, redirect, 3065786);
            return;
        }
        this.recyclerView = recyclerView;
        // Read now so the posted task can reuse this value when the helper asks to keep the first
        // position.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        layoutInfo = new ViewHolderFactory2(recyclerView);

        // The helper survives detach, so on a reattach the stored anchor and options are not
        // applied again here.
        if (headerHelper == null) {
            headerHelper = new StickyHeaderHelper(recyclerView, stickyDataProvider);
            headerHelper.setPaused(paused);
            headerHelper.setInitialAnchor(initialAnchor);
            headerHelper.setStickyOptions(stickyOptions);
        }
        headerHelper.onAttach();

        // Both flags are read once here, and the posted task uses these copies even if the
        // helper's fields change before it runs.
        boolean needsInit = headerHelper.deferBind;
        boolean useFirst = headerHelper.keepFirstPosition;

        // Without deferral the header container is bound at once; with deferral it is bound inside
        // the posted task, on a later turn of the RecyclerView's message queue.
        if (!headerHelper.deferBind) {
            headerHelper.bindHeaderContainer(headerContainer);
        }
        // With no sticky entries there is nothing to show, so no initial update is scheduled.
        if (!stickyDataProvider.getStickyData().isEmpty()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (needsInit) {
                        headerHelper.bindHeaderContainer(headerContainer);
                    }

                    // With keepFirstPosition the position captured at attach time is used;
                    // otherwise it is read again now, and a difference from the captured value is
                    // only logged.
                    int firstVisible = useFirst ? firstVisiblePosition : layoutManager.findFirstVisibleItemPosition();
                    if (firstVisible != firstVisiblePosition) {
                        Logger11.log("StickyHandleProxy", null,
                            "view post updateHeaderState", firstVisible, firstVisiblePosition);
                    }

                    // The initial update passes a scroll distance of 0 and true for the final
                    // flag.
                    headerHelper.updateHeaderState(firstVisible, collectStickyChildren(), layoutInfo, 0, true);
                }
            });
        }
    }

    @Override
    public void detach() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = StickyHandlerProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1560408)) {
            PatchProxy.accessDispatch(args, this, redirect, 1560408);
            return;
        }
        // With the view cleared, collectStickyChildren returns an empty list until the next
        // attach; the helper itself is kept.
        recyclerView = null;

        StickyHeaderHelper headerHelper = this.headerHelper;
        if (headerHelper != null) {
            headerHelper.onDetach();
        }

    }

    @Override
    public void onAllViewsRecycled(UpdateHeaderScene scene) {
        Object[] args = {scene};
        ChangeQuickRedirect redirect = StickyHandlerProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6947027)) {
            PatchProxy.accessDispatch(args, this, redirect, 6947027);
            return;
        }
        StickyHeaderHelper headerHelper = this.headerHelper;
        if (headerHelper != null) {
            headerHelper.onAllViewsRecycled();
        }
    }

    @Override
    public void updateHeader(boolean updateScroll, Runnable runnable, UpdateHeaderScene scene) {
        Object[] args = {new Byte(updateScroll ? (byte) 1 : (byte) 0), runnable, scene};
        ChangeQuickRedirect redirect = StickyHandlerProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9256998)) {
            PatchProxy.accessDispatch(args, this, redirect, 9256998);
            return;
        }
        StickyHeaderHelper headerHelper = this.headerHelper;
        if (headerHelper == null) {
            return;
        }

        // The container is rebound on every update, and the caller's runnable runs between this
        // rebind and the state update.
        headerHelper.bindHeaderContainer(headerContainer);
        if (runnable != null) {
            runnable.run();
        }
        // With updateScroll false, only the rebind and the runnable happen, and the header state
        // is left as it was.
        if (updateScroll) {
            headerHelper.updateHeaderState(layoutManager.findFirstVisibleItemPosition(), collectStickyChildren(), layoutInfo, 0, true);
        }
    }

    @Override
    public void onScrolled(int dy, boolean paused, UpdateHeaderScene scene) {
        Object[] args = {new Integer(dy), new Byte(paused ? (byte) 1 : (byte) 0), scene};
        ChangeQuickRedirect redirect = StickyHandlerProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14096558)) {
            PatchProxy.accessDispatch(args, this, redirect, 14096558);
            return;
        }
        final StickyHeaderHelper headerHelper = this.headerHelper;
        if (headerHelper != null) {
            // dy and paused come straight from the layout managers, which pass dy=0 while their
            // own sticky pause is on.
            headerHelper.updateHeaderState(layoutManager.findFirstVisibleItemPosition(), collectStickyChildren(), layoutInfo, dy, paused);
        }
    }

    public void setPaused(boolean paused) {
        Object[] args = {new Byte(paused ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = StickyHandlerProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1872153)) {
            PatchProxy.accessDispatch(args, this, redirect, 1872153);
            return;
        }
        // Stored even when no helper exists yet, so that attach can apply it when it creates one;
        // an existing helper gets the new value at once.
        this.paused = paused;
        StickyHeaderHelper headerHelper = this.headerHelper;
        if (headerHelper != null) {
            headerHelper.setPaused(paused);
        }
    }
}
