/*
 * Adds press feedback ("hover") styling to a view group: while a touch is held, the view's class
 * switches to a hover class string, and it switches back after the touch ends. Touches enter
 * through dispatchTouchToHover, which collects the touched view and its hover-capable ancestors
 * from the shadow tree and feeds the event to them on the UI thread. Later events of the gesture
 * also arrive through the view's own intercept and touch callbacks. handleHoverTouch schedules
 * delayed start and stop runnables, whose pending and hovering states live in a shared bit set,
 * and class changes go to the UI manager as a "class" prop update.
 */
package com.meituan.msc.mmpviews.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;

import java.util.LinkedList;

import unnamed.MscUiImplementation;
import unnamed.PixelUtil2;
import unnamed.ShadowNode;

public abstract class MPBaseHoverViewGroup extends MPBaseViewGroup {

    /**
     * Gate for all touch handling; only setHoverClass sets it to true, and only when the page
     * allows hover.
     */
    public boolean hoverEnabled;

    /**
     * Press position in dp, written on ACTION_DOWN and compared against later moves.
     */
    public float downX;
    public float downY;

    public HoverRunnable startRunnable;
    public HoverRunnable stopRunnable;

    /**
     * Delays in ms: how long to wait before showing the hover class after a press, and how long it
     * stays after release; the setters clamp negatives to 0.
     */
    public int hoverStartTime;
    public int hoverStayTime;

    /**
     * Wall-clock ms of the last press and release, used to lengthen the stay delay for short taps.
     */
    public long downTime;
    public long upTime;

    /**
     * hoverClass is the raw hover class list, cssClassNames holds the base classes restored on
     * stop, and hoverClassName is the combined string sent on start.
     */
    public String hoverClass;
    public String cssClassNames;
    public String hoverClassName;

    /**
     * When true, dispatchEventToGroups stops passing the event to further ancestors after this
     * group.
     */
    public boolean hoverStopPropagation;
    public String cssPrefix;
    /**
     * Feature switches read once in the constructor; they only change how the stop runnable waits
     * for a pending start.
     */
    public boolean pageConfigEnabled;
    public boolean realtimeEnabled;
    public boolean realtimeLowLatency;

    public final HoverState2 hoverState;


    public MPBaseHoverViewGroup(Context context) {
        super(context);
        cssPrefix = "";
        cssClassNames = "";
        hoverClass = "";
        hoverClassName = "";
        hoverEnabled = false;
        hoverStopPropagation = false;
        hoverState = new HoverState2();

        setHoverStartTime(50);
        setHoverStayTime(400);
        // Without a ReactContext all three switches stay off.
        if (context instanceof ReactContext) {
            pageConfigEnabled = MSCRenderPageConfig.isHoverFixEnabled((ReactContext) context, RenderPageConfigProvider.getInstance());
            realtimeEnabled = MSCRenderRealtimeConfig.isHoverWaitLimitEnabled();
            realtimeLowLatency = MSCRenderRealtimeConfig.isHoverWaitEnabled();
        } else {
            pageConfigEnabled = false;
            realtimeEnabled = false;
            realtimeLowLatency = false;
        }
    }

    /**
     * The event is copied because the queued work runs later. Ancestors are looked up on the
     * native modules queue thread, where the shadow tree is read; the copy is then dispatched on
     * the UI queue thread and recycled only after the groups have handled it.
     */
    public static void dispatchTouchToHover(View view, MotionEvent motionEvent) {
        if (view == null || motionEvent == null) {
            return;
        }
        if (!(view.getContext() instanceof ReactContext)) {
            return;
        }
        final ReactContext context = (ReactContext) view.getContext();
        final MotionEvent copy = MotionEvent.obtain(motionEvent);
        context.runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {
                final LinkedList<MPBaseHoverViewGroup> ancestors = getHoverAncestors(view);
                context.runOnUiQueueThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchEventToGroups(ancestors, copy);
                        copy.recycle();
                    }
                });
            }
        });
    }

    /**
     * Groups come ordered from the touched view outward, and each receives the event with start
     * true. A group whose hoverStopPropagation is true still handles the event but ends the walk:
     * for [child, parent(stop), grandparent], the grandparent gets nothing.
     */
    private static void dispatchEventToGroups(LinkedList<MPBaseHoverViewGroup> ancestors, MotionEvent motionEvent) {
        if (ancestors == null || ancestors.isEmpty()) {
            return;
        }
        MPBaseHoverViewGroup curr = ancestors.poll();
        if (curr == null) {
            return;
        }
        curr.handleHoverTouch(motionEvent, true);
        MPBaseHoverViewGroup next = ancestors.poll();
        boolean stopPropagation = curr.hoverStopPropagation;
        while (!stopPropagation && next != null) {
            next.handleHoverTouch(motionEvent, true);
            stopPropagation = next.hoverStopPropagation;
            next = ancestors.poll();
        }
    }

    /**
     * Clears the pending flag even if the runnable has already run; a null runnable means nothing
     * was ever scheduled.
     */
    private void cancelStartTask() {
        if (startRunnable == null) {
            return;
        }
        removeCallbacks(startRunnable);
        hoverState.setStartScheduled(false);
    }

    private void cancelStopTask() {
        if (stopRunnable == null) {
            return;
        }
        removeCallbacks(stopRunnable);
        hoverState.setStopScheduled(false);
    }

    /**
     * A second start while already hovering sends no duplicate update.
     */
    private void startHover() {
        if (hoverState.isHovering()) {
            return;
        }
        hoverState.setHovering(true);
        sendClassUpdate(hoverClassName);
    }

    /**
     * Sends the given string as the "class" prop for this view's tag; when the UI implementation
     * is MscUiImplementation, no update is sent. The update resolves the shadow node on the native
     * modules queue thread, is skipped if the node is gone, and dispatchViewUpdates pushes it out.
     */
    private synchronized void sendClassUpdate(final String className) {
        if (!(getContext() instanceof ReactContext)) {
            return;
        }
        final ReactContext context = (ReactContext) getContext();
        final WritableMap map = Arguments.createMap();
        map.putString("class", className);
        if (context.getUIManagerModule().getUIImplementation() instanceof MscUiImplementation) {
            return;
        }
        context.runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {
                final ShadowNode shadowNode =
                        context.getUIImplementation().resolveShadowNode(getId());
                if (shadowNode == null) {
                    return;
                }
                context.getUIManagerModule().updateView(getId(), shadowNode.getViewClass(), map);
                context.getUIManagerModule().dispatchViewUpdates(-1);
            }
        });
    }

    /**
     * Compares in dp, so the 3 dp threshold does not depend on screen density. Example: a press at
     * (100, 100) dp and a move to (102, 102) gives about 2.83, which keeps hover; a move to (103,
     * 100) gives 3.0, which cancels it.
     */
    private boolean isMovedFarEnough(float rawX, float rawY) {
        double distance = Math.sqrt(Math.pow(Math.abs(PixelUtil2.pxToDp(rawX) - downX), 2) +
                Math.pow(Math.abs(PixelUtil2.pxToDp(rawY) - downY), 2));
        return distance >= 3.0;
    }

    /**
     * More than one pointer, or a secondary pointer going down or up, counts as multi-touch, which
     * handleHoverTouch treats as a cancel.
     */
    private boolean isPointerEvent(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() > 1) {
            return true;
        }
        final int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            return true;
        }
        return false;
    }

    /**
     * Reuses one runnable per direction; a start that is already pending is removed first, so only
     * the newest delay counts. The flag is set before posting, so isActive sees the pending start
     * at once.
     */
    private void scheduleHoverStart(long delayMs) {
        if (startRunnable == null) {
            startRunnable = new HoverRunnable();
        }
        if (hoverState.isStartScheduled()) {
            cancelStartTask();
        }
        hoverState.setStartScheduled(true);
        startRunnable.setStartMode(true);
        this.postDelayed(startRunnable, delayMs);
    }

    private void scheduleHoverStop(long delayMs) {
        if (stopRunnable == null) {
            stopRunnable = new HoverRunnable();
        }
        if (hoverState.isStopScheduled()) {
            cancelStopTask();
        }
        hoverState.setStopScheduled(true);
        stopRunnable.setStartMode(false);
        this.postDelayed(stopRunnable, delayMs);
    }

    /**
     * Restores the base classes only if hover is showing, so repeated stops send a single update.
     */
    private void stopHover() {
        if (!hoverState.isHovering()) {
            return;
        }
        hoverState.setHovering(false);
        sendClassUpdate(cssClassNames);
    }

    /**
     * Returns the view itself if it is a hover group, then each hover-group ancestor found by
     * walking shadow parents and resolving their tags, nearest first. The walk ends when the
     * shadow tree ends or a tag resolves to no view.
     */
    private static LinkedList<MPBaseHoverViewGroup> getHoverAncestors(View view) {
        final LinkedList<MPBaseHoverViewGroup> ret = new LinkedList<>();
        if (view == null) {
            return ret;
        }
        if (view instanceof MPBaseHoverViewGroup) {
            ret.add((MPBaseHoverViewGroup) view);
        }
        if (!(view.getContext() instanceof ReactContext)) {
            return ret;
        }
        final ReactContext context = (ReactContext) view.getContext();
        ShadowNode shadowNode = context.getUIImplementation().resolveShadowNode(view.getId());
        if (shadowNode == null) {
            return ret;
        }
        shadowNode = shadowNode.getParent();
        while (shadowNode != null && view != null) {
            view = context.getUIImplementation().resolveView(shadowNode.getReactTag());
            if (view instanceof MPBaseHoverViewGroup) {
                ret.add((MPBaseHoverViewGroup) view);
            }
            shadowNode = shadowNode.getParent();
        }
        return ret;
    }

    // Bit flags: 0x01 hovering, 0x02 start scheduled, 0x04 stop scheduled.
    private static class HoverState2 {
        /**
         * Every accessor locks this object, so each read or bit change is atomic.
         */
        public int flags = 0;

        public void setStartScheduled(boolean value) {
            synchronized (this) {
                if (value) {
                    flags |= 0x02;
                } else {
                    flags &= ~0x02;
                }
            }
        }

        public boolean isStartScheduled() {
            synchronized (this) {
                return (flags & 0x02) > 0;
            }
        }

        public void setStopScheduled(boolean value) {
            synchronized (this) {
                if (value) {
                    flags |= 0x04;
                } else {
                    flags &= ~0x04;
                }
            }
        }

        public boolean isStopScheduled() {
            synchronized (this) {
                return (flags & 0x04) > 0;
            }
        }

        public void setHovering(boolean value) {
            synchronized (this) {
                if (value) {
                    flags |= 0x01;
                } else {
                    flags &= ~0x01;
                }
            }
        }

        public boolean isHovering() {
            synchronized (this) {
                return (flags & 0x01) > 0;
            }
        }

        /**
         * True while hovering or while a start is pending; a pending stop alone does not count.
         */
        public boolean isActive() {
            synchronized (this) {
                return (flags & 0x03) > 0;
            }
        }
    }

    /**
     * startMode picks whether run shows or clears the hover class.
     */
    private class HoverRunnable implements Runnable {
        public boolean startMode;
        /**
         * In stop mode, counts the 10 ms retries made while a start is still pending; with
         * realtimeEnabled, retries end once waitCount reaches 500, about 5 seconds.
         */
        public int maxWaitCount = 500;
        public int waitCount = 0;

        public void setStartMode(boolean value) {
            startMode = value;
        }

        @Override
        public void run() {
            // A view detached from its parent gets no class change; only the pending flag for this
            // direction is cleared.
            if (MPBaseHoverViewGroup.this.getParent() == null) {
                if (startMode) {
                    hoverState.setStartScheduled(false);
                } else {
                    hoverState.setStopScheduled(false);
                }
                return;
            }
            if (startMode) {
                startHover();
                hoverState.setStartScheduled(false);
            } else {
                // The stop waits for a pending start, so a short tap still shows the hover class
                // before it is removed.
                if (realtimeLowLatency) {
                    if (pageConfigEnabled) {
                        // Active but not hovering means a start is pending and has not run yet, so
                        // the check repeats in 10 ms.
                        if (hoverState.isActive() && !hoverState.isHovering()) {
                            waitCount++;
                            if (!realtimeEnabled || waitCount < maxWaitCount) {
                                MPBaseHoverViewGroup.this.postDelayed(this, 10);
                            }
                            return;
                        }
                    } else {
                        // Without the page switch, the stop reposts with no delay until hovering
                        // is set, with no retry limit.
                        if (!hoverState.isHovering()) {
                            MPBaseHoverViewGroup.this.postDelayed(this, 0);
                            return;
                        }
                    }
                    // Resets the retry count so the next stop through this runnable starts from
                    // zero.
                    waitCount = 0;
                }
                stopHover();
                hoverState.setStopScheduled(false);
            }
        }
    }

    /**
     * The view's own callbacks pass start false and skip ACTION_DOWN, so they never schedule a
     * start. This method is synchronized on the same lock as sendClassUpdate.
     */
    public synchronized void handleHoverTouch(MotionEvent motionEvent, boolean start) {
        if (!hoverEnabled) {
            return;
        }
        // Multi-touch drops any pending start or stop and clears hover at once.
        if (isPointerEvent(motionEvent)) {
            cancelStartTask();
            cancelStopTask();
            stopHover();
            return;
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the raw position converted to dp, in the same unit isMovedFarEnough uses.
                downX = PixelUtil2.pxToDp(downX = motionEvent.getRawX());
                downY = PixelUtil2.pxToDp(downY = motionEvent.getRawY());
                downTime = System.currentTimeMillis();
                // No new start is scheduled while hovering or already starting; a press also
                // cancels a pending stop, so hover from the previous touch is kept.
                if (!hoverState.isActive() && start) {
                    scheduleHoverStart(hoverStartTime);
                }
                if (hoverState.isStopScheduled()) {
                    cancelStopTask();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving 3 dp or more ends the feedback immediately, the same as multi-touch.
                if (isMovedFarEnough(motionEvent.getRawX(), motionEvent.getRawY())) {
                    cancelStartTask();
                    cancelStopTask();
                    stopHover();
                    return;
                }
                if (hoverState.isStopScheduled()) {
                    cancelStopTask();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                long delayMs;
                delayMs = hoverStayTime;
                upTime = System.currentTimeMillis();
                // A release before the start delay adds the remaining start time, so hover still
                // lasts hoverStayTime after it appears. Example: start 50, stay 400, released
                // after 20 ms gives 400 + 30 = 430 ms.
                if ((upTime - downTime) < hoverStartTime) {
                    delayMs += (hoverStartTime - (upTime - downTime));
                }
                // With the page switch on, a stop is scheduled only when hover is showing or
                // pending.
                if (!pageConfigEnabled || hoverState.isActive()) {
                    scheduleHoverStop(delayMs);
                }
                break;
        }
    }

    /**
     * Example: cssClassNames "btn", cssPrefix "p-" and hoverClass "a b" give "btn p-a p-b"; with
     * no base classes the result is "p-a p-b". An empty hoverClass leaves hoverClassName
     * unchanged.
     */
    public void updateHoverClassName() {
        if (hoverClass == null || hoverClass.isEmpty()) {
            return;
        }
        hoverClassName =
                (cssClassNames == null || cssClassNames.isEmpty()) ? getHoverClassWithPrefix() : cssClassNames + " " + getHoverClassWithPrefix();
    }

    public String getHoverClassWithPrefix() {
        if ((hoverClass == null) || (cssPrefix == null)) {
            return "";
        }
        // Splits on single whitespace characters, so runs of spaces give empty tokens that are
        // skipped; "a  b" with prefix "p-" gives "p-a p-b".
        String[] splited = hoverClass.trim().split("\\s");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < splited.length; i++) {
            String item = splited[i];
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            builder.append(cssPrefix).append(item);
            if (i != splited.length - 1) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        final boolean intercepted = super.onInterceptTouchEvent(motionEvent);
        if (!hoverEnabled) {
            return intercepted;
        }
        final int action = motionEvent.getActionMasked();
        // ACTION_DOWN is left to dispatchTouchToHover; later events of the gesture are fed in here
        // with start false.
        if (action == MotionEvent.ACTION_DOWN) {
            return intercepted;
        }
        handleHoverTouch(motionEvent, false);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        final boolean consumed = super.onTouchEvent(motionEvent);
        if (!hoverEnabled) {
            return consumed;
        }
        final int action = motionEvent.getActionMasked();
        // Same split as onInterceptTouchEvent: ACTION_DOWN is ignored here and other actions are
        // handled.
        if (action == MotionEvent.ACTION_DOWN) {
            return consumed;
        }
        handleHoverTouch(motionEvent, false);
        return consumed;
    }

    public void setCssClassNames(String cssClassNames) {
        if (cssClassNames == null) {
            return;
        }
        // Ignored while hover is showing or pending, so cssClassNames keeps the base classes that
        // stopHover restores. A value equal to the current hoverClassName is also not stored as
        // the base.
        if (hoverState.isActive()) {
            return;
        }
        if (!TextUtils.isEmpty(hoverClassName) && TextUtils.equals(cssClassNames, hoverClassName)) {
            return;
        }
        this.cssClassNames = cssClassNames;
        updateHoverClassName();
    }

    public void setCssPrefix(String cssPrefix) {
        if (cssPrefix == null) {
            return;
        }
        this.cssPrefix = cssPrefix;
        updateHoverClassName();
    }

    public void setHoverClass(String hoverClass) {
        // null or "none" disables hover. Any other value enables it only when the page config
        // allows hover for this page; otherwise hoverEnabled is left as it was.
        if ((hoverClass == null) || "none".equals(hoverClass)) {
            hoverEnabled = false;
            return;
        }
        if (getContext() instanceof ReactContext &&
                MSCRenderPageConfig.isHoverEnabled(((ReactContext) getContext()).getRuntimeDelegate().getPageId())) {
            hoverEnabled = true;
            this.hoverClass = hoverClass;
            updateHoverClassName();
        }
    }

    public void setHoverStartTime(int hoverStartTime) {
        this.hoverStartTime = hoverStartTime < 0 ? 0 : hoverStartTime;
    }

    public void setHoverStayTime(int hoverStayTime) {
        this.hoverStayTime = hoverStayTime < 0 ? 0 : hoverStayTime;
    }

    public void setHoverStopPropagation(boolean hoverStopPropagation) {
        this.hoverStopPropagation = hoverStopPropagation;
    }
}
