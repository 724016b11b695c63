/*
 * Binds the inherited load-more behavior to the first RecyclerView found among this layout's
 * descendants. Until one is found, onLayout walks the child tree depth-first after each layout
 * pass. The RecyclerView it finds gets the inherited footer view on its LoadMoreAdapter, plus a
 * scroll listener that calls loadMore while autoLoad is set. The base class decides when a load
 * may start, and this class answers its three hooks: whether the list end is visible, and
 * forwarding loading and no-more states to the adapter's setFooterState. Each hook does nothing,
 * or reports false, while no RecyclerView has been found.
 */
package com.meituan.epassport.base.widgets.loadrefreshlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LoadMoreAdapter;

public class EpassportRecyclerRefreshLayout extends EpassportRefreshLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by findRecyclerView and never cleared here, so it stays null until a layout pass
     * finds a RecyclerView.
     */
    public RecyclerView recyclerView;

    public EpassportRecyclerRefreshLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 16170503)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 16170503);
        }
    }

    static {
        a.c(4206518438156649856L);
    }

    public EpassportRecyclerRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, 241963)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, 241963);
        }
    }

    /**
     * Searches the view tree depth-first for the first RecyclerView, attaches the footer
     * view to its adapter and listens for scrolling to trigger automatic loading.
     */
    private void findRecyclerView(View view) {
        // When PatchProxy reports a patch for this method id, the arguments go to it and the local
        // body is skipped; every method here opens with the same check.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 15658384)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 15658384);
            return;
        }
        if ((view instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if ((childAt instanceof RecyclerView)) {
                        this.recyclerView = (RecyclerView) childAt;
                        // Only an adapter already set at this moment receives the footer. The
                        // search stops for good once recyclerView is set, so an adapter set later
                        // does not get the footer from here.
                        if (this.recyclerView.getAdapter() != null && (this.recyclerView.getAdapter() instanceof LoadMoreAdapter)) {
                            ((LoadMoreAdapter) this.recyclerView.getAdapter()).setHeaderView(this.footerView);
                        }
                        // onLayout searches only while recyclerView is null, and nothing clears
                        // it, so this listener is added once.
                        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                                super.onScrollStateChanged(recyclerView, i);
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                                super.onScrolled(recyclerView, i, i2);
                                // loadMore rechecks its own gates, including isPullingUp from the
                                // last recorded touch positions, so scrolling alone starts no load
                                // without a recorded upward drag.
                                if (EpassportRecyclerRefreshLayout.this.autoLoad) {
                                    EpassportRecyclerRefreshLayout.this.loadMore();
                                }
                            }
                        });
                        return;
                    }
                    // A nested call may set recyclerView, which ends this loop at the first match
                    // in child order.
                    findRecyclerView(childAt);
                    if (this.recyclerView != null) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean isLastItemVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2513360)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2513360)).booleanValue();
        }
        if (this.recyclerView == null) {
            return false;
        }
        // Assumes a LinearLayoutManager or a subclass of it; any other layout manager makes this
        // cast throw ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        // True only when the last item itself is visible: with 20 items, position 19 > 18 passes
        // but 18 does not. On an empty list the manager reports -1 (NO_POSITION), and -1 > -2 is
        // true.
        if (linearLayoutManager.findLastVisibleItemPosition() > linearLayoutManager.getItemCount() - 2) {
            return true;
        }
        return false;
    }

    @Override
    public void setFooterLoading(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15194403)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15194403);
            return;
        }
        // true sends setFooterState(true, true) and false sends (false, true); the second argument
        // is false only in showNoMore.
        if (this.recyclerView != null && this.recyclerView.getAdapter() != null && (this.recyclerView.getAdapter() instanceof LoadMoreAdapter)) {
            LoadMoreAdapter loadMoreAdapter = (LoadMoreAdapter) this.recyclerView.getAdapter();
            if (z) {
                loadMoreAdapter.setFooterState(true, true);
            } else {
                loadMoreAdapter.setFooterState(false, true);
            }
        }
    }

    @Override
    public void showNoMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10520550)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10520550);
            return;
        }
        if (this.recyclerView != null && this.recyclerView.getAdapter() != null && (this.recyclerView.getAdapter() instanceof LoadMoreAdapter)) {
            ((LoadMoreAdapter) this.recyclerView.getAdapter()).setFooterState(true, false);
        }
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, 1307384)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, 1307384);
            return;
        }
        // The search follows super.onLayout so that children are already laid out, and it repeats
        // on every pass while no RecyclerView exists.
        super.onLayout(z, i, i2, i3, i4);
        if (this.recyclerView == null) {
            findRecyclerView(this);
        }
    }
}
