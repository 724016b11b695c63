/*
 * Builds a RelativeLayout that holds a ViewPager with a row of indicator points laid over its
 * bottom, and moves the pager forward on a timer. Each constructor runs init, which creates both
 * views, binds an AutoPlayHandler to the pager and this host, and posts the first delayed tick
 * using the PlayConfig from createConfig. Every tick schedules the next one and moves to the
 * following page, wrapping to page 0 after the last, while updatePointState marks the matching
 * point as pressed. The caller supplies pages through setPagerAdapter, and subclasses must
 * implement getPointView and getPointViewLayoutParams.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 通用的自动滚动ViewPager
 */
public abstract class AutoPlayViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Each method with a PatchProxy check asks for a replacement registered in this field first
     * and, when there is one, dispatches to it and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Set by startAutoPlay from createConfig, and read by the handler on every tick to get the
     * delay; null until then.
     */
    private PlayConfig config;
    private ViewPager viewPager;
    private Handler handler;
    private LinearLayout pointLayout;
    /**
     * The adapter count cached by setPagerAdapter, used as the modulus when choosing the active
     * point; 0 means no adapter.
     */
    private int pageCount;

    public abstract View getPointView();

    public abstract LinearLayout.LayoutParams getPointViewLayoutParams();

    public AutoPlayViewPager(Context context2) {
        super(context2);
        if (PatchProxy.isSupport(new Object[]{context2}, this, changeQuickRedirect, false, "9ec9868fde29fd961773b57e3c803de0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context2}, this, changeQuickRedirect, false, "9ec9868fde29fd961773b57e3c803de0", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // init calls the overridable createViewPager, createPointLayout and createConfig during
        // construction, so a subclass override runs before that subclass's own field initializers.
        init(context2);
    }

    public AutoPlayViewPager(Context context2, AttributeSet attrs) {
        super(context2, attrs);
        if (PatchProxy.isSupport(new Object[]{context2, attrs}, this, changeQuickRedirect, false, "818ed9171dc72b0a2190c05528e19270", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context2, attrs}, this, changeQuickRedirect, false, "818ed9171dc72b0a2190c05528e19270", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        init(context2);
    }

    public AutoPlayViewPager(Context context2, AttributeSet attrs, int defStyleAttr) {
        super(context2, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context2, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "1b79af941ec93b810d798896a44abf36", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context2, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "1b79af941ec93b810d798896a44abf36", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        init(context2);
    }

    private void init(Context context2) {
        if (!PatchProxy.isSupport(new Object[]{context2}, this, changeQuickRedirect, false, "4c46071be41d7218f1a53206ff12aa61", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            this.context = context2;
            // The views must exist before the handler is built, because the handler keeps a weak
            // reference to the pager it is given; built earlier, it would hold null.
            initViews();
            // The handler binds to the Looper of the thread running the constructor, normally the
            // UI thread, so ticks run where views may be touched.
            this.handler = new AutoPlayHandler(this.viewPager, this);
            startAutoPlay();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context2}, this, changeQuickRedirect, false, "4c46071be41d7218f1a53206ff12aa61", new Class[]{Context.class}, Void.TYPE);
    }

    private void initViews() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "567eba86fc8c1587988ae458bf6ce85a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.viewPager = createViewPager(this.context);
            this.pointLayout = createPointLayout(this.context);
            // The pager is added first, so the point layout, added later, is drawn on top of it.
            addView(this.viewPager);
            addView(this.pointLayout);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "567eba86fc8c1587988ae458bf6ce85a", new Class[0], Void.TYPE);
    }

    private void startAutoPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "014ad86a2fcf843aafaf642127c1df33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "014ad86a2fcf843aafaf642127c1df33", new Class[0], Void.TYPE);
            return;
        }
        this.config = createConfig();
        // Only the first tick is posted here, and the handler posts each later one. With autoPlay
        // false nothing is scheduled and the pager stays where it is.
        if (this.config.isAutoPlay()) {
            this.handler.sendEmptyMessageDelayed(1, (long) this.config.getInterval());
        }
    }

    public ViewPager createViewPager(Context context2) {
        if (PatchProxy.isSupport(new Object[]{context2}, this, changeQuickRedirect, false, "231ec064d262dd627570273e3c2a5ad4", 4611686018427387904L, new Class[]{Context.class}, ViewPager.class)) {
            return (ViewPager) PatchProxy.accessDispatch(new Object[]{context2}, this, changeQuickRedirect, false, "231ec064d262dd627570273e3c2a5ad4", new Class[]{Context.class}, ViewPager.class);
        }
        ViewPager pager = new ViewPager(context2);
        pager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return pager;
    }

    public LinearLayout createPointLayout(Context context2) {
        if (PatchProxy.isSupport(new Object[]{context2}, this, changeQuickRedirect, false, "d5d6c595b639b35fc924cbed45bb61ed", 4611686018427387904L, new Class[]{Context.class}, LinearLayout.class)) {
            return (LinearLayout) PatchProxy.accessDispatch(new Object[]{context2}, this, changeQuickRedirect, false, "d5d6c595b639b35fc924cbed45bb61ed", new Class[]{Context.class}, LinearLayout.class);
        }
        LinearLayout pointLayout2 = new LinearLayout(context2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rules 12 and 14 are RelativeLayout.ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL, which
        // place the point row at the bottom centre over the pager.
        layoutParams.addRule(12);
        layoutParams.addRule(14);
        pointLayout2.setLayoutParams(layoutParams);
        return pointLayout2;
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        if (!PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "ddb764cfb330dbaec9f47b874eae0b36", 4611686018427387904L, new Class[]{PagerAdapter.class}, Void.TYPE)) {
            // If an override of createViewPager returns null, the adapter is ignored. The count is
            // read only once here, so later changes to the adapter's item count are not seen by
            // the point logic until this is called again.
            if (this.viewPager != null) {
                this.viewPager.setAdapter(adapter);
                this.pageCount = adapter != null ? adapter.getCount() : 0;
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "ddb764cfb330dbaec9f47b874eae0b36", new Class[]{PagerAdapter.class}, Void.TYPE);
        }
    }

    private void updatePointState(int position) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "00b245bad2515198e8704250f287fb80", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            // A pageCount of 0 makes this do nothing, which also avoids dividing by zero in the
            // modulus below.
            if (this.pointLayout != null && this.pageCount != 0) {
                for (int i = 0; i < this.pointLayout.getChildCount(); i++) {
                    // Only the child at position modulo pageCount is pressed, and all others are
                    // released; with 3 pages, position 4 presses child 1. Children at index
                    // pageCount or higher are never pressed.
                    if (i == position % this.pageCount) {
                        this.pointLayout.getChildAt(i).setPressed(true);
                    } else {
                        this.pointLayout.getChildAt(i).setPressed(false);
                    }
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "00b245bad2515198e8704250f287fb80", new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Static and holding only weak references, so queued messages do not keep the view or the
     * pager alive; once either is collected, the tick is dropped and the chain ends.
     */
    private static class AutoPlayHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<AutoPlayViewPager> hostRef;
        private WeakReference<ViewPager> pagerRef;

        public AutoPlayHandler(ViewPager viewPager, AutoPlayViewPager host) {
            if (PatchProxy.isSupport(new Object[]{viewPager, host}, this, changeQuickRedirect, false, "b94a5846bba87905ae955390fbe10939", 4611686018427387904L, new Class[]{ViewPager.class, AutoPlayViewPager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewPager, host}, this, changeQuickRedirect, false, "b94a5846bba87905ae955390fbe10939", new Class[]{ViewPager.class, AutoPlayViewPager.class}, Void.TYPE);
                return;
            }
            this.pagerRef = new WeakReference<>(viewPager);
            this.hostRef = new WeakReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "d2d5f7034e6064d3130f16795b94e9d1", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                ViewPager viewPager = this.pagerRef.get();
                AutoPlayViewPager host = this.hostRef.get();
                if (viewPager != null && host != null) {
                    switch (msg.what) {
                        case 1:
                            // Without an adapter the tick is dropped without being scheduled
                            // again, so the loop ends, and nothing in this class starts it again.
                            if (viewPager.getAdapter() != null) {
                                if (host.getmConfig() != null) {
                                    // The next tick is queued before the page moves, which keeps a
                                    // steady interval as long as a config exists.
                                    sendEmptyMessageDelayed(1, (long) host.getmConfig().getInterval());
                                }
                                // With 3 pages, item 2 is the last, so the pager jumps back to 0;
                                // from item 0 it goes to 1. The point is updated before the page
                                // changes.
                                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                                    AutoPlayViewPager.selectPoint(host, 0);
                                    viewPager.setCurrentItem(0, true);
                                    return;
                                } else {
                                    AutoPlayViewPager.selectPoint(host, viewPager.getCurrentItem() + 1);
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                                    return;
                                }
                            } else {
                                return;
                            }
                        default:
                            return;
                    }
                } else {
                    return;
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "d2d5f7034e6064d3130f16795b94e9d1", new Class[]{Message.class}, Void.TYPE);
            }
        }
    }

    /**
     * An inner class, not a static one, so each instance belongs to a host AutoPlayViewPager. Its
     * fields start as false and 0 until set, and the setters return this so calls can be chained.
     */
    public class PlayConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean autoPlay;
        private int interval;

        public PlayConfig() {
            if (PatchProxy.isSupport(new Object[]{AutoPlayViewPager.this}, this, changeQuickRedirect, false, "d1160217d8adf4a894a163d3e9658604", 4611686018427387904L, new Class[]{AutoPlayViewPager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AutoPlayViewPager.this}, this, changeQuickRedirect, false, "d1160217d8adf4a894a163d3e9658604", new Class[]{AutoPlayViewPager.class}, Void.TYPE);
            }
        }

        public int getInterval() {
            return this.interval;
        }

        public PlayConfig setInterval(int interval2) {
            this.interval = interval2;
            return this;
        }

        public boolean isAutoPlay() {
            return this.autoPlay;
        }

        public PlayConfig setAutoPlay(boolean autoPlay2) {
            this.autoPlay = autoPlay2;
            return this;
        }
    }

    public PlayConfig createConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ceed2d92eb3ea3f6ff7463aa92a98fc", 4611686018427387904L, new Class[0], PlayConfig.class)) {
            return (PlayConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ceed2d92eb3ea3f6ff7463aa92a98fc", new Class[0], PlayConfig.class);
        }
        PlayConfig config2 = new PlayConfig();
        // By default auto-play is on, with one page every 4000 ms, which becomes the delay passed
        // to sendEmptyMessageDelayed.
        config2.setAutoPlay(true).setInterval(4000);
        return config2;
    }

    /**
     * Returns the config built in startAutoPlay; it is null only before that has run.
     */
    public PlayConfig getmConfig() {
        return this.config;
    }

    /**
     * A static entry point the handler uses to reach the private point update on its host.
     */
    public static void selectPoint(AutoPlayViewPager holder, int position) {
        holder.updatePointState(position);
    }
}
