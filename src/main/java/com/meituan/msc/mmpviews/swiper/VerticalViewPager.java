/*
 * ViewPager that can page vertically: setOrientation(true) installs a page transformer and a
 * gesture detector, and in that mode touch events have X and Y swapped (scaled to the view size)
 * before ViewPager's horizontal drag logic sees them, then swapped back. The transformer cancels
 * each page's horizontal offset and moves it by the same fraction of its height, so horizontal
 * paging shows as vertical motion. In horizontal mode, when the ReactContext's runtime delegate
 * allows it, the pager coordinates interception with the nearest BooleanCallback ancestor, handing
 * the drag back to it when the user pulls past the first or last page. As a BooleanCallback
 * itself, it takes the same signal from a nested pager through onChanged.
 */
package com.meituan.msc.mmpviews.swiper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BooleanCallback;
import unnamed.SwiperAdapter;

// ViewPager which supports vertical scrolling
public class VerticalViewPager extends ViewPager implements BooleanCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(1947560282002203378L);
    }

    /**
     * If vertical scrolling is true
     */
    public boolean vertical;

    /**
     * Recorded when user touches screen
     */
    public float downX, downY;

    /**
     * Recorded when user touches screen
     */
    public int downPage;

    /**
     * Whether this pager may intercept MotionEvents
     * Controlled by {@link #onChanged(boolean)}
     */
    public boolean allowIntercept;

    /**
     * Used when viewpager is in vertical mode
     */
    public GestureDetector gestureDetector;

    /**
     * Used when viewpager is in vertical mode
     */
    public ViewPager.PageTransformer pageTransformer;


    /**
     * Starts horizontal with intercepting allowed; the transformer and gesture detector stay null
     * until setOrientation(true).
     */
    public VerticalViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15270873)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15270873);
            return;
        }
        vertical = false;
        allowIntercept = true;
    }


    /**
     * Position is a page's offset from the current page in page widths: 0 is settled, -1 and 1 are
     * the neighbours, anything beyond is hidden.
     */
    private static final class VerticalPageTransformer implements ViewPager.PageTransformer {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void transformPage(View page, float position) {
            if (PatchProxy.isSupport(new Object[]{page, Float.valueOf(position)}, this, changeQuickRedirect, 3589019)) {
                PatchProxy.accessDispatch(new Object[]{page, Float.valueOf(position)}, this, changeQuickRedirect, 3589019);
                return;
            }
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            if (position < -1) { // When page should be invisible
                page.setAlpha(0);
            } else if (position <= 1) {
                // Page is in visible range
                page.setAlpha(1);
                // Cancelling the horizontal slide and replacing it with a vertical one: at
                // position 0.5 with a 300x600 page, translationX is -150 and translationY is 300,
                // so the page sits half a page below.
                float translateX = pageWidth * -position;
                page.setTranslationX(translateX);

                float translateY = pageHeight * position;
                page.setTranslationY(translateY);
            } else { // When page should be invisible
                page.setAlpha(0);
            }
        }
    }


    /**
     * Passes a value to the nearest {@link BooleanCallback} ancestor, which uses it
     * as whether it may intercept touch events
     *
     * @param child    view
     * @param disabled value handed to that ancestor
     */
    private void notifyParentsDisallow(View child, boolean disabled) {
        if (PatchProxy.isSupport(new Object[]{child, Byte.valueOf(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12545464)) {
            PatchProxy.accessDispatch(new Object[]{child, Byte.valueOf(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12545464);
            return;
        }
        // Only ancestors are checked, starting at the direct parent; the walk stops at the first
        // BooleanCallback, and if none is found nothing is notified.
        View parent = child;
        while ((parent.getParent() instanceof View)) {
            parent = (View) parent.getParent();
            if (parent instanceof BooleanCallback) {
                ((BooleanCallback) parent).onChanged(disabled);
                return;
            }
        }
    }


    /**
     * Swaps event X and Y
     *
     * @param event on screen
     * @return Swaped event
     */
    private MotionEvent swapAxes(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 9892441)) {
            return (MotionEvent) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 9892441);
        }
        // Changes the event in place, so a second call undoes the first: on a 200x400 view (20,
        // 300) becomes (150, 40), and swapping again gives (20, 300).
        if (vertical) {
            float width = getWidth();
            float height = getHeight();
            event.setLocation(event.getY() / height * width, event.getX() / width * height);
        }
        return event;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 2867443)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 2867443)).booleanValue();
        }
        if (this.vertical) {
            // The event is swapped for ViewPager's decision and swapped back so the gesture
            // detector and later handlers see real coordinates.
            boolean intercepted = super.onInterceptTouchEvent(swapAxes(event));
            swapAxes(event);
            // The detector reports true while vertical movement outweighs horizontal, which makes
            // this pager take vertical drags.
            if (this.vertical && gestureDetector.onTouchEvent(event)) {
                return true;
            }
            return intercepted;
        }
        // Without a ReactContext whose delegate permits it, plain ViewPager interception applies
        // and no ancestor is notified.
        if (!(getContext() instanceof ReactContext && ((ReactContext) getContext()).getRuntimeDelegate().allowTouchEventIntercept())) {
            return super.onInterceptTouchEvent(event);
        }

        boolean intercepted = super.onInterceptTouchEvent(event);

        // On touch down the nearest swiper ancestor is kept from intercepting;
        // at the first or last page it is allowed again and this pager lets go.
        switch (event.getAction()) {
            // Android calls a parent's onInterceptTouchEvent before its child's, so this pager
            // resets its own allowIntercept before a nested pager can clear it on the same
            // ACTION_DOWN; telling the ancestor false keeps it from stealing the drag.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downPage = getCurrentItem();
                allowIntercept = true;
                notifyParentsDisallow(this, false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only drags that are mainly horizontal are reconsidered; vertical ones keep
                // ViewPager's own decision.
                boolean xMoveLarger = Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY);
                if (xMoveLarger) {
                    // Pulling right on the first page or left on the last page
                    // (getAdapter().getCount() - 1) means this pager cannot move further, so it
                    // lets go and allows the ancestor to intercept again.
                    if ((downPage == 0 && downX < event.getX() ||
                            downPage == getAdapter().getCount() - 1 && downX > event.getX()) && allowIntercept) {
                        intercepted = false;
                        notifyParentsDisallow(this, true);
                    } else {
                        intercepted = allowIntercept;
                    }
                }
                break;
            default:
                break;
        }
        // When a nested pager has cleared allowIntercept through onChanged, this pager never
        // intercepts.
        return allowIntercept ? intercepted : false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 6867733)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 6867733)).booleanValue();
        }
        if (!this.vertical) {
            return super.onTouchEvent(event);
        }
        // The same swap, decide, swap-back order as in onInterceptTouchEvent, with the detector
        // able to claim vertical drags.
        boolean intercepted = super.onTouchEvent(swapAxes(event));
        swapAxes(event);
        if (this.vertical) {
            return gestureDetector.onTouchEvent(event) || intercepted;
        }
        return intercepted;
    }


    @Override
    public void setCurrentItem(int item) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(item)}, this, changeQuickRedirect, 6398018)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(item)}, this, changeQuickRedirect, 6398018);
            return;
        }
        super.setCurrentItem(item);
        // Casts the adapter to SwiperAdapter; the check is only reached after setOrientation(true)
        // has created pageTransformer. Position 0 puts the current view back to alpha 1 with no
        // translation.
        if (pageTransformer != null && ((SwiperAdapter) this.getAdapter()).getCurrentView() != null) {
            // Re-apply the transform to the adapter's current view
            pageTransformer.transformPage(((SwiperAdapter) this.getAdapter()).getCurrentView(), 0f);
        }
    }


    /**
     * Passing false returns right after storing the flag, so nothing is built for horizontal mode.
     */
    public void setOrientation(boolean vertical) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(vertical ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13386051)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(vertical ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13386051);
            return;
        }
        this.vertical = vertical;
        if (!this.vertical) {
            return;
        }
        pageTransformer = new VerticalPageTransformer();
        // The transformer's translations replace ViewPager's own sliding, as traced in
        // VerticalPageTransformer.
        setPageTransformer(true, pageTransformer);
        gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e, MotionEvent e1, float dX, float dY) {
                // True only when the vertical scroll distance exceeds the horizontal one.
                return Math.abs(dY) > Math.abs(dX);
            }
        });
    }


    /**
     * Called by a nested pager's notifyParentsDisallow; read at the end of onInterceptTouchEvent.
     */
    @Override
    public void onChanged(boolean allowIntercept) {
        this.allowIntercept = allowIntercept;
    }


    @Override
    public boolean canScrollHorizontally(int direction) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(direction)}, this, changeQuickRedirect, 387502)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(direction)}, this, changeQuickRedirect, 387502)).booleanValue();
        }
        // Ignores direction and current page: false in vertical mode and true in horizontal mode.
        return !canScrollVertically(direction);
    }


    @Override
    public boolean canScrollVertically(int direction) {
        return vertical;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(oldw), Integer.valueOf(oldh)}, this, changeQuickRedirect, 5565618)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(oldw), Integer.valueOf(oldh)}, this, changeQuickRedirect, 5565618);
            return;
        }
        // ViewPager receives the size minus the page margin, e.g. a width of 1080 with a margin of
        // 20 becomes 1060, and the old width is reduced the same way.
        super.onSizeChanged(w - getPageMargin(), h, oldw - getPageMargin(), oldh);
    }
}
