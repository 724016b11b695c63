/*
 * Pull-to-refresh scroll container that passes the vertical scroll offset of its inner ScrollView
 * to one optional listener. When the inner view is created, a scroll-changed hook is attached to
 * its tree observer. On each callback the hook reads the current listener field, so the listener
 * can be set before or after creation.
 */
package com.sankuai.android.spawn.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullToRefreshScrollView extends com.handmark.pulltorefresh.library.PullToRefreshScrollView {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read on every scroll callback; while it is null, scroll changes are dropped.
     */
    private ScrollListener scrollListener;

    static {
        com.meituan.android.paladin.b.a("ccf83a59c6552e448414a0c4afda45ab");
    }

    /**
     * Static accessor the anonymous observer uses to read the private listener through the outer
     * instance.
     */
    public static ScrollListener getScrollListener(PullToRefreshScrollView pullToRefreshScrollView) {
        return pullToRefreshScrollView.scrollListener;
    }

    public interface ScrollListener {
        void onScroll(int scrollY);
    }


    /**
     * Java requires super to run first, so the base view is built even when a patch is dispatched.
     */
    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport( new Object[]{context, attrs},this,changeQuickRedirect,false,"49e89d8c14282a1cfe7982d91ac63e3f",4611686018427387904L)){
            PatchProxy.accessDispatch( new Object[]{context, attrs},this,changeQuickRedirect,false,"49e89d8c14282a1cfe7982d91ac63e3f");
            return;
        }
    }

    @Override
    public ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport( new Object[]{context, attrs},this,changeQuickRedirect,false,"96ec1d64ea8d0a24def1b86d158ab74a",4611686018427387904L)){
            // A patched result is returned as is, without the scroll hook below.
            return (ScrollView)PatchProxy.accessDispatch( new Object[]{context, attrs},this,changeQuickRedirect,false,"96ec1d64ea8d0a24def1b86d158ab74a");
        }

        final ScrollView refreshableView = super.createRefreshableView(context, attrs);
        if (refreshableView != null) {
            // The observer fires on scroll changes within the view tree, and the value reported is
            // always this ScrollView's own getScrollY, for example 240 after the content has moved
            // 240 pixels up.
            refreshableView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollChanged() {
                    if (PatchProxy.isSupport( new Object[0],this,changeQuickRedirect,false,"39b25f3d3f074d4dc165245f2f7c8247",4611686018427387904L)){
                        PatchProxy.accessDispatch( new Object[0],this,changeQuickRedirect,false,"39b25f3d3f074d4dc165245f2f7c8247");
                        return;
                    }
                    // The listener is looked up on each callback, so one set or cleared later
                    // takes effect on the next scroll.
                    if (getScrollListener(PullToRefreshScrollView.this) != null) {
                        getScrollListener(PullToRefreshScrollView.this).onScroll(refreshableView.getScrollY());
                    }
                }
            });
        }
        return refreshableView;
    }

    /**
     * Replaces any previous listener; passing null stops reporting.
     */
    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
