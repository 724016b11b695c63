/*
 * Hosts one MSI-provided view inside the render tree and keeps its size in step with the group.
 * Sizing runs in onMeasure and onLayout, and requestLayout also posts a MeasureLayoutTask that
 * re-measures the child later on the UI thread. With auto height, the child's measured height is
 * reported through sendHeightEvent, capped by the max height style that getMaxHeight reads. A text
 * watcher tracks EditText line counts so the posted task knows when the cap may apply.
 * Window-inset changes re-run layout through a decor-view listener owned by one group at a time,
 * and MSI broadcast events are forwarded as PickerEvents.
 */
package com.meituan.msc.mmpviews.msiviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.EditText;

import com.meituan.android.msc.csslib.CSSParserNative;
import com.meituan.android.msc.csslib.RenderStyleWrapper;
import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.MSCRenderException;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.ConversionUtil;
import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.jse.bridge.LifecycleEventListener;
import com.meituan.msc.jse.bridge.MSCWritableMap;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.mmpviews.list.BaseListView;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

import unnamed.EventDispatcher2;
import unnamed.Lifecycle2;
import unnamed.ShadowNode;
import unnamed.NodeState;
import unnamed.PixelUtil2;
import unnamed.MarkdownStreamRenderer;
import unnamed.LabelTapEvent;
import unnamed.Logger11;
import unnamed.DelegateSource;
import unnamed.PickerEvent;
import unnamed.Recorder2;
import unnamed.ViewTreeUtils;

public class MSCMSIViewGroup extends MPBaseViewGroup implements DelegateSource, LifecycleEventListener, EventDispatcher2, Recorder2, TextWatcher {
    /**
     * The hosted child, set by setMsiView; measureMsiView and layoutMsiView dereference it
     * unchecked, so it must be set before they run.
     */
    public View msiView;
    /**
     * When true, the child is measured with an unspecified height and the group adopts that
     * height; change it through setAutoHeight so the watcher and relayout follow.
     */
    public boolean autoHeight = false;
    public String viewName;
    /**
     * Height last recorded, -1 before the first layout; onLayout compares against it to avoid
     * resending an unchanged height, and requestLayout overwrites it with the current height.
     */
    public int lastMeasuredHeight = -1;
    /**
     * Read from the runtime at construction; enables the touch handling in onInterceptTouchEvent
     * for MSCMap views.
     */
    public boolean mapScrollFix = false;
    /**
     * Per-page switch read at construction; when set, MeasureLayoutTask does not invalidate the
     * child after laying it out.
     */
    public boolean pageFlag = false;
    /**
     * EditText line count at the last text change; starting at -1 means the first change with a
     * layout always sets lineCountChanged.
     */
    public int editLineCount = -1;
    /**
     * Set by updateLineCount and cleared by MeasureLayoutTask when it posts a DelayedMeasureTask,
     * so the height cap is applied once per line-count change.
     */
    public boolean lineCountChanged = false;
    /**
     * Decor view and listener kept so onAttachedToWindow can reinstall the listener; both stay
     * null when the feature is off or no window is available.
     */
    private View insetsDecorView;
    private View.OnApplyWindowInsetsListener insetsListener;
    /** The group whose listener a decor view holds now; only it clears the listener on detach. */
    private static WeakReference<MSCMSIViewGroup> insetsOwner;

    static {
        Paladin.register(-3604817966945240708L);
    }

    /**
     * Reads runtime switches, registers for host lifecycle, and when the feature is on and the
     * activity has a window and decor view, installs the inset listener. Each missing piece ends
     * the constructor early with no listener installed.
     */
    public MSCMSIViewGroup(Context context, String mViewName) {
        super(context);
        viewName = mViewName;
        if (context instanceof ReactContext) {
            ReactContext reactContext = (ReactContext) context;
            IRuntimeDelegate runtime = reactContext.getRuntimeDelegate();
            if (runtime != null) {
                mapScrollFix = runtime.enableMsiMapScrollFix();
                pageFlag = MSCRenderPageConfig.skipMsiViewInvalidate(runtime.getPageId(), runtime.getAppId(), runtime.getPagePath());
            }
            // Registered before the feature checks, so onHostDestroy reaches this group even when
            // no inset listener is installed.
            reactContext.addLifecycleEventListener(this);
            if (!isFeatureEnabled()) {
                return;
            }
            Activity activity = reactContext.getCurrentActivity();
            if (activity == null) {
                return;
            }
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            View decorView = window.getDecorView();
            if (decorView == null) {
                return;
            }
            final View finalDecorView = decorView;
            insetsDecorView = decorView;
            // Setting a listener replaces the decor view's own inset handling, so after relaying
            // out this group it calls the decor view's onApplyWindowInsets to keep the default
            // result.
            insetsListener = new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    relayoutOnInsets();
                    return finalDecorView.onApplyWindowInsets(insets);
                }
            };
            decorView.setOnApplyWindowInsetsListener(insetsListener);
            // A decor view holds one listener, so the newest group takes ownership; an older
            // group's detach then leaves this listener in place.
            insetsOwner = new WeakReference<>(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching reinstalls this group's listener and retakes ownership, since another group
        // may have replaced it while this one was detached.
        if (insetsDecorView != null && insetsListener != null) {
            insetsDecorView.setOnApplyWindowInsetsListener(insetsListener);
            insetsOwner = new WeakReference<>(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the current owner, compared by identity through the weak reference, clears the
        // listener, so an older group's detach cannot remove a newer group's listener.
        if (insetsDecorView != null && insetsOwner != null && insetsOwner.get() == this) {
            insetsDecorView.setOnApplyWindowInsetsListener(null);
            insetsOwner = null;
        }
    }

    /**
     * Page-level switch, looked up on each call, that gates the sizing paths in onMeasure,
     * onLayout, requestLayout, setMsiView, the posted task and the inset relayout.
     */
    boolean isFeatureEnabled() {
        return MSCRenderPageConfig.isMsiViewLayoutOptEnabled(MSIViewStyleUtils.getPageId(getContext()));
    }

    /**
     * Scrolls an EditText child so the cursor line's bottom sits at maxHeight, returning true only
     * if it scrolled. A line bottom of 300 with scrollY 0 and maxHeight 200 scrolls to 100; false
     * means no EditText, no layout yet, or a cursor already visible.
     */
    boolean scrollCursorIntoView(int maxHeight) {
        if (!(msiView instanceof EditText)) {
            return false;
        }
        EditText editView = (EditText) msiView;
        int cursor = editView.getSelectionStart();
        Layout layout = editView.getLayout();
        if (layout != null) {
            int line = layout.getLineForOffset(cursor);
            int cursorBottom = layout.getLineBottom(line);
            if (cursorBottom - editView.getScrollY() > maxHeight) {
                editView.scrollTo(0, cursorBottom - maxHeight);
                return true;
            }
        }
        return false;
    }

    /**
     * Only an EditText with a layout counts; a differing line count sets the flag that
     * MeasureLayoutTask checks before capping the height.
     */
    private void updateLineCount() {
        if (!(msiView instanceof EditText)) {
            return;
        }
        EditText editView = (EditText) msiView;
        Layout layout = editView.getLayout();
        if (layout != null) {
            int currentLineCount = editView.getLineCount();
            if (this.editLineCount != currentLineCount) {
                this.editLineCount = currentLineCount;
                this.lineCountChanged = true;
            }
        }
    }

    /**
     * Reports the group's width and the given height, both converted from pixels to dp, as a node
     * size update. The weak reference keeps the update from holding the group alive, and nothing
     * is sent outside a ReactContext.
     */
    void sendHeightEvent(int mMeasuredHeight) {
        WritableMap data = Arguments.createMap();
        data.putDouble("width", PixelUtil2.toDp(getWidth()));
        data.putDouble("height", PixelUtil2.toDp(mMeasuredHeight));
        NodeState nodeState = new NodeState(getId(), data);
        nodeState.viewRef = new WeakReference<>(this);
        if (!(getContext() instanceof ReactContext)) {
            return;
        }
        ((ReactContext) getContext()).getUIManagerModule().getUIImplementation().updateNodeSize(nodeState);
    }

    /**
     * Reads the shadow node's max and min height styles on the native modules queue thread and
     * blocks the caller until they arrive. Only values ending in px are kept, without the unit:
     * "120px" becomes 120.0, and other units or empty values leave the key absent. Returns null if
     * the task fails or the wait is interrupted.
     */
    private JSONObject getMaxHeight() {
        ReactContext reactContext = (ReactContext) getContext();
        final ShadowNode shadowNode = reactContext.getUIImplementation().resolveShadowNode(getId());
        Future<JSONObject> future = reactContext.callOnNativeModulesQueueThread(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                String styleString = CSSParserNative.getStyleJson(shadowNode.getUpdateTime());
                JSONObject jsonObject = new JSONObject(styleString);
                JSONObject result = new JSONObject();
                // Style JSON keys are the transform key indexes written as strings.
                String maxHeight = jsonObject.optString("" + RenderStyleWrapper.TransformKey.MaxHeight.index());
                String minHeight = jsonObject.optString("" + RenderStyleWrapper.TransformKey.MinHeight.index());
                if (!TextUtils.isEmpty(maxHeight) && maxHeight.endsWith("px")) {
                    String valueWithoutUnit = maxHeight.substring(0, maxHeight.length() - 2);
                    result.put("maxHeight", Double.parseDouble(valueWithoutUnit));
                }
                if (!TextUtils.isEmpty(minHeight) && minHeight.endsWith("px")) {
                    String valueWithoutUnit = minHeight.substring(0, minHeight.length() - 2);
                    result.put("minHeight", Double.parseDouble(valueWithoutUnit));
                }
                return result;
            }
        });
        try {
            return future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Watches text only for an auto-height EditText with min/max handling on; called from
     * setMsiView and on auto-height changes.
     */
    private void attachTextWatcher() {
        if (autoHeight && !isMinMaxHeightDisabled() && msiView instanceof EditText) {
            ((EditText) msiView).addTextChangedListener(this);
        }
    }

    /**
     * True only for a ReactContext whose runtime's disableAutoHeightMinMaxHeightList reports true;
     * auto-height changes then skip the max height style and resize the group directly.
     */
    boolean isMinMaxHeightDisabled() {
        return getContext() instanceof ReactContext && ((ReactContext) getContext()).getRuntimeDelegate().disableAutoHeightMinMaxHeightList();
    }

    /**
     * Re-measures and lays out the group at its current size so the child is laid out again after
     * an inset change; does nothing with the feature off.
     */
    public void relayoutOnInsets() {
        if (!isFeatureEnabled()) {
            return;
        }
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getRight(), getBottom());
        invalidate();
    }

    public View getMsiView() {
        return msiView;
    }

    /**
     * Only MSCInput groups take part in recording and so react to onFrame.
     */
    @Override
    public boolean isRecording() {
        return TextUtils.equals("MSCInput", viewName);
    }

    public boolean isAiSearchBox() {
        return "MSCAISearchBox".equals(viewName);
    }

    /**
     * These editors, with min/max handling on, get a fixed-size measure in onMeasure and are not
     * laid out by MeasureLayoutTask; their height flows through sendHeightEvent instead.
     */
    public boolean isAutoHeightEditor() {
        return autoHeight && (msiView instanceof EditText || msiView instanceof MarkdownStreamRenderer);
    }

    /**
     * Asks the MSI API portal to focus the hosted input. Returns true only when the request was
     * made; a non-MSCInput group or a missing context, runtime or portal returns false.
     */
    @Override
    public boolean onFrame(LabelTapEvent event) {
        if (!isRecording()) {
            return false;
        }

        if (!(getContext() instanceof ReactContext)) {
            return false;
        }

        ReactContext reactCtx = (ReactContext) getContext();
        if (reactCtx.getRuntimeDelegate() == null) {
            return false;
        }
        ApiPortal portal = reactCtx.getRuntimeDelegate().getApiPortal();
        if (portal == null) {
            return false;
        }

        int viewId = getId();
        int pageId = MSIViewStyleUtils.getPageId(reactCtx);

        JSONObject params = new JSONObject();
        try {
            params.put("focus", true);
        } catch (Exception e) {
            Logger11.warn("[MSCMSIViewGroup]", String.format("fail to create input json, err[%s]", e));
        }

        // Both ids go as strings: this group's view id and the page id taken from the context.
        portal.updateView(msiView, String.valueOf(viewId), String.valueOf(pageId), params);
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip is set before the background is drawn, so background, children and foreground
        // all stay inside the rounded content box.
        final float[] innerRadii = getDelegate().getRadii();
        if (innerRadii != null) { // 设置圆角切图
            Path path = new Path();
            RectF rectF = new RectF(getDelegate().getContentLeft(), getDelegate().getContentTop(), getDelegate().getContentLeft() + getDelegate().getContentWidth(), getDelegate().getContentTop() + getDelegate().getContentHeight());
            path.addRoundRect(rectF, innerRadii, Path.Direction.CW);
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
        getDelegate().drawBackground(canvas);
        super.onDraw(canvas);
        getDelegate().drawForeground(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!isFeatureEnabled()) {
            return;
        }
        if (msiView != null) {
            int mMeasuredHeight = msiView.getMeasuredHeight();
            layoutMsiView(0, 0, r - l, mMeasuredHeight);
            if (autoHeight && (mMeasuredHeight != b - t || mMeasuredHeight != lastMeasuredHeight)) {
                lastMeasuredHeight = mMeasuredHeight;
                if (isMinMaxHeightDisabled()) {
                    return;
                }
                sendHeightEvent(mMeasuredHeight);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child sizes itself only with the feature on and it is not an auto-height editor,
        // unless min/max handling is disabled. Otherwise the group and child both take the exact
        // spec sizes, and an auto-height editor's growth goes through MeasureLayoutTask.
        if ((!isAutoHeightEditor() || isMinMaxHeightDisabled()) && isFeatureEnabled()) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Without a child, only the dimension set by super.onMeasure stands.
            if (msiView != null) {
                // Width is exact or at-most per realtime config; auto height leaves the height
                // unspecified so the child reports its content height, which the group then
                // adopts.
                int widthSpec = MeasureSpec.makeMeasureSpec(width, MSCRenderRealtimeConfig.isExactWidthForMsiView() ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                int heightSpec = autoHeight ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

                measureMsiView(widthSpec, heightSpec);

                int measuredWidth = msiView.getMeasuredWidth();
                int measuredHeight = msiView.getMeasuredHeight();
                setMeasuredDimension(width, autoHeight ? measuredHeight : height);
            }
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            if (msiView != null) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                measureMsiView(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Whether to skip comes from the page config for this context; the child must also be an
        // EditText without auto height.
        boolean isDetachedView = getContext() instanceof ReactContext && MSCRenderPageConfig.skipEditTextRelayout((ReactContext) getContext(), CheckOutcome.get());
        if ((isDetachedView && msiView instanceof EditText && !autoHeight)) {
            // EditText without auto height skips the posted relayout
            return;
        }
        // With the feature on, the current height becomes lastMeasuredHeight, and a group with
        // zero width or height posts nothing; with it off, any size is posted.
        if (isFeatureEnabled()) {
            lastMeasuredHeight = getHeight();
            if (msiView != null && getWidth() > 0 && lastMeasuredHeight > 0) {
                postMeasureLayout(msiView, getWidth(), lastMeasuredHeight);
            }
        } else if (msiView != null) {
            postMeasureLayout(msiView, getWidth(), getHeight());
        }
    }

    public void measureMsiView(int widthMeasureSpec, int heightMeasureSpec) {
        msiView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Acts only on a change; the watcher is added only when the new value is true, and the
     * relayout posts a fresh measure task.
     */
    public void setAutoHeight(boolean autoHeight) {
        if (this.autoHeight != autoHeight) {
            this.autoHeight = autoHeight;
            attachTextWatcher();
            requestLayout();
        }
    }

    /**
     * Adds the child and tells a Lifecycle2 child it is attached. With the feature on, line counts
     * are tracked for auto height; with it off, a layout-change listener stretches the child over
     * the group's full size on each layout change.
     */
    public void setMsiView(final View msiView) {
        this.msiView = msiView;
        addView(msiView);
        if (msiView instanceof Lifecycle2) {
            ((Lifecycle2) msiView).onAttached();
        }
        if (isFeatureEnabled()) {
            attachTextWatcher();
        } else {
            addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    layoutMsiView(0, 0, v.getWidth(), v.getHeight());
                }
            });
        }
    }

    public void layoutMsiView(int l, int t, int r, int b) {
        msiView.layout(l, t, r, b);
    }

    /**
     * The AI search box, when its config option is on, runs the task on the next animation frame;
     * every other view queues it on its message queue, so it runs later rather than inside this
     * call.
     */
    public void postMeasureLayout(View view, int width, int height) {
        MeasureLayoutTask task = new MeasureLayoutTask(this, height, view, width);
        if (MSCRenderRealtimeConfig.enableAISearchBoxOpt() && isAiSearchBox()) {
            view.postOnAnimation(task);
        } else {
            view.post(task);
        }
    }

    @Override
    public void dispatch(EventType method, String eventName, String nodeId, BroadcastEvent event) {
        Map<String, String> uiData = event.getUiData();
        if (uiData == null || uiData.isEmpty() || !uiData.containsKey("viewId")) {
            Logger11.error("MSCMSIViewGroup", null, "[dispatch] uiData null,name:", eventName, ",msg:", nodeId, ",uiData:", uiData);
            return;
        }
        int viewId = -1;
        int appId = -1;
        try {
            viewId = Integer.parseInt(uiData.get("viewId"));
            // pageId serves only for logging; if it fails to parse, an already parsed viewId is
            // kept.
            appId = Integer.parseInt(uiData.get("pageId"));
        } catch (Throwable throwable) {
            Logger11.error("MSCMSIViewGroup", throwable, "[dispatch]");
        }
        if (viewId == -1) {
            throw new MSCRenderException("[MSIViewManager@dispatchEvent] view tag null!");
        }

        if (viewId != getId()) {
            if (!MSCRenderRealtimeConfig.enableAISearchBoxOpt() || !isAiSearchBox()) {
                return;
            }
        }
        JSONObject temp = null;
        try {
            // No data gives an empty object, and a JSONObject is used as is. Anything else goes
            // through a JSON string, keeping null values when the realtime config asks, and a
            // conversion failure falls back to an empty object.
            final Object eventInfo = event.getData();
            if (eventInfo == null) {
                temp = new JSONObject();
            } else if (eventInfo instanceof JSONObject) {
                temp = (JSONObject) eventInfo;
            } else {
                temp = MSCRenderRealtimeConfig.enableJsonNullValue() ? new JSONObject(ConversionUtil.toJsonStringWithNullValue((eventInfo))) : new JSONObject(ConversionUtil.toJsonString(eventInfo));
            }
        } catch (Throwable throwable) {
            Logger11.error("MSCMSIViewGroup", throwable, "[dispatch]");
        }
        if (temp == null) {
            temp = new JSONObject();
        }
        WritableMap writableMap = new MSCWritableMap(temp);
        ReactContext reactContext = (ReactContext) getContext();
        if (reactContext != null) {
            reactContext.getUIManagerModule().getEventDispatcher().dispatchEvent(
                    new PickerEvent(eventName, viewId, writableMap, this)
            );
        } else {
            Logger11.error("[MSIViewManager@dispatch]", null, "dispatch msi view event ,but ReactContext null", appId, eventName, viewId, writableMap);
        }
    }

    @Override
    public void dispatchInner(String name, String data) {

    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    /**
     * Stops listening to the host and releases a Lifecycle2 child, without the onDetached call
     * that notifyDetached makes.
     */
    @Override
    public void onHostDestroy() {
        Context context = getContext();
        if (context instanceof ReactContext) {
            ((ReactContext) context).removeLifecycleEventListener(this);
        }
        if (msiView instanceof Lifecycle2) {
            ((Lifecycle2) msiView).onRelease();
        }
    }

    /**
     * Sent when the view is dropped: the host-lifecycle listener is removed and the child gets
     * onDetached and onRelease. A view still present on host destroy is released by onHostDestroy.
     */
    public void notifyDetached() {
        Context context = getContext();
        if (context instanceof ReactContext) {
            ((ReactContext) context).removeLifecycleEventListener(this);
        }
        if (msiView instanceof Lifecycle2) {
            ((Lifecycle2) msiView).onDetached();
            ((Lifecycle2) msiView).onRelease();
        }
    }

    /**
     * For MSCMap with the scroll fix, a touch down stops the nearest enclosing BaseListView from
     * intercepting so the map keeps the drag, and up or cancel lifts that. This group's own
     * intercept result is unchanged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (mapScrollFix && TextUtils.equals(viewName, "MSCMap")) {
            BaseListView listView = ViewTreeUtils.findParent(MSCMSIViewGroup.this, BaseListView.class);
            if (listView == null) {
                return intercept;
            }
            int action = ev.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    listView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    listView.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return intercept;
    }

    boolean pageFlag() {
        return pageFlag;
    }

    /**
     * Used by MeasureLayoutTask; blocks while the style is read on the native modules queue
     * thread.
     */
    JSONObject getMaxHeightStyle() {
        return getMaxHeight();
    }

    boolean getAutoHeight() {
        return autoHeight;
    }

    // TextWatcher implement methods
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Re-reads the line count after each edit so MeasureLayoutTask can tell a new or wrapped line
     * from an in-line change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateLineCount();
    }
}
