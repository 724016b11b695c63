/*
 * Pull-to-refresh widget whose scrolling content is a RecyclerView. createRefreshableView
 * delegates to createRecyclerView, which builds the RecyclerView and stores it in the recyclerView
 * field. The two readiness checks then read that field to decide whether a pull may start at the
 * top or at the bottom. Every method first offers the call to PatchProxy and returns its
 * dispatched result if the call is redirected.
 */
package com.sankuai.android.spawn.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullToRefreshRecyclerView extends PullToRefreshBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("aaeb42d80653ed112e18b782912ca60b");
    }
    /**
     * Set only by createRecyclerView; both readiness checks dereference it, so they need that
     * method to have run first.
     */
    public RecyclerView recyclerView;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7157551)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7157551);
            return;
        }
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 10397618)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 10397618);
            return;
        }
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {

        return createRecyclerView(context, attrs);
    }

    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 5739079)) {
            return (RecyclerView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 5739079);
        }
        // The same attrs are passed on, so XML attributes given to this widget also reach the
        // RecyclerView.
        recyclerView = new RecyclerView(context, attrs);

        return recyclerView;
    }

    @Override
    public boolean isReadyForPullDown() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11903122)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11903122)).booleanValue();
        }
        // Ready when empty, or when the first item is fully visible at the top
        if (recyclerView.getChildCount() <= 0) {
            return true;
        } else if (recyclerView.getChildPosition(recyclerView.getChildAt(0)) == 0) {
            // Must be exactly at the top: scrolled 5 pixels down, its top is -5 and the pull is
            // refused.
            return recyclerView.getChildAt(0).getTop() == 0;
        }
        // The first attached child is a later item, so earlier items are scrolled off above.
        return false;
    }

    @Override
    public boolean isReadyForPullUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8726983)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8726983)).booleanValue();
        }
        // Ready when empty, as for pull down
        if (recyclerView.getChildCount() <= 0 || recyclerView.getAdapter() == null) {
            return true;
        }
        // Ready when the last adapter item is shown and its bottom is within the view
        if (recyclerView.getChildPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1)) >= recyclerView.getAdapter().getItemCount() - 1) {
            return recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom() <= recyclerView.getBottom();
        }
        return false;
    }


}
