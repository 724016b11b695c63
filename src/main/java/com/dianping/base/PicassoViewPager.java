/*
 * A ViewPager that can page horizontally or vertically, picked by the direction field (0
 * horizontal, 1 vertical), which is set from the pcm_direction attribute or by setDirection. For
 * direction 1, init installs FadeTransformer to draw pages stacked vertically, and touch events
 * have their axes swapped before ViewPager sees them, so a vertical drag works as ViewPager's
 * usual horizontal swipe. onInterceptTouchEvent decides when to take a gesture by summing movement
 * along each axis since ACTION_DOWN in the shared lastX/lastY/totalDelta fields. disableScroll
 * makes both touch handlers return false without doing anything else.
 */
package com.dianping.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PicassoViewPager extends ViewPager {

    static {
        a.c(2522330840043480832L);
    }

    /**
     * Passed to the PatchProxy checks; when PatchProxy.isSupport returns true, a method hands its
     * arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0 means horizontal and 1 vertical; init treats any nonzero value like 1, but the touch
     * handlers swap axes only for exactly 1.
     */
    public int direction;


    public PicassoViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8172993)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8172993);
        } else {
            // This constructor reads no attributes, so direction keeps its default 0 and init sets
            // up horizontal paging.
            disableScroll = false;
            init();
        }
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        if (PatchProxy.isSupport(new Object[]{attrs, new Integer(defStyle)}, this, changeQuickRedirect, 9281765)) {
            PatchProxy.accessDispatch(new Object[]{attrs, new Integer(defStyle)}, this, changeQuickRedirect, 9281765);
            return;
        }
        // The default style attribute is defStyle and no default style resource is given; when
        // pcm_direction is absent, direction falls back to 0.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                new int[]{R.attr.pcm_direction}, defStyle, 0);
        direction = a.getInt(0, 0);
        a.recycle();
    }

    // Swaps the event's x and y, scaled to the view's width and height.
    private MotionEvent swapAxes(MotionEvent ev) {

        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, 8968283)) {
            return (MotionEvent) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, 8968283);
        }
        float width = getWidth();
        float height = getHeight();
        // Maps the y offset, as a fraction of the height, onto the width, and the reverse for x.
        // On a 200x400 view, (20, 100) becomes (50, 40), and a second call turns (50, 40) back
        // into (20, 100), which onInterceptTouchEvent depends on.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        // Changes the caller's event in place rather than a copy, so the same object keeps the
        // swapped coordinates after the call.
        ev.setLocation(newX, newY);
        return ev;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15042274)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15042274);
            return;
        }
        if (direction == 0) {
            // Passing true asks ViewPager to draw pages in reverse order; a null transformer
            // leaves plain horizontal sliding.
            setPageTransformer(true, null);
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            setPageTransformer(true, new FadeTransformer());
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    // Cancels the horizontal page offset and moves pages vertically instead.
    private class FadeTransformer implements ViewPager.PageTransformer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FadeTransformer() {
            if (PatchProxy.isSupport(new Object[]{PicassoViewPager.this},
                    this, changeQuickRedirect, 14915431)) {
                PatchProxy.accessDispatch(new Object[]{PicassoViewPager.this},
                        this, changeQuickRedirect, 14915431);
                return;
            }
        }

        @Override
        public void transformPage(View view, float position) {
            if (PatchProxy.isSupport(new Object[]{view, new Float(position)}, this, changeQuickRedirect, 11250512)) {
                PatchProxy.accessDispatch(new Object[]{view, new Float(position)}, this, changeQuickRedirect, 11250512);
            } else if (position < -1.0F) {
                // Pages more than one page width from the center are hidden.
                view.setAlpha(0.0F);
            } else if (position <= 1.0F) {

                view.setAlpha(1.0F);
                // For a position in [-1, 1], this offset undoes ViewPager's own horizontal shift
                // and the next line moves the page down by the same fraction of its height. A
                // 200x400 page at position 0.5 gets translationX -100 and translationY 200.
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());

            } else {
                view.setAlpha(0.0F);
            }
        }
    }

    public float lastX;
    public float lastY;
    public float totalDeltaX;
    public float totalDeltaY;
    /**
     * When true, onInterceptTouchEvent and onTouchEvent return false right away and take no part
     * in the gesture.
     */
    public boolean disableScroll;

    public PicassoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 15741769)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 15741769);
        } else {
            disableScroll = false;
            readAttributes(attrs, 0);
            init();
        }
    }

    /**
     * @param defStyle - Theme attribute defining the default values.
     */
    public PicassoViewPager(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed to the superclass; it is used only to read pcm_direction.
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 15218150)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 15218150);
        } else {
            disableScroll = false;
            readAttributes(attrs, defStyle);
            init();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, 9257990)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, 9257990);
        }
        if (disableScroll) {
            return false;
        }
        // On the first item with no child views there is no page to drag, so the event is left for
        // other views to handle.
        if (getCurrentItem() == 0 && this.getChildCount() == 0) {
            return false;
        }
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts its movement totals from zero here, so the comparison
                    // below covers one gesture at a time.
                    totalDeltaX = totalDeltaY = 0.0f;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float x = ev.getX();
                    final float y = ev.getY();
                    final float dx = x - lastX;
                    final float dy = y - lastY;
                    // Absolute values are summed, so jitter back and forth on an axis adds to its
                    // total. With moves (3, 10) then (2, 12), the totals are 5 and 22, and their
                    // gap of 17 is past the 16-pixel margin.
                    totalDeltaX += Math.abs(dx);
                    totalDeltaY += Math.abs(dy);
                    lastX = x;
                    lastY = y;
                    if (direction == 1) {
                        // In vertical mode the gesture is taken once vertical travel is more than
                        // 16 pixels ahead of horizontal travel. Returning here means ViewPager's
                        // own intercept logic never sees this move.
                        if (totalDeltaX < totalDeltaY && Math.abs(totalDeltaX - totalDeltaY) > 16.0f)
                            return true;
                    } else {
                        if (totalDeltaX > totalDeltaY && Math.abs(totalDeltaX - totalDeltaY) > 16.0f)
                            return true;
                    }
                    break;

                default:
                    break;
            }

            if (direction == 1) {
                // The event is swapped for ViewPager and then swapped back, so the parent and
                // children that receive the same event see the original coordinates.
                boolean result = super.onInterceptTouchEvent(swapAxes(ev));
                swapAxes(ev);
                return result;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (Exception wtf) {
            // Uses -1 for the adapter count when no adapter is set, so the message can tell a
            // missing adapter apart from an empty one.
            int adaptercount = -1;
            if (null != getAdapter()) {
                adaptercount = getAdapter().getCount();
            }
            com.dianping.codelog.NovaCodeLog.a(PicassoViewPager.class, String.valueOf(wtf) + " :getCurrentItem() = " + getCurrentItem() + ",getChildCount() = " + getChildCount() + ",adaptercount = " + adaptercount);
            // A failed intercept is treated as not intercepting.
            return false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, 5075827)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, 5075827);
            return;
        }
        try {
            // Exceptions from measuring the pages are caught and reported through NovaCodeLog
            // instead of being thrown, which leaves the measured size to whatever the superclass
            // set before it failed.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception wtf) {
            com.dianping.codelog.NovaCodeLog.a(PicassoViewPager.class, "" + wtf);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, 16081655)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, 16081655);
        }
        if (disableScroll) {
            return false;
        }
        if (getCurrentItem() == 0 && this.getChildCount() == 0) {
            return false;
        }
        try {
            if (direction == 1) {
                // The swapped coordinates are not swapped back after this call.
                return super.onTouchEvent(swapAxes(ev));
            } else {
                return super.onTouchEvent(ev);
            }
        } catch (Exception wtf) {
            int adaptercount = -1;
            if (null != getAdapter()) {
                adaptercount = getAdapter().getCount();
            }
            com.dianping.codelog.NovaCodeLog.a(PicassoViewPager.class, String.valueOf(wtf) + " :getCurrentItem() = " + getCurrentItem() + ",getChildCount() = " + getChildCount() + ",adaptercount = " + adaptercount);
            return false;
        }
    }

    public void setDirection(int direction) {
        if (PatchProxy.isSupport(new Object[]{new Integer(direction)}, this, changeQuickRedirect, 7277298)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(direction)}, this, changeQuickRedirect, 7277298);
            return;
        }
        this.direction = direction;
        // init is run again so the page transformer follows the new direction; the touch handlers
        // read the field on every event, so they follow it at once.
        init();

    }

    public void setDisableScroll(boolean b) {
        this.disableScroll = b;
    }

}
