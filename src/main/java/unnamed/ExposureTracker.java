/*
 * Watches which views in an activity's content tree are visible and passes each snapshot to an
 * ExposureSession, telling the IntPairListener when the visible set has settled. onShow resets
 * state; after frameThreshold/2 ms on the main looper, message 2 attaches a pre-draw listener and
 * a global-layout listener to the root view and schedules message 1. Each listener call runs
 * checkExposure, a breadth-first walk whose result goes to session.updateViews. A reported change
 * pushes message 1 back by refreshDelay, so onRangeChanged(activityId, 0) fires only after a quiet
 * period. getItem ends the session and detaches everything, and onDown/onScroll compare scroll
 * states of the ViewGroups seen in the walks.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ExposureTracker implements GestureHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(8837176207382198386L);
    }
    /**
     * Hash code of the shown activity, set when message 2 attaches; it is the first argument of
     * every onRangeChanged call.
     */
    public int activityId;
    public volatile ExposureSession session;

    /**
     * Source of frameThreshold and refreshDelay; initSession calls it without a null check, so
     * setListener must run before onShow.
     */
    public Failure timing;

    public ViewGroup rootView;
    public IntPairListener listener;

    /**
     * Milliseconds: pre-draw checks closer together than this are skipped, and half of it is the
     * delay before the listeners are attached.
     */
    public int frameThreshold;
    /**
     * Milliseconds that must pass after the last reported change before message 1 delivers
     * onRangeChanged with code 0.
     */
    public int refreshDelay;
    /**
     * Wall-clock time of the latest checkExposure, used both for the pre-draw throttle and as the
     * timestamp handed to the session.
     */
    public long lastCheckTime;
    /**
     * Set by getItem so a second call returns null; cleared again by initSession.
     */
    public boolean stopped;

    /**
     * Latches after the first leaf view found below the root's bottom, so markBottomReached is
     * called once; getItem clears it, initSession does not.
     */
    public boolean bottomReached;
    /**
     * These two flags record whether each listener was added to rootView, so the remove calls run
     * only for a listener that is actually registered.
     */
    public volatile boolean preDrawRegistered;
    public volatile boolean globalLayoutRegistered;
    public Handler handler;
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    // 按下时记录、滚动时用于比较的 View 状态
    public Map<View, FspScrollBean> viewStates;
    // 遍历时记录的可见 ViewGroup
    public Set<View> visibleViews;

    /**
     * Builds only the main-looper handler and the two listeners; nothing is attached to a view
     * until onShow leads to message 2.
     */
    public ExposureTracker() {
        Object args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support for this call, it takes the call and none of the setup
        // below runs; most methods here open with the same guard.
        if (PatchProxy.isSupport((Object[])args, this, redirect, 750695)) {
            PatchProxy.accessDispatch((Object[])args, this, redirect, 750695);
        } else {
            this.stopped = false;
            this.bottomReached = false;
            this.preDrawRegistered = false;
            this.globalLayoutRegistered = false;
            // Weak keys let entries disappear once a view is garbage-collected, so views that
            // leave the tree are not held by these caches.
            this.viewStates = new WeakHashMap();
            this.visibleViews = Collections.newSetFromMap(new WeakHashMap());
            // Bound to the main looper, so attaching listeners and notifying the callback run on
            // the UI thread whatever thread posted the message.
            this.handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    switch(msg.what) {
                        // Message 1 is reached only after refreshDelay passes with no further
                        // change, because checkExposure removes and re-posts it on each change.
                        case 1:
                            if (ExposureTracker.this.listener != null) {
                                ExposureTracker.this.listener.onRangeChanged(ExposureTracker.this.activityId, 0);
                            }
                            break;
                        // Message 2 carries the activity and attaches the listeners to its content
                        // view.
                        case 2:
                            Object obj = msg.obj;
                            if (obj instanceof Activity) {
                                Activity activity = (Activity)obj;
                                // A finishing activity gets no listeners and no callback.
                                if (activity.isFinishing()) {
                                    return;
                                }

                                ExposureTracker.this.activityId = activity.hashCode();
                                ExposureTracker.this.rootView = (ViewGroup)activity.findViewById(16908290);
                                // Without a content view, the callback gets code 4; no listener is
                                // added and message 1 is not scheduled.
                                if (ExposureTracker.this.rootView == null) {
                                    if (ExposureTracker.this.listener != null) {
                                        ExposureTracker.this.listener.onRangeChanged(ExposureTracker.this.activityId, 4);
                                    }
                                } else {
                                    // Each flag is raised before its add so that initSession and
                                    // getItem know to remove that listener from this root.
                                    ExposureTracker.this.preDrawRegistered = true;
                                    ExposureTracker.this.rootView.getViewTreeObserver().addOnPreDrawListener(ExposureTracker.this.preDrawListener);
                                    ExposureTracker.this.globalLayoutRegistered = true;
                                    ExposureTracker.this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(ExposureTracker.this.globalLayoutListener);
                                    // Schedules the first range notice even if no later check
                                    // reports a change.
                                    ExposureTracker.this.handler.sendEmptyMessageDelayed(1, (long)ExposureTracker.this.refreshDelay);
                                }
                            }
                    }
                }
            };
            this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // 两次检查间隔不足 frameThreshold 时跳过
                    if (System.currentTimeMillis() - ExposureTracker.this.lastCheckTime < (long)ExposureTracker.this.frameThreshold) {
                        // Returning true lets the frame draw; only the exposure check is skipped.
                        // Example: with frameThreshold 16 and the last check at 1000 ms, a
                        // pre-draw at 1010 is skipped and one at 1016 runs the check.
                        return true;
                    }
                    // Pre-draw checks pass false, so bottom detection happens only during
                    // global-layout checks.
                    ExposureTracker.this.checkExposure(false);
                    return true;
                }
            };
            this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The session decides whether this layout pass also looks for content below
                    // the root.
                    ExposureTracker.this.checkExposure(ExposureTracker.this.session.shouldCheckBottom());
                }
            };
        }
    }

    @Override
    public void setListener(Failure timing) {
        // Stores the object that supplies frameThreshold and refreshDelay.
        this.timing = timing;
    }

    @Override
    public void setCallback(IntPairListener listener) {
        // Receives onRangeChanged with code 0 when the visible set settles, and code 4 when the
        // activity has no content view.
        this.listener = listener;
    }

    @Override
    public void onShow(Activity activity, ExposureSession session) {
        Object args = new Object[]{activity, session};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport((Object[])args, this, redirect, 7182194)) {
            PatchProxy.accessDispatch((Object[])args, this, redirect, 7182194);
        } else {
            this.initSession(activity, session);
        }
    }

    /**
     * Starts a new session: it detaches the listeners from the previous root, clears the view
     * caches, reloads timing and posts message 2. Example: a frameThreshold of 33 gives an attach
     * delay of 16 ms by integer division.
     */
    private void initSession(Activity activity, ExposureSession newSession) {
        Object args = new Object[]{activity, newSession};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport((Object[])args, this, redirect, 356083)) {
            PatchProxy.accessDispatch((Object[])args, this, redirect, 356083);
        } else {
            // Removal uses the old rootView, which message 2 later replaces; without it the old
            // listeners would keep running checks against the new session.
            if (this.preDrawRegistered && this.rootView != null) {
                this.rootView.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
            }
            this.preDrawRegistered = false;
            if (this.globalLayoutRegistered && this.rootView != null) {
                this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
            }
            this.globalLayoutRegistered = false;
            this.session = newSession;
            this.visibleViews.clear();
            this.viewStates.clear();
            this.frameThreshold = this.timing.getFrameThreshold();
            // refreshDelay can differ by activity class name and by the global config value.
            this.refreshDelay = this.timing.getRefreshDelay(activity.getClass().getName(), GlobalConfig.getInstance().getConfigValue());
            // Drops any pending message 1 or 2 from an earlier session, so a stale attach or
            // notice cannot fire for this one.
            this.handler.removeCallbacksAndMessages((Object)null);
            Message msg = this.handler.obtainMessage();
            msg.what = 2;
            msg.obj = activity;
            this.handler.sendMessageDelayed(msg, (long)(this.frameThreshold / 2));
            this.stopped = false;
        }
    }

    /**
     * Runs one exposure check: it refreshes the root rect if needed, walks the tree and hands the
     * result to the session.
     */
    private void checkExposure(boolean bottomTouched) {
        Object args = new Object[]{(byte)(bottomTouched ? 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport((Object[])args, this, redirect, 5372088)) {
            PatchProxy.accessDispatch((Object[])args, this, redirect, 5372088);
        } else {
            // The root rect is re-read while it is missing or has zero width or height; for
            // example, a 0x0 rect taken before the first layout is replaced on a later check.
            if (this.session.getRootRect() == null || this.session.getRootRect().width() == 0 || this.session.getRootRect().height() == 0) {
                this.session.setRootRect(ViewUtils8.getViewRect(this.rootView));
            }

            // Set before the walk so markBottomReached and updateViews receive the same timestamp.
            this.lastCheckTime = System.currentTimeMillis();
            Map<View, View> visibleViews = this.collectVisibleViews(this.rootView, bottomTouched);
            // Message 1 is pushed back by another refreshDelay only when the session reports a
            // change.
            if (this.session.updateViews(visibleViews, this.lastCheckTime)) {
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessageDelayed(1, (long)this.refreshDelay);
            }
        }
    }

    /**
     * 广度优先遍历可见的 View，记录每个 View 所在的滚动容器
     */
    private Map<View, View> collectVisibleViews(View root, boolean bottomTouched) {
        Object args = new Object[]{root, (byte)(bottomTouched ? 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport((Object[])args, this, redirect, 15430122)) {
            return (Map)PatchProxy.accessDispatch((Object[])args, this, redirect, 15430122);
        } else {
            // Each queue entry pairs a view with the nearest scroll container above it; the result
            // maps every visible view reached to that container, or to null when there is none.
            ArrayDeque<Pair<View, View>> deque = new ArrayDeque();
            Map<View, View> visibleViews = new HashMap();
            // The root starts with no container above it.
            deque.addLast(new Pair(root, (Object)null));

            while(!deque.isEmpty()) {
                Pair<View, View> item = (Pair)deque.pollFirst();
                View view = (View)item.first;
                View scroller = (View)item.second;
                // A view that is not VISIBLE is dropped together with its whole subtree, since
                // children are queued only from visible groups.
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    // The entry is written before scroller is updated, so a scroll container maps
                    // to the container around it while its children map to it.
                    visibleViews.put(view, scroller);
                    if (view instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup)view;
                        // This field set, unlike the local map, keeps visible ViewGroups across
                        // checks until initSession clears it; onDown and onScroll read it.
                        this.visibleViews.add(group);
                        if (ViewUtils8.isScrollContainer(group)) {
                            scroller = group;
                        }

                        for(int i = 0; i < group.getChildCount(); ++i) {
                            deque.addLast(new Pair(group.getChildAt(i), scroller));
                        }
                    } else if (!this.bottomReached && bottomTouched) {
                        Rect r = ViewUtils8.getViewRect(view);
                        // Example: a root rect bottom of 1920 and a leaf rect bottom of 2100 mark
                        // the bottom as reached at lastCheckTime.
                        if (r.bottom > this.session.getRootRect().bottom) {
                            this.session.markBottomReached(this.lastCheckTime);
                            this.bottomReached = true;
                        }
                    }
                }
            }

            return visibleViews;
        }
    }

    /**
     * 保存该次浏览的测量数据，并释放资源。
     */
    @Override
    public ExposureSession getItem(int updateType) {
        Object args = new Object[]{updateType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport((Object[])args, this, redirect, 14738997)) {
            return (ExposureSession)PatchProxy.accessDispatch((Object[])args, this, redirect, 14738997);
        }
        // Ends the session once: with stopped set or no session, it returns null.
        if (!this.stopped && this.session != null) {
            this.stopped = true;
            this.bottomReached = false;
            // Cancels pending attach and range notices so none fire after the session ends.
            this.handler.removeCallbacksAndMessages((Object)null);
            ExposureSession session = this.session;
            session.setUpdateType(updateType);
            session.setEndTime(System.currentTimeMillis());
            // The tracker keeps no reference to the returned session.
            this.session = null;
            if (this.preDrawRegistered && this.rootView != null) {
                this.rootView.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
            }

            this.preDrawRegistered = false;
            if (this.globalLayoutRegistered && this.rootView != null) {
                this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
            }

            this.globalLayoutRegistered = false;
            // With rootView null, a later initSession skips the remove calls.
            this.rootView = null;
            return session;
        }
        return null;
    }

    @Override
    public void onDown() {
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect1, 2815139)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect1, 2815139);
            return;
        }
        // 收集用户手势前相关 view 的状态
        Iterator<View> iterator = this.visibleViews.iterator();

        // Views for which ViewUtils8 gives no state are skipped; earlier snapshots are overwritten
        // per view but never cleared here.
        while(iterator.hasNext()) {
            View view = iterator.next();
            FspScrollBean state = ViewUtils8.getScrollState(view);
            if (state != null) {
                this.viewStates.put(view, state);
            }
        }
    }

    @Override
    public boolean onScroll() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, 2281727)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, 2281727);
        } else {
            // Returns true at the first view whose current scroll state no longer equals its
            // onDown snapshot; views without a snapshot, or with no current state, count as
            // unchanged.
            boolean updated = false;

            for (View view : this.visibleViews) {
                if (!this.viewStates.containsKey(view)) {
                    continue;
                }
                FspScrollBean currState = ViewUtils8.getScrollState(view);
                if (currState != null && !currState.equals(this.viewStates.get(view))) {
                    updated = true;
                    break;
                }
            }

            return updated;
        }
    }
}
