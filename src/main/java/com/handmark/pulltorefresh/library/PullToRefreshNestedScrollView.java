/*
 * Hosts a NestedScrollView inside the pull-to-refresh base and tells the base when a pull gesture
 * may start. A pull down is allowed at the top of the scroll range and a pull up at its bottom, in
 * each case only if the optional interceptor also agrees. The public setters pass header styling
 * to the header layout.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.merchant.R;

public class PullToRefreshNestedScrollView extends PullToRefreshBase<NestedScrollView> {

    /**
     * Null means scroll position alone decides readiness.
     */
    private PullInterceptor mPullInterceptor;

    public PullToRefreshNestedScrollView(Context context) {
        super(context);
    }

    public PullToRefreshNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshNestedScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected NestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        NestedScrollView nestedView = new NestedScrollView(context, attrs);
        nestedView.setId(R.id.nestedscrollview);
        return nestedView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // The interceptor is asked only once scrollY is 0, so it can block a pull but never allow
        // one mid-scroll.
        return getRefreshableView().getScrollY() == 0 && (mPullInterceptor == null || mPullInterceptor.isReadyForPullDown());
    }

    @Override
    protected boolean isReadyForPullUp() {
        View child = getRefreshableView().getChildAt(0);
        if (child != null) {
            // Compares against this widget's height: a 1500-pixel child in a 1000-pixel widget
            // needs scrollY of at least 500.
            return (getRefreshableView().getScrollY() >= (child.getHeight() - getHeight()))
                    && (mPullInterceptor == null || mPullInterceptor.isReadyForPullUp());
        }
        // With no content child, pull up is never allowed.
        return false;
    }

    public void setPullImageVisibility(int visible) {
        getHeaderLayout().setPullImageVisibility(visible);
    }

    public void setPullImageDrawable(Drawable image) {
        getHeaderLayout().setPullImageDrawable(image);
        // A new drawable can change the header's size, so loading view heights are measured again;
        // the visibility and colour setters skip this.
        refreshLoadingViewsHeight();
    }

    public void setFrameImageBackground(Drawable background) {
        getHeaderLayout().setFrameImageBackground(background);
        refreshLoadingViewsHeight();
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        getHeaderLayout().setLoadingDrawable(imageDrawable);
        refreshLoadingViewsHeight();
    }

    public void setTextColor(int color) {
        getHeaderLayout().setTextColor(color);
    }

    public void setFrameImageVisibility(int visible) {
        getHeaderLayout().setFrameImageVisibility(visible);
    }

    public void setHeaderTextVisibility(int visible) {
        getHeaderLayout().setHeaderTextVisibility(visible);
    }

    public void setLoadingVisibility(int visible) {
        getHeaderLayout().setLoadingVisibility(visible);
    }

    public void addPullDownInterceptor(PullInterceptor pullInterceptor) {
        // Holds one interceptor; adding another replaces it.
        mPullInterceptor = pullInterceptor;
    }

    public void removePullDownInterceptor(PullInterceptor pullInterceptor) {
        // Clears the interceptor whatever argument is passed.
        mPullInterceptor = null;
    }

    /**
     * Returning false from either method blocks the pull in that direction.
     */
    public interface PullInterceptor {

        boolean isReadyForPullDown();

        boolean isReadyForPullUp();
    }
}
