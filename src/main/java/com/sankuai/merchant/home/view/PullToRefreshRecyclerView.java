/*
 * Wraps a RecyclerView in a pull-to-refresh base. Pulling up at the end of the list can trigger a
 * refresh; pulling down at the top never does. The base gets the list from createRefreshableView
 * and calls isReadyForPullEnd to ask whether the last item is fully on screen.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.mt.MTPullToRefreshBase;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PullToRefreshRecyclerView extends MTPullToRefreshBase<RecyclerView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7013458)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7013458);
        }
    }

    static {
        a.c(7085429937254585149L);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 14627972)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 14627972);
            return;
        }
        // Only the two-argument constructor sets the pull-up mode; the one-argument constructor
        // keeps the base's mode.
        setMode(MTPullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
    }

    // pulling from the top never triggers a refresh
    @Override
    public boolean isReadyForPullStart() {
        return false;
    }

    // ready to refresh once the last item is completely visible
    @Override
    public boolean isReadyForPullEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9197905)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9197905);
        }
        RecyclerView refreshableView = getRefreshableView();
        if (refreshableView.getLayoutManager() != null) {
            // The cast needs a LinearLayoutManager or a subclass of it. An adapter must also be
            // set, because its item count is read next.
            LinearLayoutManager layoutManager = (LinearLayoutManager) refreshableView.getLayoutManager();
            int total = refreshableView.getAdapter().getItemCount();
            if (total == 0) {
                return false;
            }
            // Example: with 10 items the pull can start only when position 9 is completely
            // visible. If the last row is only partly shown, the call returns 8 or less and the
            // answer is false.
            int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
            return lastVisible == total - 1;
        }
        return false;
    }

    // creates the wrapped RecyclerView
    @Override
    public RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 8859823)) {
            return (RecyclerView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 8859823);
        }
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        // A fixed id lets findViewById find the list. Android also uses the id to save and restore
        // its state, such as the scroll position.
        recyclerView.setId(R.id.recycler_view);
        return recyclerView;
    }

}
