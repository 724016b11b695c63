/*
 * Records user interactions into RecordViewAction objects and hands them to ActionCollector:
 * clicks, long clicks, text input, back presses, scrolls, raw touch sequences and whitelisted
 * network requests. Touches are converted and queued by recordTouch. On up or cancel, a message is
 * scheduled two frames later, and if it is still valid the handler calls recordAction with code 7
 * to package the queue. Click, long click, code 4 and scroll end clear that queue and cancel the
 * message, so the same gesture is not also stored as raw touches. All state is static and shared.
 */
package com.meituan.android.hplus.overwatch.track.action;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.meituan.android.hplus.overwatch.track.event.RecordMotionEvent;
import com.meituan.android.hplus.overwatch.track.event.RecordViewAction;
import com.meituan.android.hplus.overwatch.track.event.RecordViewActionArgs;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActionCollector;
import unnamed.KeyEventConverter;
import unnamed.MotionEventConverter;
import unnamed.WindowViewTracker;
import unnamed.RecordConfig;
import unnamed.RequestInfo;
import unnamed.ViewTreeCapture;
import unnamed.ViewUtils2;

/**
 * Every member is static, so the recorder is used through the class and never through an instance.
 */
public final class Recorder {
    /**
     * Marks int parameters that carry action codes; with SOURCE retention it is dropped at compile
     * time and checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    public static volatile boolean enabled = true;

    /**
     * Events of the current gesture, oldest first; recordTouch adds them and recordAction or
     * recordTouch clears them, and the identity of the head tells a scheduled check whether the
     * gesture was consumed.
     */
    public static Queue<RecordMotionEvent> pendingMotionEvents = new LinkedBlockingQueue<>();
    /**
     * Created lazily by ensureHandler and null until then, so getHandler can return null before
     * the first touch or action.
     */
    public static Handler eventHandler;

    /**
     * Window position of the view found at the last down; the same array is refilled in place by
     * getLocationInWindow.
     */
    public static int[] touchedLocation = new int[2];
    public static int[] touchedSize;
    public static String touchedXPath;
    /**
     * Held weakly so a detached view can be collected; readers check both the reference and its
     * referent for null.
     */
    public static WeakReference<View> touchedView;

    /**
     * WebView scroll offset saved at scroll start (code 3) and compared at scroll end (code 5).
     */
    public static int lastScrollX = 0;
    public static int lastScrollY = 0;

    /**
     * Fills the fields shared by view actions; time is uptime in milliseconds. With a null view,
     * as for the back key, path, text and location stay unset.
     */
    private static RecordViewAction buildViewAction(final View view, @Action final int action) {
        RecordViewAction viewAction = new RecordViewAction();
        viewAction.subType = RecordViewAction.getSubTypeName(action);
        viewAction.type = "userAction";
        if (WindowViewTracker.getInstance().getCurrentActivity() != null) {
            viewAction.page = WindowViewTracker.getInstance().getCurrentActivity().getClass().getName();
        }
        viewAction.time = SystemClock.uptimeMillis();


        if (view != null) {
            viewAction.xPath = ViewUtils2.getViewPath(view);
            viewAction.value = ViewUtils2.getViewText(view);
            viewAction.loc = ViewUtils2.getViewCenterPosition(view);
        }
        return viewAction;
    }

    /**
     * Looks up the view under the raw screen point, truncated to int, and stores its location,
     * measured size and path together, or clears all three when no view is there.
     */
    private static void recordTouchDown(MotionEvent event) {
        View v = ViewUtils2.findViewAt(new int[] {(int) event.getRawX(), (int) event.getRawY()});

        if (v != null) {
            touchedView = new WeakReference<>(v);
            v.getLocationInWindow(touchedLocation);
            touchedSize = new int[] {v.getMeasuredWidth(), v.getMeasuredHeight()};

            touchedXPath = ViewUtils2.getViewPath(v);
        } else {
            touchedView = null;
            touchedSize = null;
            touchedXPath = null;
        }

    }

    @SuppressWarnings("HandlerLeak")
    private static void ensureHandler() {
        // Created once and reused afterwards; the main looper makes handleMessage run on the main
        // thread.
        if (eventHandler == null) {
            eventHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // What 1 is the only message this handler acts on, and it always carries the
                    // view saved when it was scheduled.
                    if (msg.what == 1) {
                        final View view = (View) msg.obj;
                        recordAction(view, 7);
                    }
                }
            };
        }
    }

    /**
     * The saved head is compared by reference two frames later. Example: a click listener runs
     * after the up and clears the queue, so peek returns null, which differs from the saved down
     * event, and nothing is sent. A message already sent is dropped by removeMessages(1) in
     * recordAction.
     */
    private static void scheduleRecordAfterFrames(View v) {
        final Message message = Message.obtain(eventHandler, 1);
        final RecordMotionEvent previousEvent = pendingMotionEvents.peek();
        message.obj = v;
        // Wait two frames; only send if no new motion event arrived meanwhile
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long l) {
                Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                    @Override
                    public void doFrame(long l) {
                        // Equal heads mean the queue was neither cleared nor restarted by a new
                        // gesture in the meantime.
                        if (previousEvent == getMotionEvents().peek()) {
                            getHandler().sendMessage(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each event is queued before the switch, so the up or cancel event itself is part of the
     * sequence; getAction is not masked, so pointer actions carrying an index fall to default.
     */
    public static void recordTouch(MotionEvent event) {
        ensureHandler();
        RecordMotionEvent recordEvent = MotionEventConverter.convert(event);
        pendingMotionEvents.add(recordEvent);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedView != null && touchedView.get() != null) {
                    scheduleRecordAfterFrames(touchedView.get());
                } else {
                    // Without a live touched view the sequence cannot be normalized, so it is
                    // dropped at once.
                    pendingMotionEvents.clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when recording is disabled in RecordConfig; otherwise it ensures the handler
     * exists because removeMessages is called on it below.
     */
    public static void recordAction(final View view, @Action int action) {
        if (!RecordConfig.getInstance().isRecordEnabled()) {
            return;
        }
        ensureHandler();
        switch (action) {
            case 7:
                // touch sequence
                recordMotionEvents(view, pendingMotionEvents);
                // Cleared only after recordMotionEvents has copied the events into its own list.
                pendingMotionEvents.clear();
                break;
            case 1:
                // click
                pendingMotionEvents.clear();
                eventHandler.removeMessages(1);
                recordClick(view);
                break;
            case 2:
                // long click
                pendingMotionEvents.clear();
                eventHandler.removeMessages(1);
                recordLongClick(view);
                break;
            case 6:
                // text input
                recordTextInput(view);
                break;
            // Records nothing; it only discards the pending gesture and cancels its scheduled
            // message.
            case 4:
                pendingMotionEvents.clear();
                eventHandler.removeMessages(1);
                break;
            case 3:
                // remember WebView scroll position at scroll start
                if (view instanceof WebView) {
                    lastScrollX = view.getScrollX();
                    lastScrollY = view.getScrollY();
                }
                break;
            case 5:
                // scroll end; a WebView that did not move is ignored
                if (view instanceof WebView && view.getScrollX() == lastScrollX && view.getScrollY() == lastScrollY) {
                    break;
                }
                pendingMotionEvents.clear();
                eventHandler.removeMessages(1);
                recordScroll(view);
                break;

            default:
                break;
        }

    }

    /**
     * The view tree is captured on the calling thread before the action is built; only the collect
     * call is deferred to the serial executor, which keeps collected actions in submit order.
     */
    private static void recordClick(final View view) {
        if (RecordConfig.getInstance().isViewTreeCaptureEnabled()) {
            ViewTreeCapture.capture(view.getRootView());
        }
        final RecordViewAction action = buildViewAction(view, 1);
        Jarvis.obtainSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ActionCollector.getInstance().collect(action);
            }
        });

    }

    private static void recordTextInput(final View view) {
        // Input on any view that is not an EditText is ignored.
        if(!(view instanceof EditText)) {
            return;
        }
        if (RecordConfig.getInstance().isViewTreeCaptureEnabled()) {
            ViewTreeCapture.capture(view.getRootView());
        }
        final RecordViewAction action = buildViewAction(view, 4);
        Jarvis.obtainSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ActionCollector.getInstance().collect(action);
            }
        });
    }

    /**
     * Only a back key that is still tracked from its down and not canceled is recorded, so a
     * completed back press gives one record. Other keys are ignored.
     */
    private static void recordBackKey(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                keyEvent.isTracking() &&
                !keyEvent.isCanceled()) {
            // No view is involved, so the record carries the converted key event in its args
            // instead of a path.
            final RecordViewAction action = buildViewAction(null, 6);
            RecordViewActionArgs args = new RecordViewActionArgs();
            args.keyEvent = KeyEventConverter.convert(keyEvent);
            action.args = args;
            Jarvis.obtainSerialExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    ActionCollector.getInstance().collect(action);
                }
            });
        }
    }

    private static void recordLongClick(final View view) {
        if (RecordConfig.getInstance().isViewTreeCaptureEnabled()) {
            ViewTreeCapture.capture(view.getRootView());
        }
        final RecordViewAction action = buildViewAction(view, 2);
        Jarvis.obtainSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ActionCollector.getInstance().collect(action);
            }
        });
    }

    /**
     * The view tree is captured before the emptiness check, so a capture can happen even when no
     * sequence is recorded.
     */
    private static void recordMotionEvents(final View view, final Queue<RecordMotionEvent> events) {
        if (RecordConfig.getInstance().isViewTreeCaptureEnabled()) {
            ViewTreeCapture.capture(view.getRootView());
        }
        if (events.isEmpty() || touchedView == null || touchedView.get() == null) {
            return;
        }

        final RecordViewAction action = buildViewAction(view, 5);
        for (RecordMotionEvent event : events) {
            float[] editPoint = new float[] {event.x, event.y};
            // Each point is expressed relative to the rectangle of the view touched at down; when
            // normalizePoint returns null, the event keeps its previous percent values.
            float[] percent = ViewUtils2.normalizePoint(touchedLocation, touchedSize, editPoint);
            if (percent != null) {
                event.percentX = percent[0];
                event.percentY = percent[1];
            }
            // Only the down event carries the touched view's path; the other events get an empty
            // path.
            if (event.action == MotionEvent.ACTION_DOWN) {
                event.xPath = touchedXPath;
            } else {
                event.xPath = "";
            }
        }

        RecordViewActionArgs args = new RecordViewActionArgs();
        // A copy is taken because the caller clears the shared queue right after this returns,
        // while collect runs later on the executor.
        args.motionEvents = new ArrayList<>(events);
        action.args = args;
        Jarvis.obtainSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ActionCollector.getInstance().collect(action);
            }
        });
    }

    /**
     * Scroll records hold either scroll offsets or visible item positions with header and footer
     * flags, depending on the view type. Any exception while inspecting the view ends the method
     * without collecting anything.
     */
    private static void recordScroll(final View view) {
        try {
            final RecordViewAction action = buildViewAction(view, 3);
            RecordViewActionArgs args = new RecordViewActionArgs();
            if (view instanceof WebView || view instanceof ScrollView) {
                args.scrollDistance = new int[] {view.getScrollX(), view.getScrollY()};
            } else if (view instanceof AbsListView) {
                AbsListView listView = (AbsListView) view;
                args.firstVisibleViewPosition = listView.getFirstVisiblePosition();
                args.lastVisibleViewPosition = listView.getLastVisiblePosition();

                // Header means the first item is shown and its top has not moved above the top
                // padding.
                if (args.firstVisibleViewPosition == 0) {
                    if (listView.getChildAt(0).getY() >= listView.getPaddingTop()) {
                        args.scrollToHeader = true;
                    }
                }

                // Example: with 20 items, a last visible position of 19 satisfies 19 >= 19, and
                // the footer flag is set if the last child is visible.
                if (!args.scrollToHeader && args.lastVisibleViewPosition >= listView.getAdapter().getCount() - 1) {
                    View lastChild = listView.getChildAt(listView.getChildCount() - 1);
                    if (ViewUtils2.isViewVisible(lastChild)) {
                        args.scrollToFooter = true;
                    }
                }


            } else if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                    args.firstVisibleViewPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    args.lastVisibleViewPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Header and footer are judged only for vertical lists; a horizontal list
                    // records positions alone.
                    if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                        // 滚动到列表顶部
                        if (args.firstVisibleViewPosition == 0) {
                            View itemView = manager.getChildAt(args.firstVisibleViewPosition);
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                            if (itemView.getY() >= linearLayoutManager.getPaddingTop() + layoutParams.topMargin) {
                                args.scrollToHeader = true;
                            }
                        }

                        // 滚动到列表底部
                        if (!args.scrollToHeader && linearLayoutManager.findLastCompletelyVisibleItemPosition() >=
                                recyclerView.getAdapter().getItemCount() - 1) {
                            args.scrollToFooter = true;
                        }
                    }
                } else if (manager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) manager;
                    // Positions are reported per span; the first span's first position and the
                    // last span's last position are used.
                    args.firstVisibleViewPosition = gridLayoutManager.findFirstVisibleItemPositions(null)[0];
                    int[] lastVisiblePositions = gridLayoutManager.findLastVisibleItemPositions(null);
                    args.lastVisibleViewPosition = lastVisiblePositions[lastVisiblePositions.length - 1];

                    if (gridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                        // 滚动到列表顶部
                        if (args.firstVisibleViewPosition == 0) {
                            View itemView = manager.getChildAt(args.firstVisibleViewPosition);
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                            if (itemView.getY() >= recyclerView.getPaddingTop() + layoutParams.topMargin) {
                                args.scrollToHeader = true;
                            }
                        }

                        // 滚动到列表底部
                        int[] lastCompletelyVisiblePositions = gridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                        // The length check keeps the index valid when the array is empty.
                        if (!args.scrollToHeader && lastCompletelyVisiblePositions.length > 0 &&
                                lastCompletelyVisiblePositions[lastCompletelyVisiblePositions.length - 1] >=
                                        recyclerView.getAdapter().getItemCount() - 1) {
                            args.scrollToFooter = true;
                        }
                    }
                }
            } else {
                args.scrollDistance = new int[] {view.getScrollX(), view.getScrollY()};
            }

            action.args = args;
            Jarvis.obtainSerialExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    ActionCollector.getInstance().collect(action);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * A request is recorded only if the whitelist has patterns for its host and one of them
     * matches the whole path. Example: pattern "/v1/list" matches path "/v1/list" but not
     * "/v1/list/2". A malformed URL is logged and not recorded.
     */
    public static void recordRequest(RequestInfo request) {
        if (request == null) {
            return;
        }
        boolean flag = false;
        try {
            URI uri = new URI(request.getUrl());
            String host = uri.getHost();
            String path = uri.getPath();
            Map<String, List<String>> allowed = RecordConfig.getInstance().getRequestWhitelist();
            if (allowed.get(host) != null) {
                for (String s : allowed.get(host)) {
                    // Patterns are compiled again on every call.
                    Pattern pattern = Pattern.compile(s);
                    Matcher matcher = pattern.matcher(path);
                    if (matcher.matches()) {
                        flag = true;
                        break;
                    }
                }
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }


        if (!flag) {
            return;
        }

        RecordViewAction recordViewAction = new RecordViewAction();
        recordViewAction.subType = request.getUrl();
        recordViewAction.type = "request";
        recordViewAction.value = request.getExtraInfo();
        recordViewAction.time = SystemClock.uptimeMillis();
        recordViewAction.page = WindowViewTracker.getInstance().getCurrentActivityName();

        // Unlike view actions, requests are collected synchronously on the caller's thread.
        ActionCollector.getInstance().collect(recordViewAction);
    }

    /**
     * Returns the live shared queue, not a copy; the frame callbacks use it for their identity
     * check.
     */
    public static Queue getMotionEvents() {
        return pendingMotionEvents;
    }

    public static Handler getHandler() {
        return eventHandler;
    }

    /**
     * Only back presses produce records; every other key event is ignored.
     */
    public static void recordKeyEvent(KeyEvent event) {
        recordBackKey(event);
    }
}
