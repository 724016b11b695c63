/*
 * Follows one RecyclerView scroll until it stops, then unregisters itself, resets its flags and
 * tells each ScrollListener in the list that scrolling stopped. The view must also have this added
 * as a scroll listener, which attachToRecyclerView does not do. If onScrollEnd is called while
 * dragging or settling, finishing waits for a later state other than SETTLING. Removal is posted
 * to the view's queue when the async_remove_smooth_scroll_listener switch is on.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 监听当前 RecyclerView 的滑动结束，结束之后需要移除当前监听器
 **/
public class SmoothScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3997238829378606363L);
    }

    /**
     * dragging mirrors whether the last reported state was DRAGGING; settling is set only by
     * markSettling and cleared only by resetState; finished means onScrollEnd was called and
     * finishing is still pending.
     */
    public boolean dragging;
    public boolean settling;
    public boolean finished;
    public RecyclerView recyclerView;
    public ArrayList<ScrollListener> listeners;
    public boolean asyncRemoveListener;

    public SmoothScrollListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15845862)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15845862);
            return;
        }
        // Defaults to deferred removal; attachToRecyclerView replaces this with the feature switch
        // value.
        asyncRemoveListener = true;
    }

    //反注册并重置
    private void removeListenerAndReset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7261915)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7261915);
            return;
        }
        // Unregisters and resets before notifying, so listener callbacks run with this detached
        // and all flags cleared.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(this);
        }
        resetState();
        notifyScrollEnd();
    }

    //通知所有观察者，滑动开始
    public void notifyScrollStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16473055)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16473055);
            return;
        }
        // A null or empty list and null entries are skipped; the list is the caller's own
        // instance, not a copy.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (ScrollListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onScrollStart();
        }
    }

    //通知所有观察者，滑动结束
    public void notifyScrollEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2495987)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2495987);
            return;
        }
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (ScrollListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onScrollStop();
        }
    }

    //标记滑动结束
    public void onScrollEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1696156)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1696156);
            return;
        }
        finished = true;
        // Finishes at once only when neither settling nor dragging; otherwise finished stays true
        // and onScrollStateChanged completes the job, e.g. after markSettling this call only sets
        // the flag.
        if (!settling && !dragging) {
            resetState();
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(this);
            }
            notifyScrollEnd();
        }
    }

    //重置状态
    public void resetState() {
        dragging = false;
        settling = false;
        finished = false;
    }

    /**
     * 设置，依赖相关接口
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, 9104946)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, 9104946);
            return;
        }
        // Stores the view only; it does not add this as a scroll listener.
        this.recyclerView = recyclerView;
        this.asyncRemoveListener = FeatureSwitch2.getInstance().isEnabled("async_remove_smooth_scroll_listener");
    }

    /**
     * 状态变化时进行分发
     */
    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        if (PatchProxy.isSupport(new Object[]{rv, new Integer(newState)}, this, changeQuickRedirect, 244876)) {
            PatchProxy.accessDispatch(new Object[]{rv, new Integer(newState)}, this, changeQuickRedirect, 244876);
            return;
        }
        super.onScrollStateChanged(rv, newState);
        // Recomputed on every change, so a move to IDLE clears it.
        dragging = newState == RecyclerView.SCROLL_STATE_DRAGGING;
        // Any state but SETTLING, including DRAGGING, completes a pending finish.
        if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
            if (finished) {
                if (asyncRemoveListener && rv != null) {
                    // Posting delays removal until after the current state-change callback
                    // returns, instead of unregistering from inside it.
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            finishDeferred(SmoothScrollListener.this);
                        }
                    });
                } else {
                    removeListenerAndReset();
                }
            }
        }
    }

    //资源释放和状态重置，延迟调用
    public static void finishDeferred(SmoothScrollListener _this) {
        // Static entry used by the posted Runnable; it runs the same unregister, reset and notify
        // as the direct path.
        _this.removeListenerAndReset();
    }

    /**
     * 标记正在惯性滚动
     */
    public void markSettling() {
        // Only resetState clears this, so once it is set, onScrollEnd defers finishing to the next
        // state other than SETTLING.
        settling = true;
    }

    public void startScrollNotify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9251286)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9251286);
            return;
        }
        notifyScrollStart();
    }

    /**
     * 注册各个监听器
     */
    public void setListeners(ArrayList<ScrollListener> listeners) {
        // Kept by reference, so later changes to the caller's list change who is notified.
        this.listeners = listeners;
    }
}
