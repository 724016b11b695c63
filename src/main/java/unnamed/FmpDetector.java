/*
 * Measures how much of an activity's visible window is covered by on-screen views after each
 * layout pass, and turns that coverage, a touch, a text edit, page exit or a 20-second timeout
 * into FMP stage records. onPageStart resets per-page state and arms the timeout. onPageVisible
 * wraps the window callback and attaches a global layout listener to the decor view. Each layout
 * pass scans the view tree breadth-first, marks covered pixel columns and rows in two byte masks
 * and derives width and height fill percentages. FillRateJudge decides from those rates or from
 * the last layout time whether to record a stage, and PageMetricsTracker receives stages, status
 * codes and durations; onPageEnd reports exit and clears the shared state.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.fmp.bean.FillRateJudgeBean;
import com.meituan.android.fmp.utils.test.FillRateView;
import com.meituan.android.fmp.utils.test.FmpDebugView;
import com.meituan.android.fmp.utils.test.FrameRateMonitor;
import com.meituan.android.fmp.test.online.OnlineTestState;
import com.meituan.metrics.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FmpDetector {
    private static final String tag;
    /**
     * Gates creation and attachment of the debug overlays and the checkReactNative scan; when
     * false, each layout pass removes any overlays.
     */
    public static boolean debugMode = false;

    /**
     * Filled from nativeViewNames and the configured unsupported class list on every onPageStart.
     * Being a set, repeated loads add no duplicates. A visible, tall enough view of any of these
     * types or a subclass stops detection with status 204.
     */
    private static Set<Class<?>> nativeViewClasses = new HashSet<>();
    /**
     * Views of these types count as leaves: their whole rectangle is marked as covered and their
     * children are not scanned.
     */
    private static Set<Class<?>> containerViewClasses = new HashSet<>();

    /**
     * Resolved with Class.forName at runtime, so names whose classes are not present are skipped
     * instead of failing.
     */
    private static final List<String> nativeViewNames =
            Arrays.asList(
                    "com.facebook.react.ReactRootView",
                    "android.view.SurfaceView",
                    "android.view.TextureView",
                    "android.webkit.WebView"
            );

    /**
     * Matched by exact class name in isCountableView, so subclasses of these are still counted.
     */
    private static final List<String> ignoredViewNames =
            Arrays.asList(
                    "com.meituan.android.mrn.component.skeleton.MrnSkeletonDrawerView",
                    "com.meituan.android.fmp.utils.test.FmpDebugView",
                    "com.meituan.android.mrn.debug.MRNFmpDebugView"
            );

    private static final List<String> lithoHostNames =
            Arrays.asList(
                    "com.facebook.litho.ComponentHost"
            );

    /**
     * Wall-clock start of the page; every reported duration is fillRateBean.lastLayoutTime minus
     * this value.
     */
    public long startTime;
    long startElapsedTime;
    private Handler handler;
    private Runnable timeoutTask;
    private ViewGroup rootView;

    public FmpDebugView debugView;
    private FillRateView fillRateView;

    WeakReference<Activity> activityRef;

    /**
     * One byte per pixel column (widthMask) or row (heightMask) of the visible display frame; 1
     * means a counted view covers it. Both are reallocated on every layout pass, so coverage
     * reflects only the current layout.
     */
    private byte[] widthMask;
    private byte[] heightMask;
    /**
     * Visible display frame in screen coordinates, refreshed in initMasks; view rectangles are
     * intersected with and offset by it.
     */
    private Rect windowRect;
    /**
     * True when the activity class is on the configured whitelist; it skips the unsupported-view
     * check in scanViews.
     */
    private boolean ignoreCurrentPage = false;

    private FrameRateMonitor debugLayer;

    /**
     * EditTexts that already carry a watcher, so repeated scans attach only one listener per
     * field.
     */
    private HashSet<EditText> editTexts;

    private FillRateJudgeBean fillRateBean;

    /**
     * detecting is true from onPageStart until timeout, an unsupported view or reset; layoutDone
     * and interactionDone are each set once in recordFmp, and once both are set the layout
     * listener returns early.
     */
    private boolean detecting = false;
    private boolean layoutDone = false;
    private boolean interactionDone = false;
    private boolean finished = false;

    static {
        com.meituan.android.paladin.a.c(1648552077904422831L);
        tag = FmpDetector.class.getSimpleName();
    }

    /**
     * The timeout task and layout listener are created once and reused across pages, which lets
     * removeCallbacks and removeOnGlobalLayoutListener find the same objects later.
     */
    public FmpDetector() {
        windowRect = new Rect();
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // A timeout is reported only while a stage is still open, but detecting is cleared
                // either way, so later layout passes stop scanning.
                if (isRunning()) {
                    reportTimeout();
                }
                detecting = false;
            }
        };
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Runs before the guard, so overlays can be removed even on passes that do not
                    // scan.
                    checkReactNative();
                    if (!detecting || rootView == null || fillRateBean == null || layoutDone && interactionDone) {
                        return;
                    }
                    // Order matters: fresh masks must exist before scanViews marks them, and
                    // updateFillRates reads them only after the scan.
                    initMasks();
                    fillRateBean.layoutCount++;
                    // Reset each pass so the count covers only the leaves of the latest layout.
                    fillRateBean.calculateNodesCount = 0;
                    scanViews();
                    updateFillRates();
                    updateDebugViews();
                    // Fill-rate judgement runs only until the layout stage is recorded.
                    if (!layoutDone) {
                        reportLayoutState();
                    }
                    if (PerfDiagnoser.isDiagnoseEnabled()) {
                        PerfDiagnoser.getInstance().flush();
                    }
                } catch (Exception ignore) {
                }
            }
        };
    }

    private static FmpDetector instance = null;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * For example, a 1080 by 300 view whose top-left is at screen (0, 200) gives Rect(0, 200,
     * 1080, 500).
     */
    private Rect getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int x2 = location[0] + view.getWidth();
        int y2 = location[1] + view.getHeight();
        return new Rect(x, y, x2, y2);
    }


    /**
     * Overlays are only built here; refreshDebugViews attaches them to the decor view later.
     */
    private void initDebugViews(Activity activity) {
        if (!debugMode) {
            return;
        }
        fillRateView = new FillRateView(activity);
        debugView = new FmpDebugView(activity);
        debugLayer = new FrameRateMonitor();
    }

    private void traceActivity(Activity activity) {
        if (PerfDiagnoser.isDiagnoseEnabled() && activity != null && activity.getIntent() != null) {
            PerfDiagnoser.getInstance().attachActivity(activity);
            PerfDiagnoser.getInstance().onDiagnoseStart(activity.getIntent().getDataString());
        }
    }


    /**
     * For a frame of left 0, right 1080, top 63 and bottom 2340, widthMask gets 1080 bytes and
     * heightMask 2277. A zero or negative size keeps the previous array, which is null on a first
     * pass.
     */
    private void initMasks() {
        rootView.getWindowVisibleDisplayFrame(windowRect);
        int width = windowRect.right - windowRect.left;
        int height = windowRect.bottom - windowRect.top;
        if (width > 0) {
            widthMask = new byte[width];
        }
        if (height > 0) {
            heightMask = new byte[height];
        }
    }

    /**
     * Clears both stage flags and the whitelist flag, and sets status 0. new Handler() binds to
     * the calling thread's looper, which then runs the 20000 ms timeout.
     */
    private void startDetection(Activity activity) {
        activityRef = new WeakReference<>(activity);
        startTime = System.currentTimeMillis();
        startElapsedTime = TimeUtil.elapsedTimeMillis();
        OnlineTestState.getInstance().setStartTime(startTime);
        detecting = true;
        layoutDone = false;
        interactionDone = false;
        ignoreCurrentPage = false;
        handler = new Handler();
        fillRateBean = new FillRateJudgeBean();
        handler.postDelayed(timeoutTask, 20000);
        editTexts = new HashSet<>();
        PageMetricsTracker.getInstance().setStatusCode(0);
        PageMetricsTracker.getInstance().setActivity(activity);
        initDebugViews(activity);
        traceActivity(activity);
    }

    /**
     * isAssignableFrom makes subclasses of any listed class match as well.
     */
    private boolean isInstanceOfAny(Collection<Class<?>> classes, Class<?> target) {
        for (Class<?> aClass : classes) {
            if (aClass.isAssignableFrom(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a 1080 by 2277 frame, a 700 by 1900 view gives widthRate 64 and heightRate 83 (integer
     * division truncates), so it counts as covering the screen.
     */
    private boolean isCoveringScreen(View view) {
        int screenHeight = windowRect.bottom - windowRect.top;
        int screenWidth = windowRect.right - windowRect.left;
        if (view == null || screenHeight <= 0 || screenWidth <= 0) {
            return false;
        }
        int heightRate = 100 * view.getHeight() / screenHeight;
        int widthRate = 100 * view.getWidth() / screenWidth;
        return widthRate >= 60 && heightRate >= 80;
    }

    private boolean isUnsupportedNativeView(View view) {
        // without a height mask every view is treated as unsupported
        if (heightMask == null || heightMask.length == 0) {
            return true;
        }
        // Height is taken as a fraction of the frame height; with a threshold of 0.5 and a
        // 2277-row mask, a 1200-pixel-tall view gives about 0.527 and passes.
        boolean heightOk = view.getHeight() * 1.0f / heightMask.length >= FmpHornConfig.getThresholdForUnsupportedView();
        boolean displayOk = view.getVisibility() == View.VISIBLE;
        return isInstanceOfAny(nativeViewClasses, view.getClass()) && heightOk && displayOk;
    }

    /**
     * Rejects system bar backgrounds, non-visible views, plain View and ViewStub instances (exact
     * class only), ImageViews with no drawable and the ignored class names.
     */
    private boolean isCountableView(View view) {
        if (view == null || view.getId() == android.R.id.statusBarBackground || view.getId() == android.R.id.navigationBarBackground) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getClass().equals(View.class) || view.getClass().equals(ViewStub.class)) {
            return false;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() == null) {
            return false;
        }
        String className = view.getClass().getName();
        if (ignoredViewNames.contains(className)) {
            return false;
        }
        return true;
    }

    /**
     * Breadth-first search from the decor view that does not descend into container views; the
     * first child assignable to the loaded class removes the debug overlays and ends the search.
     */
    private void checkReactNative() {
        if (!debugMode) {
            return;
        }
        Class<?> clazz = loadClass("com.facebook.react.ReactRootView");
        if (rootView == null || clazz == null) {
            return;
        }

        List<View> viewList = new ArrayList<>();

        viewList.add(rootView);
        while (viewList.size() != 0) {
            // Taking from the front makes the list a FIFO queue, so levels are visited in order.
            View parent = viewList.remove(0);
            if (!(parent instanceof ViewGroup)) {
                continue;
            }
            ViewGroup viewGroup = (ViewGroup) parent;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child != null && clazz.isAssignableFrom(child.getClass())) {
                    removeDebugViews();
                    return;
                }
                if (child instanceof ViewGroup && !(isContainerView(child))) {
                    viewList.add(child);
                }
            }
        }
    }

    private boolean isRunning() {
        return detecting && !(layoutDone && interactionDone);
    }

    /**
     * A judgement of 0 records the layout stage and 1 only bumps fillWeight; other values do
     * nothing.
     */
    private void onLayoutEvent(int type) {
        if (type == 0) {
            recordFmp("layout");
        } else if (type == 1) {
            fillRateBean.fillWeight++;
        }
    }

    /**
     * 0 records the page_exit stage and 2 sets status 201; other values do nothing.
     */
    private void onExitEvent(int type) {
        if (type == 0) {
            recordFmp("page_exit");
        } else if (type == 2) {
            PageMetricsTracker.getInstance().setStatusCode(201);
        }
    }

    private void onTimeoutEvent(int type) {
        if (type == 0) {
            recordFmp("timeout");
        } else if (type == 2) {
            PageMetricsTracker.getInstance().setStatusCode(201);
        }
    }

    /**
     * The decor view is taken only when it is a ViewGroup; otherwise rootView keeps its previous
     * value.
     */
    private void bindRootView(Activity activity) {
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null && activity.getWindow().getDecorView() instanceof ViewGroup) {
            rootView = (ViewGroup) (activity.getWindow().getDecorView());
        }
    }

    private void addLayoutListener() {
        if (rootView != null) {
            // Removing first means repeated onPageVisible calls never register the listener twice.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void wrapWindowCallback(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        final Window.Callback callback = activity.getWindow().getCallback();
        // A callback that is already a WindowCallbackWrapper3 is left alone, so the window is
        // wrapped only once; with no callback, the activity itself becomes the delegate.
        if (callback == null || !(callback instanceof WindowCallbackWrapper3)) {
            activity.getWindow().setCallback(new WindowCallbackWrapper3(callback != null ? callback : activity));
        }
    }

    private void trackView(View view) {
        // A view covering most of the screen that is seen within 1000 ms of startTime sets status
        // 101.
        if (isCoveringScreen(view) && System.currentTimeMillis() - startTime < 1000) {
            PageMetricsTracker.getInstance().setStatusCode(101);
        }
        if (editTexts == null) {
            return;
        }
        // Each new EditText gets a watcher that records the edit_text_focus stage on any text
        // change while detection is running.
        if (view instanceof EditText && !editTexts.contains(view)) {
            editTexts.add((EditText) view);
            ((EditText) view).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    if (isRunning()) {
                        recordFmp("edit_text_focus");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }

    private void refreshDebugViews() {
        // Works only on the main thread in debug mode. Removing and then re-adding moves each
        // overlay to the end of the decor view's children, so it draws on top and is never added
        // twice.
        if (Looper.myLooper() != Looper.getMainLooper() || !debugMode || rootView == null) {
            return;
        }
        if (fillRateView != null) {
            fillRateView.setWillNotDraw(false);
            rootView.removeView(fillRateView);
            rootView.addView(fillRateView);
        }
        if (debugView != null && debugLayer != null) {
            debugLayer.start();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            rootView.removeView(debugView);
            rootView.addView(debugView, layoutParams);
        }
    }

    /**
     * Nulling the fields makes hasDebugView false afterwards, which silences all later overlay
     * updates.
     */
    private void removeDebugViews() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        if (rootView != null && debugView != null) {
            rootView.removeView(debugView);
            debugView = null;
        }
        if (rootView != null && fillRateView != null) {
            rootView.removeView(fillRateView);
            fillRateView = null;
        }
        if (debugLayer != null) {
            debugLayer.stop();
        }
    }

    /**
     * Breadth-first walk in which off-window children are skipped along with their subtrees.
     * Countable ViewGroups that are not containers are queued; other countable views are tracked,
     * marked and counted. A non-countable ViewGroup's children are never visited.
     */
    private void scanViews() {
        List<View> viewList = new ArrayList<>();
        viewList.add(rootView);
        while (viewList.size() != 0) {
            View parent = viewList.remove(0);
            if (!(parent instanceof ViewGroup)) {
                continue;
            }
            ViewGroup viewGroup = (ViewGroup) parent;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View _view = viewGroup.getChildAt(i);
                Rect rect = getScreenRect(_view);
                if (!Rect.intersects(rect, windowRect)) {
                    continue;
                }
                // The first unsupported view ends both this scan and detection, and in debug mode
                // it is tinted red on screen.
                if (!ignoreCurrentPage && isUnsupportedNativeView(_view)) {
                    PageMetricsTracker.getInstance().setUnsupportedViews(_view.getClass().getName());
                    PageMetricsTracker.getInstance().setStatusCode(204);
                    detecting = false;
                    if (debugMode && hasDebugView()) {
                        debugView.setUnsupportView(_view.getClass().getName());
                        _view.setBackgroundColor(Color.RED);
                    }
                    return;
                }
                if (!isCountableView(_view)) {
                    continue;
                }
                if (_view instanceof ViewGroup && !(isContainerView(_view))) {
                    viewList.add(_view);
                } else {
                    trackView(_view);
                    markCoverage(rect);
                    fillRateBean.calculateNodesCount++;
                }
            }
        }
    }


    private void updateDebugViews() {
        if (!debugMode) {
            removeDebugViews();
            return;
        }
        // Overlay fill values freeze once either stage has been recorded.
        if (hasDebugView() && !(layoutDone || interactionDone)) {
            debugView.setFill(fillRateBean.widthFillRate, fillRateBean.heightFillRate);
        }
        if (fillRateView != null && !(layoutDone || interactionDone)) {
            fillRateView.set(widthMask, heightMask, windowRect);
            fillRateView.invalidate();
        }
    }

    /**
     * Offsets are clamped to the mask bounds. With windowRect.left 0 and a 1080-byte mask, a rect
     * spanning -100 to 500 fills [0, 500); one spanning 1200 to 1400 gives xs = xe = 1080 and
     * fills nothing.
     */
    private void markCoverage(Rect rect) {
        if (widthMask != null) {
            final int xs = Math.min(Math.max(rect.left - windowRect.left, 0), widthMask.length);
            final int xe = Math.max(Math.min(rect.right - windowRect.left, widthMask.length), 0);
            if (xs <= xe && xs >= 0 && xe >= 0 && xs <= widthMask.length && xe <= widthMask.length) {
                Arrays.fill(widthMask, xs, xe, (byte) 1);
            }
        }

        if (heightMask != null) {
            final int ys = Math.min(Math.max(rect.top - windowRect.top, 0), heightMask.length);
            final int ye = Math.max(Math.min(rect.bottom - windowRect.top, heightMask.length), 0);
            if (ys <= ye && ys >= 0 && ye >= 0 && ys <= heightMask.length && ye <= heightMask.length) {
                Arrays.fill(heightMask, ys, ye, (byte) 1);
            }
        }
    }

    /**
     * lastLayoutTime moves only when either rate grows, so it marks the last time coverage
     * increased, not the last layout.
     */
    private void updateLastLayoutTime(int widthFillRate, int heightFillRate) {
        if (fillRateBean.widthFillRate < widthFillRate || fillRateBean.heightFillRate < heightFillRate) {
            fillRateBean.lastLayoutTime = System.currentTimeMillis();
        }
    }

    private void initClassLists() {
        loadNativeViewClasses();
        loadExtraViewClasses();
    }

    private void loadNativeViewClasses() {
        for (int i = 0; i < nativeViewNames.size(); i++) {
            Class<?> clazz = loadClass(nativeViewNames.get(i));
            if (clazz != null) {
                nativeViewClasses.add(clazz);
            }
        }
    }

    /**
     * Configured class names join the same set as the built-in ones; names that fail to load are
     * skipped.
     */
    private void loadExtraViewClasses() {
        if (FmpHornConfig.getUnsupportedViewClasses() == null) {
            return;
        }
        for (int i = 0; i < FmpHornConfig.getUnsupportedViewClasses().size(); i++) {
            Class<?> clazz = loadClass(FmpHornConfig.getUnsupportedViewClasses().get(i));
            if (clazz != null) {
                nativeViewClasses.add(clazz);
            }
        }
    }

    private void loadContainerViewClasses() {
        for (int i = 0; i < lithoHostNames.size(); i++) {
            Class<?> clazz = loadClass(lithoHostNames.get(i));
            if (clazz != null) {
                containerViewClasses.add(clazz);
            }
        }
    }

    private void updateFillRates() {
        int widthFillRate = calculateFillRate(widthMask);
        int heightFillRate = calculateFillRate(heightMask);

        updateLastLayoutTime(widthFillRate, heightFillRate);
        fillRateBean.widthFillRate = widthFillRate;
        fillRateBean.heightFillRate = heightFillRate;
    }

    /**
     * Cancels the timeout, detaches the listener and drops per-page state. The stage flags are not
     * cleared here; startDetection clears them on the next page.
     */
    private void reset() {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        handler = null;
        rootView = null;
        detecting = false;
        widthMask = null;
        heightMask = null;
        PageMetricsTracker.getInstance().reset();
        fillRateBean = null;
        editTexts = null;
        finished = false;
    }

    /**
     * duration is lastLayoutTime minus startTime; for example, a start of 1000 and a last growth
     * at 1850 gives 850 ms. Page status is sent only while the activity is alive and before either
     * stage is recorded, so only the first stage produces it.
     */
    private void recordFmp(String type) {
        if (fillRateBean == null) {
            return;
        }
        type = type == null ? "" : type;
        float duration = fillRateBean.lastLayoutTime - startTime;

        boolean done = layoutDone || interactionDone;

        if (activityRef != null && activityRef.get() != null && !done) {
            String fmpStage = FillRateJudge.buildReportTag(type);
            PageMetricsTracker.getInstance().setFmpStage(fmpStage);
            PageMetricsTracker.getInstance().setPageStatus(activityRef.get(), type, duration, fillRateBean.lastLayoutTime);
            if (debugMode && hasDebugView()) {
                getInstance().debugView.setFmp(fmpStage, duration);
            }
            if (PerfDiagnoser.isDiagnoseEnabled()) {
                PerfDiagnoser.getInstance().onDiagnoseEnd(type, duration);
            }
        }

        // layout, page_exit and timeout close the layout stage; touch and edit_text_focus close
        // the interaction stage. Each stage is recorded at most once, and unknown types change
        // nothing.
        switch (type) {
            case "layout":
            case "page_exit":
            case "timeout":
                if (!layoutDone) {
                    PageMetricsTracker.getInstance().setFirstScreen(duration, fillRateBean.calculateNodesCount);

                    // Progress is reported only for an actual layout stage recorded before any
                    // interaction.
                    if (!interactionDone && TextUtils.equals("layout", type)) {
                        PageMetricsTracker.getInstance().onProgress(duration, fillRateBean.lastLayoutTime);
                    }
                    layoutDone = true;
                    if (debugMode && hasDebugView()) {
                        debugView.setFmpByLayout(duration, fillRateBean.calculateNodesCount);
                    }
                }
                break;
            case "touch":
            case "edit_text_focus":
                if (!interactionDone) {
                    PageMetricsTracker.getInstance().setInteraction(duration, fillRateBean.calculateNodesCount);

                    if (TextUtils.equals("touch", type)) {
                        PageMetricsTracker.getInstance().onLoadProgress(System.currentTimeMillis(), fillRateBean.lastLayoutTime);
                    }

                    interactionDone = true;
                    if (debugMode && hasDebugView()) {
                        debugView.setFmpByInteraction(duration, fillRateBean.calculateNodesCount);
                    }
                }
                break;
            default:
                break;
        }

    }

    private void reportExitState() {
        // Exit is judged only when a stage is still open and a bean exists.
        if (!isRunning()) {
            return;
        }
        if (fillRateBean != null) {
            onExitEvent(FillRateJudge.judgeByLayoutTime(fillRateBean));
        }
    }

    private void reportTimeout() {
        onTimeoutEvent(FillRateJudge.judgeByLayoutTime(fillRateBean));
    }

    private void reportInteractionState() {
        // A judgement of 2 at touch time sets status 103.
        if (FillRateJudge.judgeByLayoutTime(fillRateBean) == 2) {
            PageMetricsTracker.getInstance().setStatusCode(103);
        }
    }

    private void reportLayoutState() {
        onLayoutEvent(FillRateJudge.judgeByFillRate(fillRateBean));
    }

    private boolean isContainerView(View view) {
        return isInstanceOfAny(containerViewClasses, view.getClass());
    }

    private void recordTouch() {
        recordFmp("touch");
    }

    /**
     * Counts the bytes set to 1 as a whole percentage; for example, 810 of 1080 gives 75. A null
     * or empty mask gives 0.
     */
    private int calculateFillRate(byte[] mask) {
        if (mask == null || mask.length == 0) {
            return 0;
        }
        int fillCount = 0;
        for (int i = 0; i < mask.length; i++) {
            if (mask[i] == 1) {
                fillCount++;
            }
        }
        return fillCount * 100 / mask.length;
    }

    /**
     * Returns null when the class cannot be found, which callers treat as "skip".
     */
    private Class<?> loadClass(String clsName) {
        try {
            return Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static FmpDetector getInstance() {
        if (instance == null) {
            instance = new FmpDetector();
        }
        return instance;
    }

    /**
     * The class lists load after detection state is reset. The whitelist decides whether this
     * activity skips the unsupported-view check.
     */
    public void onPageStart(Activity activity) {
        startDetection(activity);
        PageMetricsTracker.getInstance().onBackground();
        initClassLists();
        loadContainerViewClasses();
        if (FmpHornConfig.getUnsupportedViewPagesWhiteList() != null) {
            ignoreCurrentPage = FmpHornConfig.getUnsupportedViewPagesWhiteList().contains(activity.getClass().getName());
        }
    }

    public void onPageEnd(Activity activity) {
        // Exit must be reported before reset, which nulls the fillRateBean that the judgement
        // reads.
        reportExitState();
        PageMetricsTracker.getInstance().finish();
        removeDebugViews();
        reset();
        PerfDiagnoser.getInstance().onDiagnoseEnd("page_exit", 0.0);
        PerfDiagnoser.getInstance().reset();
    }

    public void onPageVisible(Activity activity) {
        try {
            // The route is recorded even when no detection is running.
            PageMetricsTracker.getInstance().addRoute(activity.getClass().getName());
            //如果没有调用 onPageStart，detecting 不会为 true
            if (!isRunning()) {
                return;
            }
            wrapWindowCallback(activity);
            bindRootView(activity);
            addLayoutListener();
            refreshDebugViews();
        } catch (Throwable e) {
        }
    }

    /**
     * Records the touch stage first, then checks the layout-time judgement for status 103;
     * exceptions are dropped.
     */
    public void onTouch() {
        try {
            if (!isRunning()) {
                return;
            }
            recordTouch();
            reportInteractionState();
        } catch (Exception e) {
        }
    }

    public boolean hasDebugView() {
        return debugView != null;
    }
}
