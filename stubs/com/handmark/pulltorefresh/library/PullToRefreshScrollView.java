// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, Android-PullToRefresh), which
// is not served: the pull-to-refresh widget around a ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // Returns a plain ScrollView with no id set, unlike the library, which assigns its
        // scrollview id and may use its own subclass.
        return new ScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView view = getRefreshableView();
        View child = view.getChildAt(0);
        return child != null && view.getScrollY() >= child.getHeight() - view.getHeight();
    }
}
