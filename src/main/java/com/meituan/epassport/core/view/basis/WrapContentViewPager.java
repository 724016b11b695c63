/*
 * A ViewPager that sizes its height to the current page. onMeasure picks the current page's child,
 * measures it with unbounded height, and passes that height to ViewPager as an exact spec. A
 * page-change listener added in each constructor requests a layout on every page selection, so the
 * height follows the selected page. Both touch handlers catch IllegalArgumentException from
 * ViewPager, print it and report the event as unhandled.
 */
package com.meituan.epassport.core.view.basis;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WrapContentViewPager extends ViewPager {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("083b876b54c4c463123084421c78209e");
    }

    public WrapContentViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "554bea248d617addfc04c8b48006ef0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "554bea248d617addfc04c8b48006ef0a");
        } else {
            // Both constructors register the listener in their non-dispatched branch, so the
            // height tracks page changes however the pager is built.
            initListener();
        }
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c831bc56bc7e1ea98cfa41da794c61cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c831bc56bc7e1ea98cfa41da794c61cd");
        } else {
            initListener();
        }
    }

    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e3bda9a8443a13c982c3a59f4c698a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e3bda9a8443a13c982c3a59f4c698a5");
        } else {
            addOnPageChangeListener(new SimpleOnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a885d5f9cee7cb103a38bca9fd2d8087", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a885d5f9cee7cb103a38bca9fd2d8087");
                        return;
                    }
                    // Triggers a new measure pass, in which onMeasure sizes to the newly current
                    // item.
                    requestLayout();
                }
            });
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "28bb14cdf8233e4eb3f50074c1f71061", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "28bb14cdf8233e4eb3f50074c1f71061");
            return;
        }
        // The child laid out at the current page's position is taken as the page to size to.
        View child = null;
        // Pages sit side by side, each one content width plus page margin. With no padding, width
        // 1080, margin 0 and current item 2, pageLeft is 2160. getWidth is the size from the
        // previous layout.
        int pageLeft = getPaddingLeft() + getCurrentItem()
                * (getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin());
        for (int i = 0; i < getChildCount() && child == null; i++) {
            View view = getChildAt(i);
            // Decor views are skipped because they are not pages, even if their left edge matches.
            if (!((LayoutParams) view.getLayoutParams()).isDecor && view.getLeft() == pageLeft) {
                child = view;
            }
        }
        // Before the first layout no child has its place yet, so the child at the page's index is
        // taken.
        if (child == null) {
            child = getChildAt(getCurrentItem());
        }

        // getChildAt returns null when the index is past the child count; then the incoming height
        // spec is kept unchanged.
        if (child != null) {
            // The width spec is passed through, while an UNSPECIFIED height lets the child report
            // its natural height.
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The pager's height spec becomes exactly the child's height, for example 400 pixels
            // for a 400-pixel page; the pager's own vertical padding is not added.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(),
                    MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "225d309d86e824be2acd8493c47ca391", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "225d309d86e824be2acd8493c47ca391");
        } else {
            try {
                // An IllegalArgumentException from ViewPager's handling is caught here; its stack
                // trace is printed and the event is reported as not consumed.
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "5bf14eb9f6081867ac60b664f04f6411", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "5bf14eb9f6081867ac60b664f04f6411");
        } else {
            try {
                // Same handling as onTouchEvent: on the exception, false is returned, so the pager
                // does not intercept the event.
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
