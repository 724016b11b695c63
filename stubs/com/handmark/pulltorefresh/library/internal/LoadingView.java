// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, Android-PullToRefresh), which
// is not served: the header/footer view that a pull shows, with the states its widget drives.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The indicator shown above (or below) the content while it is pulled. Subclasses show the pull
 * progress, the release and refreshing states and the reset; the label, image, colour and
 * visibility setters change nothing unless a subclass has such a part.
 */
public abstract class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The content is pulled; scale is the pulled distance over the view's height (1 = fully shown). */
    public abstract void onPullY(float scale);

    public abstract void pullToRefresh();

    public abstract void releaseToRefresh();

    public abstract void refreshing();

    public abstract void reset();

    public void setPullLabel(String pullLabel) {
    }

    public void setRefreshingLabel(String refreshingLabel) {
    }

    public void setReleaseLabel(String releaseLabel) {
    }

    public void setTextColor(int color) {
    }

    public void setHeaderTextVisibility(int visibility) {
    }

    public void setLoadingDrawable(Drawable drawable) {
    }

    public void setLoadingVisibility(int visibility) {
    }

    public void setPullImageDrawable(Drawable drawable) {
    }

    public void setPullImageDrawable(Drawable drawable, boolean fixed) {
    }

    public void setPullImageVisibility(int visibility) {
    }

    public void setFrameImageBackground(Drawable drawable) {
    }

    public void setFrameImageVisibility(int visibility) {
    }
}
