/*
 * Tracks touch-driven scrolling of ScrollView and HorizontalScrollView instances and records
 * scroll actions through Recorder. The shared touch listener keeps each view's last scroll offset
 * in scrollPositions and its phase in scrollStates. Lifting a finger after a drag marks the view
 * FLING and starts a Choreographer frame callback. On each frame that callback records an action
 * for every flinging view that still moves; once a view's offset stops changing, it records a stop
 * action and forgets the view. getInstance hands out one shared instance.
 */
package unnamed;

import android.graphics.Point;
import android.view.Choreographer;
import android.view.Choreographer.FrameCallback;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.meituan.android.hplus.overwatch.track.action.Recorder;
import com.meituan.android.hplus.overwatch.track.view.ScrollState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ScrollStateTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3701052494326961463L);
    }

    /**
     * Re-posts itself every frame while scrollStates has any entry, including views still in
     * UNDECIDED or DRAG, and stops posting once the map is empty.
     */
    Choreographer.FrameCallback frameCallback;

    /**
     * Weak keys let a detached view be collected without being removed here.
     */
    Map<View, Point> scrollPositions;

    Map<View, ScrollState> scrollStates;

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private volatile static ScrollStateTracker instance;
    /**
     * Receives touch events in order to know when the ScrollView is being touched - and when it stops being touched
     */
    View.OnTouchListener touchListener;

    public ScrollStateTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ScrollStateTracker.changeQuickRedirect;
        // When PatchProxy.isSupport accepts the call, accessDispatch runs instead; getInstance and
        // both bind methods use the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12438224)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12438224);
            return;
        }
        frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long l) {
                Set<View> scrollViews = ScrollStateTracker.this.scrollStates.keySet();
                Set<View> stopedView = new HashSet<>();
                if (scrollViews.size() == 0) {
                    return;
                }
                Iterator<View> scrollViewsIterator = scrollViews.iterator();
                while (scrollViewsIterator.hasNext()) {
                    View view = scrollViewsIterator.next();
                    Point point = ScrollStateTracker.this.scrollPositions.get(view);
                    // Views that have a state but no stored offset are skipped this frame.
                    if (point == null) {
                        continue;
                    }
                    // A fling at y=300 that moves to 340 records action 4 and stores 340; if the
                    // next frame is still at 340, it records action 5 and drops the view.
                    if (point.x == view.getScrollX() && point.y == view.getScrollY()) {
                        ScrollState scrollState = ScrollStateTracker.this.scrollStates.get(view);
                        if (scrollState == ScrollState.FLING) {
                            Recorder.recordAction(view, 5);
                            stopedView.add(view);
                            ScrollStateTracker.this.scrollPositions.remove(view);
                        }

                    } else {
                        ScrollState scrollState = ScrollStateTracker.this.scrollStates.get(view);
                        if (scrollState == ScrollState.FLING) {
                            Recorder.recordAction(view, 4);
                            ScrollStateTracker.this.scrollPositions.put(view, new Point(view.getScrollX(), view.getScrollY()));
                        }
                    }
                }
                // States are removed after the loop, because removing keys from scrollStates while
                // iterating its key set would break the iterator.
                Iterator<View> stoppedIterator = stopedView.iterator();
                while (stoppedIterator.hasNext()) {
                    final View view = stoppedIterator.next();
                    ScrollStateTracker.this.scrollStates.remove(view);
                }
                Choreographer.getInstance().postFrameCallback(this);
            }
        };
        scrollPositions = new WeakHashMap();
        scrollStates = new WeakHashMap();
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                // Other views are ignored, and false is always returned so the view still handles
                // the touch itself.
                if (!(v instanceof HorizontalScrollView) && !(v instanceof ScrollView)) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Down resets the stored offset and marks the view UNDECIDED, so a tap
                        // with no move never turns into a fling.
                        scrollPositions.put(v, new Point(v.getScrollX(), v.getScrollY()));
                        scrollStates.put(v, ScrollState.UNDECIDED);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each move event records action 3 and refreshes the offset that the frame
                        // check compares against.
                        scrollStates.put(v, ScrollState.DRAG);
                        scrollPositions.put(v, new Point(v.getScrollX(), v.getScrollY()));
                        Recorder.recordAction(v, 3);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Only a release after a drag starts fling tracking; the callback is
                        // removed before posting so it is never queued twice.
                        ScrollState scrollState = scrollStates.get(v);
                        if (scrollState == ScrollState.DRAG) {
                            scrollStates.put(v, ScrollState.FLING);
                            Choreographer.getInstance().removeFrameCallback(frameCallback);
                            Choreographer.getInstance().postFrameCallback(frameCallback);
                        }
                        break;
                }
                return false;
            }
        };
    }

    /**
     * Returns the shared instance, creating it on first use under a class lock.
     */
    public static ScrollStateTracker getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ScrollStateTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10089469)) {
            return (ScrollStateTracker) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10089469);
        }
        if (instance == null) {
            synchronized (ScrollStateTracker.class) {
                if (instance == null) {
                    instance = new ScrollStateTracker();
                }
            }
        }
        return instance;
    }

    public void bindHorizontalScrollView(HorizontalScrollView scrollView) {
        Object[] objArr = {scrollView};
        ChangeQuickRedirect changeQuickRedirect = ScrollStateTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11141121)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11141121);
            return;
        }
        // Replaces any touch listener already set on the view, since a View holds one
        // OnTouchListener.
        scrollView.setOnTouchListener(touchListener);
    }

    public void bindScrollView(ScrollView scrollView) {
        Object[] objArr = {scrollView};
        ChangeQuickRedirect changeQuickRedirect = ScrollStateTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14201797)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14201797);
            return;
        }
        scrollView.setOnTouchListener(touchListener);
    }
}
