/*
 * Provides a vertical pull-to-refresh container whose scrolling content is a ScrollView.
 * PullToRefreshBase builds the inner view through createRefreshableView and asks
 * isReadyForPullStart and isReadyForPullEnd whether the content sits at an edge where a pull may
 * begin. On API 9 and later, the inner view also reports each over-scroll to OverscrollHelper
 * along with its own scroll range. Both inner view types leave mostly horizontal drags to their
 * children and pass scroll changes to an optional listener. Every method first asks PatchProxy
 * whether a redirect is installed and, if so, dispatches to it instead of running the body.
 */
package com.dianping.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("7d63ae0096804234f9cd684261edef50");
    }

    public PullToRefreshScrollView(final Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d7c3a9c831529b8ca185bbd9602e7615", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d7c3a9c831529b8ca185bbd9602e7615");
        }
    }

    /**
     * Because super must come first, the PatchProxy dispatch in each constructor runs only after
     * the base constructor has finished, so it can add work but cannot replace the base setup.
     */
    public PullToRefreshScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d7d064102758c393c14eaeed1e5ec982", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d7d064102758c393c14eaeed1e5ec982");
        }
    }

    public PullToRefreshScrollView(final Context context, final Mode mode) {
        super(context, mode);
        Object[] objArr = {context, mode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4028bfd2706c9889555ba0b38d594bdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4028bfd2706c9889555ba0b38d594bdc");
        }
    }

    public PullToRefreshScrollView(final Context context, final Mode mode, final AnimationStyle style) {
        super(context, mode, style);
        Object[] objArr = {context, mode, style};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "806d075ff10f96079c5263e9785ad411", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "806d075ff10f96079c5263e9785ad411");
        }
    }

    /**
     * A fixed vertical orientation means pulls are measured along the Y axis only.
     */
    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public ScrollView createRefreshableView(final Context context, final AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "695ac39af1a54dd9d953d46e229b741b", 4611686018427387904L)) {
            return (ScrollView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "695ac39af1a54dd9d953d46e229b741b");
        }
        // API 9 is the level where View gained overScrollBy, so only that branch gets the
        // over-scroll hook. Both choices are MyScrollView, so horizontal-drag filtering and the
        // scroll listener apply either way.
        ScrollView internalScrollViewSDK9 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? new InternalScrollViewSDK9(context, attributeSet) : new MyScrollView(context, attributeSet);
        // The fixed id is what Android uses to save and restore the view's state, such as scroll
        // position.
        internalScrollViewSDK9.setId(R.id.scrollview);
        return internalScrollViewSDK9;
    }

    @Override
    public boolean isReadyForPullStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A pull from the start is allowed only when the content is scrolled exactly to the top,
        // that is, scrollY is 0.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1aac905c75526b9d7109cba4fe46ad94", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1aac905c75526b9d7109cba4fe46ad94")).booleanValue() : this.mRefreshableView.getScrollY() == 0;
    }

    @Override
    public boolean isReadyForPullEnd() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e0545a0c5aabf4b8baac8d499b798e40", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e0545a0c5aabf4b8baac8d499b798e40")).booleanValue();
        }
        // The first child is taken as the whole scrolled content.
        View childAt = this.mRefreshableView.getChildAt(0);
        if (childAt != null) {
            // Example: content 1500 tall in a container 600 tall is ready once scrollY reaches
            // 900. If the content is shorter than the container, the right side is negative, so
            // even scrollY 0 counts as ready.
            return this.mRefreshableView.getScrollY() >= childAt.getHeight() - getHeight();
        }
        // With no content child, a pull from the end never starts.
        return false;
    }

    @TargetApi(9)
    public final class InternalScrollViewSDK9 extends MyScrollView {
        public static ChangeQuickRedirect changeQuickRedirect;

        public InternalScrollViewSDK9(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            // The outer instance is included because this is an inner class bound to it.
            Object[] objArr = {PullToRefreshScrollView.this, context, attrs};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3b4f02f846ef62dd83f9b17452b32611", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3b4f02f846ef62dd83f9b17452b32611");
            }
        }

        @Override
        public boolean overScrollBy(final int deltaX, final int deltaY, final int scrollX, final int scrollY, final int scrollRangeX, final int scrollRangeY, final int maxOverScrollX, final int maxOverScrollY, final boolean isTouchEvent) {
            Object[] objArr = {new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dffe6f8507d1afd0172500b3da8b6c06", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dffe6f8507d1afd0172500b3da8b6c06")).booleanValue();
            }
            // The ScrollView does its normal scroll and clamping first, and its result is returned
            // unchanged; the helper is only informed afterwards.
            boolean overScrollBy = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            // The argument order is X delta, X offset, Y delta, Y offset. The range computed below
            // is passed instead of the scrollRangeY argument.
            OverscrollHelper.overScrollBy(PullToRefreshScrollView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(), isTouchEvent);
            return overScrollBy;
        }

        private int getScrollRange() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bd8a3657d59bfad782f012cf1ffa222e", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bd8a3657d59bfad782f012cf1ffa222e")).intValue();
            }
            if (getChildCount() > 0) {
                // The range is how far the child extends past the padded viewport. Example: child
                // 2000, height 800, top padding 20, bottom padding 30 gives 2000 - 750 = 1250.
                // Math.max turns content shorter than the viewport into 0 rather than a negative
                // range.
                return Math.max(0, getChildAt(0).getHeight() - ((getHeight() - getPaddingBottom()) - getPaddingTop()));
            }
            return 0;
        }
    }

    public class MyScrollView extends ScrollView {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Last pointer position seen, used as the base for the next move delta.
         */
        private float lastX;
        private float lastY;
        /**
         * Optional; while null, scroll changes reach no listener.
         */
        private com.dianping.widget.MyScrollView.OnScrollListener scrollListener;
        /**
         * Total absolute movement on each axis since the last ACTION_DOWN, compared to decide
         * whether a gesture is mostly horizontal.
         */
        private float xDistance;
        private float yDistance;

        public MyScrollView(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            Object[] objArr = {PullToRefreshScrollView.this, context, attrs};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "732077d3ff4d2664d1ed7d39fccd3ef9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "732077d3ff4d2664d1ed7d39fccd3ef9");
            }
        }

        /**
         * Replaces any earlier listener; passing null stops the callbacks.
         */
        public void setOnScrollListener(final com.dianping.widget.MyScrollView.OnScrollListener onScrollListener) {
            this.scrollListener = onScrollListener;
        }

        @Override
        public boolean onInterceptTouchEvent(final MotionEvent e) {
            Object[] objArr = {e};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5a9f2f2ae402a355bf5bacd06eb212e2", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5a9f2f2ae402a355bf5bacd06eb212e2")).booleanValue();
            }
            int action = e.getAction();
            // Action 0 is ACTION_DOWN: the totals restart at zero and the anchor moves to the
            // touch point, so each gesture is judged on its own.
            if (action == 0) {
                this.yDistance = 0.0f;
                this.xDistance = 0.0f;
                this.lastX = e.getX();
                this.lastY = e.getY();
            } else if (action == 2) {
                float x = e.getX();
                float y = e.getY();
                this.xDistance += Math.abs(x - this.lastX);
                this.yDistance += Math.abs(y - this.lastY);
                this.lastX = x;
                this.lastY = y;
                // Mostly horizontal drags are left to the children
                if (this.xDistance > this.yDistance) {
                    return false;
                }
            }
            // Down, up, cancel and vertically dominant moves fall through to the ScrollView's own
            // interception, which can claim the drag for scrolling.
            return super.onInterceptTouchEvent(e);
        }

        @Override
        public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
            Object[] objArr = {new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c56ceda7a0c6c7abd976fc08a454efe0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c56ceda7a0c6c7abd976fc08a454efe0");
                // When redirected, neither the superclass handling nor the listener callback runs.
                return;
            }
            // The ScrollView's own handling runs before the listener sees the new offsets.
            super.onScrollChanged(l, t, oldl, oldt);
            if (this.scrollListener != null) {
                // l and t are the new horizontal and vertical offsets; oldl and oldt are the
                // previous ones.
                this.scrollListener.onScroll(l, t, oldl, oldt);
            }
        }
    }
}
