/*
 * Adds a pull-up load-more gesture on top of SwipeRefreshLayout's pull-down refresh, and leaves
 * the list-specific parts to three abstract hooks. Touch dispatch records the finger's raw Y at
 * down and during moves. Each move calls loadMore, which starts a load only when the list end is
 * visible, no load is running, the finger has moved up and loading is enabled. A started load sets
 * the loading flag, shows the footer loading state and notifies the listener. The flag stays set
 * until setLoading(false), which also clears the recorded positions.
 */
package com.meituan.epassport.base.widgets.loadrefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.OnLoadListener;

public abstract class EpassportRefreshLayout extends SwipeRefreshLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to true in the constructor; the recycler subclass reads it to decide whether
     * scrolling calls loadMore.
     */
    public boolean autoLoad;
    public int currentY;
    public float downX;
    public View footerView;
    /**
     * False until setLoadEnable(true) or setOnLoadListener is called; loadMore refuses to start
     * while it is false.
     */
    public boolean loadEnable;
    /**
     * Blocks overlapping loads; only setLoading changes it, and setNoMore leaves it untouched.
     */
    public boolean loading;
    public OnLoadListener onLoadListener;
    /**
     * Raw screen Y at ACTION_DOWN, compared with currentY by isPullingUp; both are reset to 0 when
     * loading ends.
     */
    public int startY;
    public int touchSlop;

    public abstract boolean isLastItemVisible();

    public abstract void setFooterLoading(boolean z);

    public abstract void showNoMore();

    public EpassportRefreshLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11349216)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11349216);
        }
    }

    public EpassportRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, 2168378)) {
            // If a patch handles this constructor, the method returns before the defaults below
            // are set, which leaves autoLoad false, touchSlop 0 and footerView null.
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, 2168378);
            return;
        }
        this.autoLoad = true;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.footerView = LayoutInflater.from(context).inflate(a.d(R.layout.epassport_refresh_layout_food), null);
    }

    public void setLoadEnable(boolean z) {
        this.loadEnable = z;
    }

    public void setAutoLoad(boolean z) {
        this.autoLoad = z;
    }

    public boolean isPullingUp() {
        // Screen Y grows downward, so a finger moved up has the smaller current value: start 800
        // and current 600 give true.
        return this.startY > this.currentY;
    }

    public void loadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15264194)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15264194);
        } else if (isLastItemVisible() && !this.loading && isPullingUp() && this.loadEnable) {
            // loading is set before onLoad runs, so any loadMore re-entered from the listener or
            // from a later move is rejected; the listener side must call setLoading(false) before
            // the next load can start.
            setLoading(true);
            if (this.onLoadListener != null) {
                this.onLoadListener.onLoad();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, 3931515)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, 3931515)).booleanValue();
        }
        // getAction() is compared unmasked, so
        // pointer-down and pointer-up actions match neither.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded before super dispatch, so the positions update even when a child
                // consumes the event.
                this.startY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.currentY = (int) motionEvent.getRawY();
                loadMore();
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, 129281)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, 129281)).booleanValue();
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = MotionEvent.obtain(motionEvent).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal drags beyond the touch slop are not intercepted
                if (Math.abs(motionEvent.getX() - this.downX) > this.touchSlop) {
                    // With downX 100 and touchSlop 16, a move to x 120 differs by 20 and returns
                    // false, while x 110 falls through to super.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public void setLoading(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8839887)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8839887);
            return;
        }
        this.loading = z;
        if (z) {
            setFooterLoading(true);
            return;
        }
        setFooterLoading(false);
        // Zeroing both makes isPullingUp false (0 > 0) until a new ACTION_DOWN records startY, so
        // a finished load does not at once trigger another from the same gesture.
        this.startY = 0;
        this.currentY = 0;
    }

    public void setNoMore() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10705840)) {
            // Forwards only to the subclass hook and leaves the loading flag as it is.
            showNoMore();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10705840);
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        if (PatchProxy.isSupport(new Object[]{onLoadListener}, this, changeQuickRedirect, 8540866)) {
            PatchProxy.accessDispatch(new Object[]{onLoadListener}, this, changeQuickRedirect, 8540866);
            return;
        }
        this.onLoadListener = onLoadListener;
        // Attaching a listener also enables loading, even when the listener is null; loadMore then
        // sets loading without notifying anyone.
        setLoadEnable(true);
    }
}
