/*
 * Queues native UI operations built off the main thread and runs them on the main thread, either
 * as whole dispatched batches or a few at a time within the frame budget. Each enqueue method
 * wraps its request in an Operation object. enqueueBatched and enqueueNonBatched run it at once
 * when called on the main looper; otherwise they divert it into the collection list or one of the
 * layout lists, or append it to batchedOperations or nonBatchedOperations. dispatchViewUpdates
 * moves the retry, batched and non-batched lists into one Runnable stored in dispatchRunnables,
 * and flushPendingUIOperations runs those runnables on the UI thread.
 * FrameDispatchCallback.doFrame also drains non-batched, deferred and pending operations while
 * frame time remains. Once an exception other than JSApplicationIllegalArgumentException escapes
 * an operation, hasFailed stops every later flush.
 */
package com.meituan.msc.uimanager;

import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.View;

import com.meituan.msc.UIViewOperationQueueException;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.exception.ReactNoCrashSoftException;
import com.meituan.msc.jse.bridge.GuardedRunnable;
import com.meituan.msc.jse.bridge.JSApplicationIllegalArgumentException;
import com.meituan.msc.jse.bridge.PageData;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReactSoftException;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.RetryableMountingLayerException;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.jse.modules.core.ReactChoreographer;
import com.meituan.msc.performance.FrameStatsCollector;
import com.meituan.msc.performance.OnlineTrace;
import com.meituan.msc.systrace.Systrace;
import com.meituan.msc.uimanager.wxs.WxsCacheManager;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FrameCallbackBase;
import unnamed.HitchReporter;
import unnamed.Logger11;
import unnamed.MetricsBuilders;
import unnamed.MiniAppContext;
import unnamed.EventCallback3;
import unnamed.PixelUtil2;
import unnamed.RenderSwitches;
import unnamed.ResultCallback;
import unnamed.ScrollViewManager2;
import unnamed.ShadowNode;
import unnamed.Supplier;
import unnamed.ThemedContext;
import unnamed.UIBlock2;
import unnamed.VarargsInvoker;
import unnamed.ViewConfig;

/**
 * Lists handed from the producer thread to the UI thread (retry, batched, non-batched, dispatch
 * runnables, collected batch) are replaced with fresh instances when taken, so a list already
 * captured by a runnable is not written again through these fields.
 */
public class UIViewOperationQueue {

  /**
   * Receives batch tracing events; set through setListener, and every call site first checks it
   * for null.
   */
  public interface OperationListener {
    /**
     * Called when non-batched operations of a new batch start executing.
     */
    void onNonBatchStart(int tag, @Nullable FrameStatsCollector.TimePoint timePoint);

    /**
     * Called by SetAnimatedOperation when it does not mark a layout period, with the shared
     * perfTracker just before that tracker is reset.
     */
    void onOperationStart(int tag, String label, @Nullable FrameStatsCollector perfTracker);

    /**
     * Reached only through traceOperationOnce, so each tag is reported at most once; perfTracker
     * is that tag's entry in perfTrackers, null when perf tracing never created one.
     */
    void onOperationTrace(int tag, @Nullable FrameStatsCollector perfTracker, String label);

    /**
     * Called by SetAnimatedOperation for layout periods; lastPerfSample is the snapshot of the
     * last untagged operation timed in executeOperation, or null if none was.
     */
    void onLayoutMarked(int tag,
                        @Nullable FrameStatsCollector.TimePoint timePoint,
                        @Nullable FrameStatsCollector.TimeSample lastPerfSample);
  }

  /**
   * Operations that carry a batch id for tracing; executeNonBatched groups consecutive operations
   * by getTagId, and a negative id runs with no tracking at all.
   */
  public interface TaggedOperation extends Operation {
    int getTagId();

    /**
     * Point taken when the operation was built, or null when its tracing switch was off.
     */
    @Nullable
    FrameStatsCollector.TimePoint getPerfTrace();
  }

  private static final String TAG = UIViewOperationQueue.class.getSimpleName();
  private final ReactApplicationContext reactContext;
  /**
   * Polled, appended and swapped under nonBatchedLock in drainOperations, enqueueNonBatched and
   * dispatchViewUpdates.
   */
  @GuardedBy("mNonBatchedOperationsLock")
  private ArrayDeque<TaggedOperation> nonBatchedOperations;
  /**
   * Appended by enqueueBatched and the command enqueue methods, and taken whole by
   * dispatchViewUpdates; collectOperationsForTags and flushPendingOperations also put collected
   * operations back here.
   */
  private ArrayList<Operation> batchedOperations;
  private NativeViewHierarchyManager viewHierarchyManager;
  /**
   * One runnable per dispatchViewUpdates call; flushPendingUIOperations swaps the list out under
   * dispatchRunnablesLock and runs the runnables in the order they were added.
   */
  @GuardedBy("mDispatchRunnablesLock")
  private ArrayList<Runnable> dispatchRunnables;
  /**
   * Milliseconds spent in drainOperations since the last flush; flushPendingUIOperations copies it
   * into nonBatchedExecutionMillis when a trace is pending and always resets it to 0.
   */
  private long batchedTime;
  @NonNull
  private final HitchReporter renderCallbacks;
  /**
   * Guarded by synchronizing on the list itself; addListener keeps each listener at most once.
   */
  private List<EventCallback3> listeners;
  /**
   * When false, dispatchViewUpdates posts its own flush to the UI thread instead of waiting for
   * doFrame.
   */
  private boolean frameCallbackActive;
  /**
   * Set when an operation throws anything but JSApplicationIllegalArgumentException; nothing in
   * this class clears it, so doFrame and flushPendingUIOperations stay no-ops afterwards.
   */
  private boolean hasFailed;

  /**
   * Scratch array of x, y, width and height shared by every measure operation; MeasureOperation
   * copies the parent origin out before its second measure overwrites it.
   */
  private final int[] measureBuffer = new int[4];
  private Object dispatchRunnablesLock;  // Guards dispatchRunnables
  /**
   * Guards nonBatchedOperations and nonBatchedEnqueueCount.
   */
  private Object nonBatchedLock;

  // Tag of the last non-batched operation executed; traced once before the next batched one runs.
  private Integer lastOperationTag;

  /**
   * Shared by untagged operations in executeOperation and by SetAnimatedOperation, which resets it
   * after handing it to the listener.
   */
  private FrameStatsCollector perfTracker;
  /**
   * One collector per batch id, created on demand in executeNonBatched while perfEnabled; this
   * class never removes entries.
   */
  private Map<Integer, FrameStatsCollector> perfTrackers;
  private FrameStatsCollector.TimeSample lastPerfTracker;

  /**
   * Read once at construction; when true, view commands go to retryOperations so a
   * RetryableMountingLayerException can be retried in the next dispatch.
   */
  private boolean batchRetryEnabled;
  private Supplier<OnlineTrace> traceSupplier;
  /**
   * Result of hasPerfTraceSupplier, computed on first use, so the supplier is asked only once for
   * the life of the queue.
   */
  private Boolean cachedTraceEnabled;
  /**
   * Guarded by dispatchRunnablesLock; taken whole by dispatchViewUpdates and refilled by commands
   * whose first retry is needed.
   */
  private ArrayList<RetryableOperation> retryOperations;

  @Nullable
  private OperationListener listener;
  /**
   * Id of the batch that executeNonBatched last started; -1 until the first tagged operation with
   * a non-negative id runs.
   */
  private int currentBatchId;
  /**
   * Ids already reported by traceOperationOnce; never cleared here, so each id is reported once
   * for the life of the queue.
   */
  private Set<Integer> executedBatchIds;
  /**
   * Batched operations held back while collecting, until {@link #takeBatchedOperations()}.
   */
  private List<Operation> pendingBatchedOperations;
  /**
   * Set by setCollectingLayout and flushPendingOperations and cleared by takeBatchedOperations;
   * while set, enqueueBatched holds operations in pendingBatchedOperations.
   */
  private volatile boolean collectingLayout;
  /**
   * When true, enqueueNonBatched also offers operations to the collection; enqueueBatched offers
   * them regardless of this flag.
   */
  private volatile boolean deferUiOperations;
  /**
   * Executed in {@link FrameDispatchCallback#doFrame(long)} while frame time remains.
   */
  private ArrayDeque<Operation> deferredOperations;
  /**
   * Operations queued while a layout is pending, until {@link #takeLayoutOperationsForTags(Set)}.
   */
  private List<Operation> postLayoutOperations;
  /**
   * Operations of lazy scroll views, until {@link #takeLayoutOperationsForTags(Set)}.
   */
  private List<Operation> layoutDeferredOperations;
  /**
   * Set by setLayoutPending and cleared by takeLayoutOperationsForTags; while set, deferToLayout
   * sends every operation to postLayoutOperations.
   */
  private volatile boolean layoutPending;
  /**
   * Executed in {@link FrameDispatchCallback#doFrame(long)} after the other operations.
   */
  private ArrayDeque<Operation> pendingOperations;
  /**
   * Filled by addOperations with addFirst false while not paused; the frame callback does not run
   * it, and only takeNonBatchedForTags removes from it.
   */
  private ArrayDeque<Operation> pendingStopOperations;
  /**
   * Read once at construction; when false, no per-batch collectors are created and operations run
   * without start and snapshot calls.
   */
  private boolean perfEnabled;
  private volatile boolean viewHierarchyOptimizeEnabled;

  /**
   * The timing fields below are written in the dispatch runnable only while hasPendingTrace is set
   * and dispatchStartNanos is still 0, so they record the first traced dispatch.
   */
  private long batchStartMillis;
  private long frameStartMillis;
  private long dispatchStartMillis;
  private long enqueuedNanos;
  private long dispatchStartNanos;

  /**
   * Cleared by flushPendingUIOperations after it records batchExecutionMillis and
   * nonBatchedExecutionMillis.
   */
  private boolean hasPendingTrace;
  /**
   * durations and timestamps in millis, used to monitor performance
   */
  private long lastDispatchMillis;
  private long batchExecutionMillis;
  private long nonBatchedExecutionMillis;
  private long threadStartMillis;
  /**
   * Incremented on every queued non-batched operation, under nonBatchedLock.
   */
  private long nonBatchedEnqueueCount;
  private long updatePropsCount;
  /**
   * While true, flushNonBatchedUntil does nothing and addOperations sends every operation to
   * pendingOperations.
   */
  private boolean pendingOperationsPaused;

  private FrameDispatchCallback frameCallback;

  /**
   * Null until setViewStateHelper; while null, deferToLayout never defers and CustomQueryOperation
   * skips its override step.
   */
  private ScrollViewManager2 viewStateHelper;

  /**
   * frameBudget is the least number of milliseconds of a 16 ms frame that must remain for
   * drainOperations to run another operation; -1 selects 8.
   */
  public UIViewOperationQueue(ReactApplicationContext reactContext,
                       NativeViewHierarchyManager nativeViewHierarchyManager,
                       int frameBudget, HitchReporter hitchReporter,
                       Supplier<OnlineTrace> traceSupplier) {
    dispatchRunnablesLock = new Object();
    nonBatchedLock = new Object();
    retryOperations = new ArrayList<>();
    lastOperationTag = null;
    lastPerfTracker = null;
    batchedOperations = new ArrayList<>();
    dispatchRunnables = new ArrayList<>();
    nonBatchedOperations = new ArrayDeque<>();
    listeners = new ArrayList<>();
    perfTracker = new FrameStatsCollector();
    perfTrackers = new HashMap<>();
    listener = null;
    currentBatchId = -1;
    executedBatchIds = new HashSet<>();
    pendingBatchedOperations = new ArrayList<>();
    deferredOperations = new ArrayDeque<>();
    postLayoutOperations = new ArrayList<>();
    layoutDeferredOperations = new ArrayList<>();
    pendingOperations = new ArrayDeque<>();
    pendingStopOperations = new ArrayDeque<>();
    cachedTraceEnabled = null;

    viewHierarchyManager = nativeViewHierarchyManager;
    // The manager gets the context before the frame callback is built from it.
    nativeViewHierarchyManager.setReactContext(reactContext);
    frameCallback = new FrameDispatchCallback(reactContext, frameBudget == -1 ? 8 : frameBudget);
    this.reactContext = reactContext;
    // Both switches are sampled here, so later changes to RenderSwitches or MSCRenderConfig do not
    // affect this queue.
    this.batchRetryEnabled = RenderSwitches.batchRetryEnabled;
    this.renderCallbacks = hitchReporter;
    this.traceSupplier = traceSupplier;
    this.perfEnabled = MSCRenderConfig.isPerfTraceEnabled();
  }

  /**
   * Per-frame worker that runs queued work in a fixed order: non-batched operations within
   * frameBudget, then all dispatch runnables, then deferred and pending operations while at least
   * 8 ms remain.
   */
  private class FrameDispatchCallback extends FrameCallbackBase {
    private int frameBudget;

    private FrameDispatchCallback(ReactContext context, int frameBudget) {
      super(context);

      this.frameBudget = frameBudget;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
      // After a fatal operation error nothing runs, and the callback is not handed back to
      // ReactChoreographer either.
      if (hasFailed) {
        Logger11.warn("ReactNative", "Not flushing pending UI operations because of previously thrown Exception");
        return;
      }
      Systrace.b(0, "dispatchNonBatchedUIOperations");
      try {
        drainOperations(frameTimeNanos);
      } finally {
        Systrace.f(0);
      }

      // Dispatch runnables run in full, with no time check, after the budgeted drain.
      flushPendingUIOperations();
      flushDeferredUntil(frameTimeNanos);
      flushNonBatchedUntil(frameTimeNanos);
      // Hands this callback to ReactChoreographer under DISPATCH_UI, the same call
      // resumeFrameCallback makes.
      ReactChoreographer.i().m(ReactChoreographer.CallbackType.DISPATCH_UI, this);
    }

    /**
     * Polls one operation at a time and stops when the queue is empty or too little of the frame
     * remains. With frameBudget 8 and 7.9 ms elapsed, integer division gives 7, and 16 - 7 = 9 is
     * not below 8, so it goes on; at 9 ms, 16 - 9 = 7 < 8 and it returns.
     */
    private void drainOperations(long startNanos) {
      int lastBatchId = -1;
      while (true) {
        // run as many as we can before the budget is hit
        if (16L - ((System.nanoTime() - startNanos) / 1000000L) < frameBudget) {
          return;
        }
        final TaggedOperation operation;
        // The lock is held only for the poll, so the producer thread can keep enqueuing while an
        // operation runs.
        synchronized (nonBatchedLock) {
          if (nonBatchedOperations.isEmpty()) {
            return;
          }
          operation = nonBatchedOperations.pollFirst();
        }
        try {
          long startTime = SystemClock.uptimeMillis();
          // Negative ids leave lastBatchId at the last non-negative one, which endPerfTrace then
          // uses.
          if (operation != null && operation.getTagId() >= 0) {
            lastBatchId = operation.getTagId();
          }
          // A null operation is logged by executeNonBatched and skipped rather than thrown.
          executeOperationNow(operation);
          batchedTime += SystemClock.uptimeMillis() - startTime;
        } catch (Exception e) {
          // Argument errors are reported to the context and draining goes on; any other error
          // marks the queue failed and propagates out of doFrame.
          if (reactContext != null && e instanceof JSApplicationIllegalArgumentException) {
            reactContext.handleException(e);
          } else {
            hasFailed = true;
            throw new UIViewOperationQueueException(e);
          }
        }
        // Runs after every operation, starting the collector of the latest non-negative batch id
        // seen in this drain, if perf tracing created one.
        endPerfTrace(lastBatchId);
      }
    }

  }

  /**
   * Gives a caller-supplied block the view hierarchy manager when the operation runs, not when it
   * is queued.
   */
  private class NativeCallbackOperation implements Operation {

    private UIBlock2 block;

    public NativeCallbackOperation(UIBlock2 block) {
      this.block = block;
    }

    @Override
    public void execute() {
      block.execute(getViewHierarchyManager());
    }
  }

  /**
   * The public tag is what takeNonBatchedForTags, takeDeferredForTags,
   * takeLayoutOperationsForTags, collectOperationsForTags and deferToLayout match against.
   */
  public abstract class ViewOperation implements Operation {
    public int tag;

    public ViewOperation(int tag) {
      this.tag = tag;
    }
  }

  /**
   * getTagId reports viewId, the batch id used for tracing, while the inherited tag is the value
   * the tag-based take methods match.
   */
  public final class CreateViewOperation extends ViewOperation implements TaggedOperation {

    private ThemedContext themedContext;
    private String label;
    @Nullable
    private ViewConfig props;
    private int viewId;
    private int extra;
    private boolean flag;
    // null when tracing is off
    private FrameStatsCollector.TimePoint perfPoint;

    public CreateViewOperation(ThemedContext themedContext, int viewId, int tag,
                               String label, @Nullable ViewConfig props) {
      // Uses extra 0, flag false and no trace point.
      this(themedContext, viewId, tag, label, props, false);
    }

    public CreateViewOperation(ThemedContext themedContext, int viewId, int tag,
                               String label, @Nullable ViewConfig props, boolean logTrace) {
      super(tag);
      this.themedContext = themedContext;
      this.label = label;
      this.props = props;
      this.viewId = viewId;
      this.extra = 0;
      this.flag = false;
      // A trace point is taken only when both the global create-view switch and logTrace are on.
      this.perfPoint = (MSCRenderConfig.isCreateViewTraceEnabled() && logTrace) ?
        FrameStatsCollector.TimeSample.now().toTimePoint() : null;
    }

    public CreateViewOperation(ThemedContext themedContext, int viewId, int tag,
                               String label, @Nullable ViewConfig props, int extra, boolean flag, boolean logTrace) {
      super(tag);
      this.themedContext = themedContext;
      this.label = label;
      this.props = props;
      this.viewId = viewId;
      this.extra = extra;
      this.flag = flag;
      this.perfPoint = (MSCRenderConfig.isCreateViewTraceEnabled() && logTrace) ?
              FrameStatsCollector.TimeSample.now().toTimePoint() : null;
    }

    @Override
    public FrameStatsCollector.TimePoint getPerfTrace() {
      return perfPoint;
    }

    @Override
    public int getTagId() {
      return viewId;
    }

    public String getLabel() {
      return label;
    }

    public ViewConfig getProps() {
      return props;
    }

    public ThemedContext getViewTarget() {
     return   themedContext;
    }

    @Override
    public void execute() {
      getViewHierarchyManager()
              .createViewInternal(themedContext, viewId, tag, label, props, extra, flag);
    }
  }

  /**
   * Creates several views in one call; the inherited tag is fixed at 1 and the per-view tags
   * travel in tags, so tag-based takes match it only for a set containing 1.
   */
  public final class BatchCreateViewOperation extends ViewOperation implements TaggedOperation {

    private ThemedContext themedContext;
    private int viewId;
    private int[] tags;
    private String[] names;
    private ViewConfig[] configs;
    private int[] extraInts;
    private boolean[] flags;
    // null when tracing is off
    private FrameStatsCollector.TimePoint perfPoint;

    public BatchCreateViewOperation(ThemedContext themedContext, int viewId, int[] tags,
                                    String[] names, ViewConfig[] configs, boolean logTrace) {
      super(1);
      this.themedContext = themedContext;
      this.tags = tags;
      this.names = names;
      this.configs = configs;
      // The short constructor leaves extras and flags null, and execute forwards those nulls to
      // createViewsBatch.
      this.extraInts = null;
      this.flags = null;
      // Unlike CreateViewOperation, only logTrace decides whether a trace point is taken here.
      this.perfPoint = logTrace ?
              FrameStatsCollector.TimeSample.now().toTimePoint() : null;
      this.viewId = viewId;
    }
    public BatchCreateViewOperation(ThemedContext themedContext, int viewId, int[] tags,
                                    String[] names, ViewConfig[] configs, int[] extraInts,
                                    boolean[] flags, boolean logTrace) {
      super(1);
      this.themedContext = themedContext;
      this.tags = tags;
      this.names = names;
      this.configs = configs;
      this.extraInts = extraInts;
      this.flags = flags;
      this.perfPoint = logTrace ?
              FrameStatsCollector.TimeSample.now().toTimePoint() : null;
      this.viewId = viewId;
    }

    @Nullable
    @Override
    public FrameStatsCollector.TimePoint getPerfTrace() {
      return this.perfPoint;
    }

    @Override
    public int getTagId() {
      return viewId;
    }

    @Override
    public void execute() {
      getViewHierarchyManager()
              .createViewsBatch(themedContext, viewId, tags, names, configs, extraInts, flags);
    }
  }

  /**
   * Forwards its three arrays to manageChildren for the view tag; any of them may be null and is
   * passed on as is.
   */
  public final class UpdateViewOperation extends ViewOperation {
    @Nullable
    private int[] intArray;
    @Nullable
    private ViewAtIndex[] viewDescriptors;
    @Nullable
    private int[] secondIntArray;

    public UpdateViewOperation(int tag, @Nullable int[] intArray,
                                @Nullable ViewAtIndex[] viewDescriptors, @Nullable int[] secondIntArray) {
      super(tag);
      this.intArray = intArray;
      this.viewDescriptors = viewDescriptors;
      this.secondIntArray = secondIntArray;
    }

    @Nullable
    public int[] getIntArray() {
      return intArray;
    }

    @Nullable
    public int[] getSecondIntArray() {
      return secondIntArray;
    }

    @Nullable
    public ViewAtIndex[] getViewDescriptors() {
      return viewDescriptors;
    }

    @Override
    public void execute() {
      getViewHierarchyManager().manageChildren(tag, intArray, viewDescriptors, secondIntArray);
    }
  }

  /**
   * Its constructor is private, so enqueueUpdateProps is the only place that builds one.
   */
  public final class ViewPropertyOperation extends ViewOperation {

    private ViewConfig style;
    private String name;

    private ViewPropertyOperation(int tag, String viewName, ViewConfig props) {
      super(tag);
      this.style = props;
      this.name = viewName;
    }

    public ViewConfig getOperationPayload() {
      return this.style;
    }

    @Override
    public void execute() {
      getViewHierarchyManager().updateProperties(tag, name, style);
    }
  }

  /**
   * Hands a shadow node to a callback on the main thread; enqueueExecute appends it straight to
   * batchedOperations, bypassing the main-thread and deferral checks.
   */
  private final class ExecuteOperation implements Operation {
    private ShadowNode shadowNode;
    private ResultCallback callback;

    private ExecuteOperation(ShadowNode shadowNode, ResultCallback callback) {
      this.shadowNode = shadowNode;
      this.callback = callback;
    }

    @Override
    public void execute() {
      callback.onResult(this.shadowNode);
    }
  }

  /**
   * Finds the touch target at (offsetX, offsetY) inside view tag and reports it relative to that
   * view. With the view at (100, 200) px and the target at (130, 260) px, the callback gets the
   * target tag, toDip(30), toDip(60), then the target's width and height in dip.
   */
  private final class MeasureOperation implements Operation {
    private int tag;
    private float offsetX;
    private float offsetY;
    private VarargsInvoker callback;

    private MeasureOperation(int tag, float offsetX, float offsetY, VarargsInvoker callback) {
      this.tag = tag;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.callback = callback;
    }

    @Override
    public void execute() {
      try {
        // Fills measureBuffer with the view's position and size relative to its ancestor, as the
        // manager defines it.
        getViewHierarchyManager().measureRelativeToAncestor(tag, measureBuffer);
      } catch (IllegalViewOperationException e) {
        // Native view is not registered or has been removed
        callback.invoke();
        return;
      }

      // Measure the view found at the offset, relative to this view
      float parentX = measureBuffer[0];
      float parentY = measureBuffer[1];
      int tag1 = getViewHierarchyManager().findTouchTargetTag(tag, offsetX, offsetY);
      try {
        getViewHierarchyManager().measureRelativeToAncestor(tag1, measureBuffer);
      } catch (IllegalViewOperationException e) {
        // Native view is not registered or has been removed
        callback.invoke();
        return;
      }

      // Subtracts the parent origin so the reported position is relative to view tag.
      float childX = PixelUtil2.toDip(measureBuffer[0] - parentX);
      float childY = PixelUtil2.toDip(measureBuffer[1] - parentY);
      float childW = PixelUtil2.toDip(measureBuffer[2]);
      float childH = PixelUtil2.toDip(measureBuffer[3]);
      callback.invoke(tag1, childX, childY, childW, childH);
    }
  }

  /**
   * Reports the view's screen position and size in dip as (x, y, w, h), or an empty callback when
   * the view is unknown.
   */
  private final class MeasureInWindowOperation implements Operation {
    private int tag;
    private VarargsInvoker callback;

    private MeasureInWindowOperation(int tag, VarargsInvoker callback) {
      this.tag = tag;
      this.callback = callback;
    }

    @Override
    public void execute() {
      try {
        getViewHierarchyManager().measureOnScreen(tag, measureBuffer);
      } catch (NoSuchNativeViewException e) {
        // Native view is not registered or has been removed
        callback.invoke();
        return;
      }

      float x = PixelUtil2.toDip(measureBuffer[0]);
      float y = PixelUtil2.toDip(measureBuffer[1]);
      float w = PixelUtil2.toDip(measureBuffer[2]);
      float h = PixelUtil2.toDip(measureBuffer[3]);
      callback.invoke(x, y, w, h);
    }
  }

  /**
   * Measures relative to the ancestor and converts to dip, like MeasureInWindowOperation but with
   * a different manager call and argument layout.
   */
  private final class MeasureInAppOperation implements Operation {
    private int tag;
    private VarargsInvoker callback;

    private MeasureInAppOperation(int tag, VarargsInvoker callback) {
      this.tag = tag;
      this.callback = callback;
    }

    @Override
    public void execute() {
      try {
        getViewHierarchyManager().measureRelativeToAncestor(tag, measureBuffer);
      } catch (NoSuchNativeViewException e) {
        // Native view is not registered or has been removed
        callback.invoke();
        return;
      }

      float x = PixelUtil2.toDip(measureBuffer[0]);
      float y = PixelUtil2.toDip(measureBuffer[1]);
      float w = PixelUtil2.toDip(measureBuffer[2]);
      float h = PixelUtil2.toDip(measureBuffer[3]);
      // The callback gets 0 and 0 first, then width and height, then the measured x and y.
      callback.invoke(0, 0, w, h, x, y);
    }
  }

  /**
   * Built only by enqueueFlush; calls dismissPopupMenu on the manager.
   */
  private final class FlushOperation implements Operation {
    @Override
    public void execute() {
      getViewHierarchyManager().dismissPopupMenu();
    }
  }

  /**
   * Marks the start of a traced batch or a layout period. Unlike the create operations, its time
   * point is always taken at construction, and because it is tagged, executeOperation routes it
   * through executeNonBatched when a trace supplier exists.
   */
  public class SetAnimatedOperation implements TaggedOperation {

    private FrameStatsCollector.TimePoint timePoint;
    private int tag;
    private boolean layoutPeriod;
    private String label;

    public SetAnimatedOperation(int tag, boolean layoutPeriod, String label) {
      timePoint = FrameStatsCollector.TimeSample.now().toTimePoint();
      this.tag = tag;
      this.layoutPeriod = layoutPeriod;
      this.label = label;
    }

    @Override
    public int getTagId() {
      return tag;
    }

    @Nullable
    @Override
    public FrameStatsCollector.TimePoint getPerfTrace() {
      return timePoint;
    }

    @Override
    public void execute() {
      // A layout period reports the tag once through traceOperationOnce before the listener hears
      // about it.
      if (layoutPeriod) {
        traceOperationOnce(tag, "markLayoutPeriod");
      }
      if (listener != null) {
        if (layoutPeriod) {
          listener.onLayoutMarked(tag, timePoint, lastPerfTracker);
        } else {
          listener.onOperationStart(tag, label, perfTracker);
        }
      }
      // Reset after the listener call, so onOperationStart sees the stats gathered since the
      // previous reset.
      perfTracker.reset();
      viewHierarchyManager.setTraceId(tag);
    }
  }

  /**
   * Calls showPopupMenu on the manager, passing onError before onSuccess, the reverse of the
   * constructor's order.
   */
  private final class SetLayoutAnimationOperation extends ViewOperation {
    private ReadableArray animationConfig;
    private VarargsInvoker onSuccess;
    private VarargsInvoker onError;

    public SetLayoutAnimationOperation(int tag, ReadableArray animationConfig,
                                       VarargsInvoker onSuccess, VarargsInvoker onError) {
      super(tag);
      this.animationConfig = animationConfig;
      this.onSuccess = onSuccess;
      this.onError = onError;
    }

    @Override
    public void execute() {
      getViewHierarchyManager().showPopupMenu(tag, animationConfig, onError, onSuccess);
    }
  }

  /**
   * With flushOnly the other fields are ignored and all touch locks are cleared; otherwise value
   * and animated go to setNativeResponderBlocked for tag.
   */
  private final class PerformLayoutOperation extends ViewOperation {
    private int value;
    private boolean flushOnly;
    private boolean animated;

    public PerformLayoutOperation(int tag, int value, boolean flushOnly, boolean animated) {
      super(tag);
      this.value = value;
      this.flushOnly = flushOnly;
      this.animated = animated;
    }

    @Override
    public void execute() {
      if (!flushOnly) {
        getViewHierarchyManager().setNativeResponderBlocked(tag, value, animated);
      } else {
        getViewHierarchyManager().clearTouchLocks();
      }
    }
  }

  /**
   * Attaches an arbitrary payload to view tag through updateViewExtraData.
   */
  public final class SyncDataOperation extends ViewOperation {
    private Object payload;

    public SyncDataOperation(int tag, Object payload) {
      super(tag);
      this.payload = payload;
    }

    public Object getPayload() {
      return payload;
    }

    @Override
    public void execute() {
      getViewHierarchyManager().updateViewExtraData(tag, payload);
    }
  }

  /**
   * The constructor argument flag is stored as depth; execute forwards x, tag, height, depth,
   * width, batchId and name, and y is read only through getY.
   */
  public final class LayoutOperation extends ViewOperation {
    private int y;
    private int x;
    private int height;
    private int depth;
    private int width;
    private int batchId;
    private String name;

    public LayoutOperation(int y, int x, int tag, int height, int flag, int width, int batchId, String name) {
      super(tag);
      this.y = y;
      this.x = x;
      this.height = height;
      this.depth = flag;
      this.width = width;
      this.batchId = batchId;
      this.name = name;
    }

    public int getBatchId() {
      return batchId;
    }

    public int getX() {
      return x;
    }

    public int getY() {
      return y;
    }

    public int getWidth() {
      return width;
    }

    public int getHeight() {
      return height;
    }

    public int getDepth() {
      return depth;
    }

    @Override
    public void execute() {
      getViewHierarchyManager().updateLayoutById(x, tag, height, depth, width, batchId, name);
    }
  }

  /**
   * Forwards tag, x, y, width, height and name to updateLayout.
   */
  public final class SendUpdateSizeOperation extends ViewOperation {
    private int x;
    private int y;
    private int width;
    private int height;
    private String name;

    public SendUpdateSizeOperation(int tag, int x, int y, int width, int height, String name) {
      super(tag);
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.name = name;
    }

    @Override
    public void execute() {
      getViewHierarchyManager().updateLayout(tag, x, y, width, height, name);
    }
  }

  /**
   * Built by enqueueSetChildren; index is passed to sendAccessibilityEvent along with tag.
   */
  private final class SendOperation extends ViewOperation {
    private int index;

    private SendOperation(int tag, int i) {
      super(tag);
      index = i;
    }

    @Override
    public void execute() {
      getViewHierarchyManager().sendAccessibilityEvent(tag, index);
    }
  }

  /**
   * Built by enqueueViewFlush; removes the root view registered under tag.
   */
  private final class ViewFlushOperation extends ViewOperation {
    public ViewFlushOperation(int tag) {
      super(tag);
    }

    @Override
    public void execute() {
      getViewHierarchyManager().removeRootView(tag);
    }
  }

  /**
   * Numeric command id variant. execute logs any Throwable as a soft exception, while
   * executeWithExceptions lets errors reach the dispatch runnable so a
   * RetryableMountingLayerException can be queued for one retry.
   */
  @Deprecated
  private final class LegacyDispatchCommandOperation extends ViewOperation implements RetryableOperation {

    private int commandId;
    @Nullable
    private ReadableArray args;
    private int retries;

    public LegacyDispatchCommandOperation(int tag, int commandId, @Nullable ReadableArray args) {
      super(tag);
      retries = 0;
      this.commandId = commandId;
      this.args = args;
    }

    @Override
    public void execute() {
      try {
        getViewHierarchyManager().dispatchCommandById(tag, commandId, args);
      } catch (Throwable t) {
        ReactSoftException.logSoftException(
                TAG, new RuntimeException("Error dispatching View Command", t));
      }
    }

    @Override
    public void executeWithExceptions() {
      getViewHierarchyManager().dispatchCommandById(tag, commandId, args);
    }

    @UiThread
    @Override
    public int getRetries() {
      return retries;
    }

    @UiThread
    @Override
    public void incrementRetries() {
      retries += 1;
    }
  }

  /**
   * Command name variant with the same retry contract: execute swallows errors,
   * executeWithExceptions lets them propagate, and retries counts queued retries.
   */
  private final class DispatchCommandOperation extends ViewOperation implements RetryableOperation {

    private String command;
    @Nullable
    private ReadableArray args;
    private int retries;

    public DispatchCommandOperation(int tag, String command, @Nullable ReadableArray args) {
      super(tag);
      retries = 0;
      this.command = command;
      this.args = args;
    }

    @Override
    public void execute() {
      try {
        getViewHierarchyManager().dispatchCommandByName(tag, command, args);
      } catch (Throwable t) {
        ReactSoftException.logSoftException(
                TAG, new RuntimeException("Error dispatching View Command", t));
      }
    }

    @UiThread
    @Override
    public void executeWithExceptions() {
      getViewHierarchyManager().dispatchCommandByName(tag, command, args);
    }

    @Override
    public int getRetries() {
      return retries;
    }

    @UiThread
    @Override
    public void incrementRetries() {
      retries += 1;
    }
  }

  /**
   * Returns whatever collectRootViewData builds for params, or an empty callback when the view is
   * unknown.
   */
  private final class ViewQueryOperation implements Operation {

    private ReadableMap params;
    private VarargsInvoker callback;

    private ViewQueryOperation(ReadableMap params, VarargsInvoker callback) {
      this.params = params;
      this.callback = callback;
    }

    @Override
    public void execute() {
      try {
        Object[] res = getViewHierarchyManager().collectRootViewData(params);
        callback.invoke(res);
      } catch (NoSuchNativeViewException e) {
        // Native view is not registered or has been removed
        callback.invoke();
      }
    }
  }

  /**
   * Collects the default query results and, when enabled and a view state helper exists, lets the
   * helper's manager override them per index, starting from the view of the root tag.
   */
  private final class CustomQueryOperation implements Operation {

    private ReadableArray viewQueries;
    private ReadableMap queryParams;
    private VarargsInvoker callback;
    private boolean customQueryEnabled;

    private CustomQueryOperation(ReadableArray viewQueries, ReadableMap queryParams,
          VarargsInvoker callback, boolean customQueryEnabled) {
      this.viewQueries = viewQueries;
      this.queryParams = queryParams;
      this.callback = callback;
      this.customQueryEnabled = customQueryEnabled;
    }

    @Override
    public void execute() {
      try {
        NativeViewHierarchyManager nativeViewHierarchyManager = getViewHierarchyManager();
        Object[] res = nativeViewHierarchyManager.collectViewData(viewQueries, queryParams);

        // An error in this override step is logged and the callback still receives the default
        // results.
        if (customQueryEnabled && viewStateHelper != null) {
          try {
            View wxView = nativeViewHierarchyManager.getViewForTag(nativeViewHierarchyManager.getRootTag());
            NativeViewHierarchyManager nativeViewHierarchyManager2 = viewStateHelper.getViewHierarchyManager();
            if (nativeViewHierarchyManager2 != null) {
              Object[] hookRes = nativeViewHierarchyManager2.collectChildViewData(wxView, viewQueries, queryParams);
              // Non-null custom results replace the default ones
              if (res != null && hookRes != null && res.length == hookRes.length) {
                for (int i = 0; i < res.length; i++) {
                  if (hookRes[i] != null) {
                    res[i] = hookRes[i];
                  }
                }
              }
            }
          } catch (Exception ex) {
            Logger11.errorWithData("UIViewOperationQueue customQuery error", viewQueries, queryParams);
          }
        }
        callback.invoke(res);
      } catch (NoSuchNativeViewException e) {
        e.printStackTrace();
        // Native view is not registered or has been removed
        callback.invoke();
      }
    }
  }

  /**
   * Records the children of view tag, and each child's parent, in a NodeChildren object stored on
   * the views under R.id.wxs_shadow_cache.
   */
  public final class WxsCacheOperation extends ViewOperation {
    private ReadableArray children;

    private WxsCacheOperation(int tag, ReadableArray children) {
      super(tag);
      this.children = children;
    }

    @Override
    public void execute() {
      if (viewHierarchyManager == null) {
        Logger11.debug("WxsCacheOperation mNativeViewHierarchyManager is null", tag, children);
        return;
      }
      View view = viewHierarchyManager.getViewForTag(tag);
      // An existing NodeChildren keeps its parentTag and gets the new children; a view without one
      // gets parent -1.
      if (view != null) {
        Object viewManagerCache = view.getTag(R.id.wxs_shadow_cache);
        if (viewManagerCache instanceof WxsCacheManager.NodeChildren) {
          WxsCacheManager.NodeChildren nodeCache = (WxsCacheManager.NodeChildren) viewManagerCache;
          nodeCache.children = children;
          view.setTag(R.id.wxs_shadow_cache, nodeCache);
        } else {
          view.setTag(R.id.wxs_shadow_cache,
                  new WxsCacheManager.NodeChildren(-1, children));
        }
      }
      // Runs even if view tag is missing; each child found gets parentTag = tag, and a child
      // without a cache gets one with null children. Children whose views are missing are skipped.
      for (int i = 0; i < children.size(); i++) {
        View childView = viewHierarchyManager.getViewForTag(children.getInt(i));
        if (childView != null) {
          Object childCache = childView.getTag(R.id.wxs_shadow_cache);
          if (childCache instanceof WxsCacheManager.NodeChildren) {
            WxsCacheManager.NodeChildren nodeCache = (WxsCacheManager.NodeChildren) childCache;
            nodeCache.parentTag = tag;
            childView.setTag(R.id.wxs_shadow_cache, nodeCache);
          } else {
            childView.setTag(R.id.wxs_shadow_cache,
                    new WxsCacheManager.NodeChildren(tag, null));
          }
        }
      }
    }
  }

  /**
   * Same dispatch with no page perf object, so markStartTime and markEndTime do nothing.
   */
  public void dispatchViewUpdatesNow(final int batchId, long commitStartTime,
          long layoutTime) {
    dispatchViewUpdates(batchId, null, commitStartTime, layoutTime);
  }

  /**
   * Called on the producer thread. It takes the queued lists, builds one runnable that replays
   * them on the UI thread, and stores it for flushPendingUIOperations, posting that flush itself
   * when no frame callback is active.
   */
  public void dispatchViewUpdates(final int batchId, final JSONObject pageDataPerfs,
      final long commitStartNanos, final long layoutStartNanos) {

    MetricsBuilders.create(0L, "UIViewOperationQueue.dispatchViewUpdates")
            .arg("batchId", batchId)
            .flush();

    try {
      final long batchStartTime = SystemClock.uptimeMillis();
      final long perfStartThreadTime = SystemClock.currentThreadTimeMillis();
      final ArrayList<RetryableOperation> operations;
      final ArrayList<Operation> batchOperations;
      final ArrayDeque<TaggedOperation> nonBatchedOperations;
      // Retry operations are swapped under the same lock that guards their refill from a failed
      // retry.
      synchronized (dispatchRunnablesLock) {
        if (!this.retryOperations.isEmpty()) {
          operations = this.retryOperations;
          this.retryOperations = new ArrayList<>();
        } else {
          operations = null;
        }
      }
      if (!this.batchedOperations.isEmpty()) {
        batchOperations = this.batchedOperations;
        this.batchedOperations = new ArrayList<>();
      } else {
        batchOperations = null;
      }
      synchronized (this.nonBatchedLock) {
        if (!this.nonBatchedOperations.isEmpty()) {
          nonBatchedOperations = this.nonBatchedOperations;
          this.nonBatchedOperations = new ArrayDeque<>();
        } else {
          nonBatchedOperations = null;
        }
      }
      // Listeners hear about the enqueue before the runnable is even built.
      synchronized (listeners) {
        for (EventCallback3 callback : listeners) {
          callback.onViewHierarchyUpdateEnqueued();
        }
      }

      // Runs on the UI thread: retried commands first, then the swapped non-batched operations,
      // then the batched ones.
      Runnable runnable =
              new Runnable() {
                @Override
                public void run() {
                  MetricsBuilders.create(0L, "DispatchUI").arg("BatchId", batchId).flush();
                  long dispatchRunnableStart = System.nanoTime();
                  renderCallbacks.getDispatchMonitor().onDispatchStart(batchId, dispatchRunnableStart);
                  markStartTime(pageDataPerfs);
                  lastOperationTag = null;
                  try {
                    long perfStartNanos = SystemClock.uptimeMillis();
                    if (operations != null) {
                      for (RetryableOperation operation : operations) {
                        try {
                          // A command that fails the first time with
                          // RetryableMountingLayerException gets retries 1 and goes back to
                          // retryOperations for the next dispatch; a second failure only logs a
                          // soft exception.
                          operation.executeWithExceptions();
                        } catch (RetryableMountingLayerException ex) {
                          // retry once in the next batch
                          if (operation.getRetries() == 0) {
                            operation.incrementRetries();
                            synchronized (dispatchRunnablesLock) {
                              retryOperations.add(operation);
                            }
                          } else {
                            ReactSoftException.logSoftException(
                                    TAG, new ReactNoCrashSoftException(ex));
                          }
                        } catch (Throwable ex) {
                          ReactSoftException.logSoftException(
                                  TAG, ex);
                        }
                      }
                    }

                    UIViewOperationQueue.this
                        .executeNonBatchedOperations(nonBatchedOperations, "op is null nonBatchedOperations");
                    UIViewOperationQueue.this
                        .executeOperations(batchOperations, "op is null batchedOperations");

                    // perfStartNanos holds an uptimeMillis reading, so frameStartMillis is in
                    // milliseconds.
                    if (hasPendingTrace && dispatchStartNanos == 0) {
                      dispatchStartNanos = commitStartNanos;
                      dispatchStartMillis = SystemClock.uptimeMillis();
                      enqueuedNanos = layoutStartNanos;
                      frameStartMillis = perfStartNanos;
                      batchStartMillis = batchStartTime;

                      lastDispatchMillis = dispatchStartMillis;
                      threadStartMillis = perfStartThreadTime;
                      Systrace.a(0,
                          "delayBeforeDispatchViewUpdates", 0, dispatchStartNanos * 1000000L);
                      Systrace.e(0,
                          "delayBeforeDispatchViewUpdates", 0, batchStartMillis * 1000000L);
                      Systrace.a(0,
                          "delayBeforeBatchRunStart", 0, batchStartMillis * 1000000L);
                      Systrace.e(0,
                          "delayBeforeBatchRunStart", 0, frameStartMillis * 1000000L);
                    }
                    synchronized (listeners) {
                      for (EventCallback3 callback : listeners) {
                        callback.onViewHierarchyUpdateFinished(batchId);
                      }
                    }
                  } catch (Exception e) {
                    if (reactContext != null && e instanceof JSApplicationIllegalArgumentException) {
                      reactContext.handleException(e);
                    } else {
                      hasFailed = true;
                      throw new UIViewOperationQueueException(e);
                    }
                  } finally {
                    markEndTime(pageDataPerfs);
                    renderCallbacks.recordStage(batchId, 9, dispatchRunnableStart);
                    Systrace.f(0);
                  }
                }
              };

      MetricsBuilders.create(0L, "acquiring mDispatchRunnablesLock")
              .arg("batchId", batchId).flush();
      synchronized (dispatchRunnablesLock) {
        Systrace.f(0);
        dispatchRunnables.add(runnable);
      }

      // MiniAppContext contexts post through runOnUiThreadSafe, others through runOnUiThread; both
      // wrap the flush in a GuardedRunnable bound to the context.
      if (!frameCallbackActive) {
        final ReactApplicationContext reactContext = this.reactContext;
        if (reactContext instanceof MiniAppContext) {
          UiThreadUtil.runOnUiThreadSafe(new GuardedRunnable(reactContext) {
            @Override
            public void runGuarded() {
              flushPendingUIOperations();
            }
          });
        } else {
          UiThreadUtil.runOnUiThread(new GuardedRunnable(reactContext) {
            @Override
            public void runGuarded() {
              flushPendingUIOperations();
            }
          });
        }
      }

    } finally {
      Systrace.f(0);
    }
  }

  /**
   * Runs the dispatch runnables queued so far.
   */
  private void flushPendingUIOperations() {
    if (hasFailed) {
      Logger11.warn("ReactNative", "Not flushing pending UI operations because of previously thrown Exception");
      return;
    }
    lastOperationTag = null;
    // use synchronized block to restrict lock time, just copy the instance
    // it is safe as long as future write happens in new instance, never in old one
    ArrayList<Runnable> dispatchRunnables;
    synchronized (dispatchRunnablesLock) {
      if (this.dispatchRunnables.isEmpty()) {
        return;
      }
      dispatchRunnables = this.dispatchRunnables;
      this.dispatchRunnables = new ArrayList<>();
    }

    long perfStart = SystemClock.uptimeMillis();
    for (Runnable runnable : dispatchRunnables) {
      runnable.run();
    }
    // The flush observer is called once after all swapped runnables have run, and only when both
    // lookups return non-null.
    if (viewHierarchyManager.C() != null
        && viewHierarchyManager.C().getFlushObserver() != null) {
      viewHierarchyManager.C().getFlushObserver().onPendingOperationsFlushed(viewHierarchyManager);
    }

    // Records timing only for a pending trace; batchedTime is cleared either way so the next flush
    // starts from zero.
    if (hasPendingTrace) {
      batchExecutionMillis = SystemClock.uptimeMillis() - perfStart;
      nonBatchedExecutionMillis = batchedTime;
      hasPendingTrace = false;
      Systrace.a(0, "batchedExecutionTime", 0,
          perfStart * 1000000L);
      Systrace.d(0, "batchedExecutionTime", 0);
    }
    batchedTime = 0;
  }

  /**
   * Decides whether executeOperation traces at all; a null supplier or a supplier returning null
   * fixes the answer at false for the life of the queue.
   */
  private boolean hasPerfTraceSupplier() {
    if (cachedTraceEnabled == null) {
      cachedTraceEnabled = traceSupplier != null && traceSupplier.get() != null;
    }
    return cachedTraceEnabled;
  }

  /**
   * Reports batchId to the listener at most once; the id is marked as reported even when no
   * listener is set.
   */
  private void traceOperationOnce(int batchId, String label) {
    if (executedBatchIds.contains(batchId)) {
      return;
    }
    executedBatchIds.add(batchId);
    if (listener != null) {
      listener.onOperationTrace(batchId, perfTrackers.get(batchId), label);
    }
  }

  /**
   * Called when a new batch id begins: the previous batch, if any, is reported once before the
   * listener hears of the new one.
   */
  private void beginNonBatchOperation(int batchId, @Nullable FrameStatsCollector.TimePoint viewTimePoint) {
    if (currentBatchId >= 0) {
      traceOperationOnce(currentBatchId, "executeNonBatchOperator");
    }
    if (listener != null) {
      listener.onNonBatchStart(batchId, viewTimePoint);
    }
    currentBatchId = batchId;
  }

  /**
   * addAll appends at the end in both cases. While paused everything goes to pendingOperations;
   * otherwise addFirst picks pendingOperations and false picks pendingStopOperations.
   */
  public void addOperations(List<Operation> operations, boolean addFirst) {
    if (pendingOperationsPaused) {
      pendingOperations.addAll(operations);
      return;
    }
    if (addFirst) {
      pendingOperations.addAll(operations);
    } else {
      pendingStopOperations.addAll(operations);
    }
  }

  /**
   * Uses a fixed 8 ms threshold regardless of frameBudget: at 7 ms elapsed 16 - 7 = 9 >= 8 and one
   * more operation runs, at 9 ms it stops.
   */
  private void flushNonBatchedUntil(long frameTimeNanos) {
    if (pendingOperationsPaused) {
      return;
    }
    if (pendingOperations.isEmpty()) {
      return;
    }
    // keep going while at least 8ms of a 16ms frame remain
    while (16L -
        ((System.nanoTime() - frameTimeNanos) / 1000000L) >= 8L) {
      if (pendingOperations.isEmpty()) {
        return;
      }
      Operation operation = pendingOperations.pollFirst();
      try {
        operation.execute();
      } catch (Exception e) {
        // Errors are handled as in drainOperations, so a non-argument error stops the rest of this
        // frame.
        if (reactContext != null && e instanceof JSApplicationIllegalArgumentException) {
          reactContext.handleException(e);
        } else {
          hasFailed = true;
          throw new UIViewOperationQueueException(e);
        }
      }
    }
  }

  /**
   * Removes matching view operations from pendingOperations, then from pendingStopOperations,
   * keeping their order within each list; operations that are not ViewOperation are never taken.
   */
  public List<Operation> takeNonBatchedForTags(Set<Integer> tags) {
    List<Operation> result = new ArrayList<>();
    for (Iterator<Operation> iterator = pendingOperations.iterator(); iterator.hasNext(); ) {
      Operation op = iterator.next();
      if (op instanceof ViewOperation) {
        if (tags.contains(((ViewOperation) op).tag)) {
          result.add(op);
          iterator.remove();
        }
      }
    }
    for (Iterator<Operation> iterator = pendingStopOperations.iterator(); iterator.hasNext(); ) {
      Operation op = iterator.next();
      if (op instanceof ViewOperation) {
        if (tags.contains(((ViewOperation) op).tag)) {
          result.add(op);
          iterator.remove();
        }
      }
    }
    return result;
  }

  /**
   * Same filter over deferredOperations, so these operations no longer wait for the frame
   * callback.
   */
  public List<Operation> takeDeferredForTags(Set<Integer> tags) {
    List<Operation> result = new ArrayList<>();
    for (Iterator<Operation> iterator = deferredOperations.iterator(); iterator.hasNext(); ) {
      Operation op = iterator.next();
      if (op instanceof ViewOperation) {
        if (tags.contains(((ViewOperation) op).tag)) {
          result.add(op);
          iterator.remove();
        }
      }
    }
    return result;
  }

  /**
   * Returns true when the operation was held back. Without a pending layout, only a ViewOperation
   * on a lazy scroll view goes to layoutDeferredOperations; with a pending layout, any operation
   * goes to postLayoutOperations; otherwise the caller queues it normally.
   */
  public boolean deferToLayout(Operation operation) {
    if (viewStateHelper == null) {
      return false;
    }
    if (!layoutPending && operation instanceof ViewOperation &&
        viewStateHelper.isLazyScrollView(((ViewOperation) operation).tag)) {
      layoutDeferredOperations.add(operation);
      return true;
    } else if (layoutPending) {
      postLayoutOperations.add(operation);
      return true;
    } else {
      return false;
    }
  }

  /**
   * While collecting, the operation waits in pendingBatchedOperations until takeBatchedOperations
   * hands it out.
   */
  public boolean deferWhileCollecting(Operation operation) {
    if (collectingLayout) {
      pendingBatchedOperations.add(operation);
      return true;
    }
    return false;
  }

  /**
   * On the main looper the operation runs at once and skips every deferral. Elsewhere it may be
   * collected (only with deferUiOperations), deferred to layout, or appended under nonBatchedLock.
   */
  public void enqueueNonBatched(TaggedOperation operation) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      executeOperationNow(operation);
      return;
    }
    if (deferUiOperations) {
      if (deferWhileCollecting(operation)) {
        return;
      }
    }
    if (deferToLayout(operation)) {
      return;
    }
    synchronized (nonBatchedLock) {
      nonBatchedEnqueueCount += 1;
      nonBatchedOperations.addLast(operation);
    }
  }

  /**
   * Stamps the wall-clock start of the dispatch runnable into the page perf object; a null object
   * is ignored.
   */
  private void markStartTime(JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    try {
      jsonObject.put("bdcInMainStartTime", System.currentTimeMillis());
    } catch (JSONException e) {
      Logger11.logException(TAG, e);
    }
  }

  private void markEndTime(JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    try {
      jsonObject.put("bdcInMainEndTime", System.currentTimeMillis());
    } catch (JSONException e) {
      Logger11.logException(TAG, e);
    }

    // The perf object goes to the PageData JS module whenever the module is found, even if writing
    // the end time failed.
    PageData pageData= reactContext.getJSModule(PageData.class);
    if (pageData != null) {
      pageData.onNativeDataChange(jsonObject);
    }
  }

  /**
   * On the main looper the operation runs at once through executeOperation. Elsewhere collection
   * is tried first, then layout deferral, and only then is it appended to batchedOperations.
   */
  public void enqueueBatched(Operation operation) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      executeOperationOnMain(operation);
      return;
    }
    if (deferWhileCollecting(operation)) {
      return;
    }
    if (deferToLayout(operation)) {
      return;
    }
    batchedOperations.add(operation);
  }

  /**
   * lastBatchId is the id of the last operation, even a negative one, which endPerfTrace then
   * ignores.
   */
  public void executeNonBatchedOperations(Collection<TaggedOperation> operations, String reason) {
    if (operations == null) {
      return;
    }
    int lastBatchId = -1;
    for (TaggedOperation op : operations) {
      lastBatchId = op.getTagId();
      executeNonBatched(op, reason);
    }
    endPerfTrace(lastBatchId);
  }

  /**
   * Runs a tagged operation within its batch: a new id closes the previous batch, and with
   * perfEnabled the batch's own collector is started before and snapshotted after the operation.
   */
  public void executeNonBatched(TaggedOperation operation, String reason) {
    if (operation == null) {
      Logger11.error("UIViewOperationQueue", reason);
      return;
    }
    int batchId = operation.getTagId();
    // Negative ids run without tracing and leave currentBatchId and lastOperationTag unchanged.
    if (batchId < 0) {
      operation.execute();
      return;
    }
    FrameStatsCollector perfTracker = null;
    if (perfEnabled) {
      perfTracker = perfTrackers.get(batchId);
      if (perfTracker == null) {
        perfTracker = new FrameStatsCollector();
        perfTrackers.put(batchId, perfTracker);
      }
    }
    if (currentBatchId != batchId) {
      beginNonBatchOperation(batchId, operation.getPerfTrace());
    }
    if (perfEnabled) {
      perfTracker.start();
      operation.execute();
      perfTracker.snapshot();
    } else {
      operation.execute();
    }
    // Remembered so the next untagged operation in executeOperation reports this batch once before
    // running.
    lastOperationTag = operation.getTagId();
  }

  /**
   * Without a trace supplier every operation, tagged or not, just runs. With one, tagged
   * operations go through executeNonBatched, and untagged ones first report the last tagged batch
   * and are timed with the shared perfTracker.
   */
  public void executeOperation(Operation operation, String reason) {
    if (operation == null) {
      Logger11.error("UIViewOperationQueue", reason);
      return;
    }
    if (!hasPerfTraceSupplier()) {
      operation.execute();
      return;
    }
    if (operation instanceof TaggedOperation) {
      executeNonBatched((TaggedOperation) operation, reason);
      return;
    }
    if (lastOperationTag != null) {
      traceOperationOnce(lastOperationTag, "executeOperation");
      lastOperationTag = null;
    }

    if (perfEnabled) {
      perfTracker.start();
      operation.execute();
      // The snapshot is kept for the next layout-period SetAnimatedOperation to hand to the
      // listener.
      lastPerfTracker = perfTracker.snapshot();
    } else {
      operation.execute();
    }
  }

  /**
   * With perfEnabled and a non-negative id, calls start on that id's collector if one exists;
   * otherwise nothing happens.
   */
  private void endPerfTrace(int batchId) {
    if (!perfEnabled) {
      return;
    }
    if (batchId >= 0) {
      FrameStatsCollector perfTracker2 = perfTrackers.get(batchId);
      if (perfTracker2 != null) {
        perfTracker2.start();
      }
    }
  }

  /**
   * A null collection is ignored; each element goes through executeOperation, so null elements are
   * logged with reason and skipped.
   */
  public void executeOperations(Collection<Operation> operations, String reason) {
    if (operations == null) {
      return;
    }
    for (Operation op : operations) {
      executeOperation(op, reason);
    }
  }

  /** Runs operations, as a list item replays them: newItem for an item whose views are made now. */
  public void executeOperations(Collection<Operation> operations, boolean newItem) {
    executeOperations(operations, newItem ? "new item" : "cached item");
  }

  /**
   * Ends any collection under way (what it held goes on to the next dispatch) and starts a new one, so that the
   * batched operations queued from now on wait for {@link #collectOperationsForTags(Set)}.
   */
  public void flushPendingOperations() {
    // takeBatchedOperations clears collectingLayout and setCollectingLayout sets it again at once,
    // so collection stays on across this call.
    if (collectingLayout) {
      batchedOperations.addAll(takeBatchedOperations());
    }
    setCollectingLayout();
  }

  /**
   * Ends the collection: the collected operations of the views of tags, and the non-batched ones queued for them,
   * are returned for the caller to run; the other collected operations go on to the next dispatch.
   */
  public List<Operation> collectOperationsForTags(Set<Integer> tags) {
    List<Operation> result = new ArrayList<>();
    for (Operation op : takeBatchedOperations()) {
      if (tags != null && op instanceof ViewOperation && tags.contains(((ViewOperation) op).tag)) {
        result.add(op);
      } else {
        batchedOperations.add(op);
      }
    }
    if (tags != null) {
      result.addAll(takeNonBatchedForTags(tags));
    }
    return result;
  }

  /**
   * The main-thread path of enqueueNonBatched; null operations are logged, not thrown.
   */
  public void executeOperationNow(TaggedOperation operation) {
    executeNonBatched(operation, "op is Null");
  }

  public void executeOperationOnMain(Operation operation) {
    executeOperation(operation, "op is Null");
  }

  /**
   * Appended at the end; the frame callback runs them after the dispatch runnables while at least
   * 8 ms remain.
   */
  public void addDeferredOperations(List<Operation> ops) {
    deferredOperations.addAll(ops);
  }

  /**
   * Same 8 ms rule and error handling as flushNonBatchedUntil, but over deferredOperations and not
   * affected by pendingOperationsPaused.
   */
  private void flushDeferredUntil(long frameTimeNanos) {
    if (deferredOperations.isEmpty()) {
      return;
    }
    // keep going while at least 8ms of a 16ms frame remain
    while (16L - ((System.nanoTime() - frameTimeNanos) / 1000000L) >= 8L) {
      if (deferredOperations.isEmpty()) {
        return;
      }
      Operation operation = deferredOperations.pollFirst();
      try {
        operation.execute();
      } catch (Exception e) {
        if (reactContext != null && e instanceof JSApplicationIllegalArgumentException) {
          reactContext.handleException(e);
        } else {
          hasFailed = true;
          throw new UIViewOperationQueueException(e);
        }
      }
    }
  }

  public NativeViewHierarchyManager getViewHierarchyManager() {
    return viewHierarchyManager;
  }

  /** The manager that the queued operations are run on; a queue of several roots picks the active one. */
  public NativeViewHierarchyManager F0() {
    return getViewHierarchyManager();
  }

  /** The same manager, under the name the view classes use. */
  public NativeViewHierarchyManager getNativeViewHierarchyManager() {
    return viewHierarchyManager;
  }

  public HitchReporter getRenderCallbacks() {
    return renderCallbacks;
  }

  /**
   * Registers view as the root for tag with the manager right away, not through the queue.
   */
  public void attachView(int tag, View view) {
    getViewHierarchyManager().addRootView(tag, view);
  }

  public void setViewStateHelper(ScrollViewManager2 helper) {
    viewStateHelper = helper;
  }

  /**
   * Cleared first, so dispatches that arrive after this post their own flush.
   */
  public void pauseFrameCallback() {
    frameCallbackActive = false;
    ReactChoreographer.i().o(ReactChoreographer.CallbackType.DISPATCH_UI, frameCallback);

    // Without the frame callback, run what is already queued right away
    flushPendingUIOperations();
  }

  /**
   * From now on dispatchViewUpdates relies on doFrame to run its runnables.
   */
  public void resumeFrameCallback() {
    frameCallbackActive = true;
    ReactChoreographer.i().m(ReactChoreographer.CallbackType.DISPATCH_UI, frameCallback);
  }

  /**
   * Null and already-registered listeners are ignored.
   */
  public void addListener(@Nullable EventCallback3 listener) {
    if (listener == null) {
      return;
    }
    synchronized (listeners) {
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }
  }

  public void removeListener(EventCallback3 listener) {
    if (listener == null) {
      return;
    }
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  /**
   * Only affects pendingOperations: they are not run and addOperations keeps appending to them
   * until this is set back to false.
   */
  public void setPendingOperationsPaused(boolean paused) {
    pendingOperationsPaused = paused;
  }

  public void setListener(@Nullable OperationListener listener) {
    this.listener = listener;
  }

  public void setLayoutPending() {
    layoutPending = true;
  }

  public void setCollectingLayout() {
    collectingLayout = true;
  }

  /**
   * Clears layoutPending, then returns the lazy-scroll operations for tags followed by every
   * post-layout operation, whatever its tag. With tags {3}, lazy ops for 3 and 4 and post-layout
   * ops for 7, the result holds the ops for 3 and 7 and the op for 4 stays queued.
   */
  public List<Operation> takeLayoutOperationsForTags(Set<Integer> tags) {
    layoutPending = false;
    List<Operation> result = new ArrayList<>();
    for (Iterator<Operation> iterator = layoutDeferredOperations.iterator(); iterator.hasNext(); ) {
      Operation op = iterator.next();
      if (op instanceof ViewOperation) {
        if (tags.contains(((ViewOperation) op).tag)) {
          result.add(op);
          iterator.remove();
        }
      }
    }
    if (postLayoutOperations != null) {
      result.addAll(postLayoutOperations);
    }
    postLayoutOperations = new ArrayList<>();
    return result;
  }

  /**
   * Ends collection; the caller owns the returned list, and later collected operations go to a new
   * one.
   */
  public List<Operation> takeBatchedOperations() {
    collectingLayout = false;
    List<Operation> result = pendingBatchedOperations;
    // return current instead of copy
    pendingBatchedOperations = new ArrayList<>();
    return result;
  }

  /**
   * Goes straight to the retry list or batchedOperations, bypassing enqueueBatched, so it is never
   * run at once on the main thread and never collected or deferred.
   */
  @Deprecated
  public void enqueueLegacyOperation(int viewTag, int commandId, @Nullable ReadableArray params) {
    LegacyDispatchCommandOperation op =
            new LegacyDispatchCommandOperation(viewTag, commandId, params);
    if (batchRetryEnabled) {
      synchronized (dispatchRunnablesLock) {
        retryOperations.add(op);
      }
    } else {
      this.batchedOperations.add(op);
    }
  }

  /**
   * Same routing as enqueueLegacyOperation, for a command named by string.
   */
  public void enqueueDispatchCommand(
          int viewTag, String commandId, @Nullable ReadableArray params) {
    DispatchCommandOperation op = new DispatchCommandOperation(viewTag, commandId, params);
    if (batchRetryEnabled) {
      synchronized (dispatchRunnablesLock) {
        retryOperations.add(op);
      }
    } else {
      this.batchedOperations.add(op);
    }
  }

  public void enqueueUpdateProps(int reactTag, String viewName, ViewConfig props) {
    updatePropsCount += 1;
    enqueueBatched(new ViewPropertyOperation(reactTag, viewName, props));
  }

  /**
   * Here viewId becomes the operation's batch id (getTagId) and rootViewId becomes its tag.
   */
  public void enqueueCreateView(
          ThemedContext themedContext,
          int viewId,
          int rootViewId,
          String viewName,
          @Nullable ViewConfig initialProps,
          int extra, boolean skipMapping, boolean logTrace) {
    enqueueBatched(
            new CreateViewOperation(
                    themedContext, viewId, rootViewId, viewName, initialProps, extra, skipMapping, logTrace));
  }

  /** Queues, with the current batch, the making of view tag (of view class viewName) under the root rootViewId. */
  public void enqueueCreateView(
          ThemedContext themedContext,
          int rootViewId,
          int tag,
          String viewName,
          @Nullable ViewConfig initialProps) {
    // This overload passes rootViewId as the batch id (getTagId) and tag as the view tag, the
    // reverse of the argument order of the overload above.
    enqueueBatched(new CreateViewOperation(themedContext, rootViewId, tag, viewName, initialProps));
  }

  public void enqueueUpdateSize(int reactTag, int dx, int dy, int width, int height, String path) {
    enqueueBatched(new SendUpdateSizeOperation(reactTag, dx, dy, width, height, path));
  }

  /**
   * A flushOnly PerformLayoutOperation, so running it only clears touch locks.
   */
  public void enqueueEmptyBatch() {
    enqueueBatched(new PerformLayoutOperation(0, 0, true, false));
  }

  /**
   * Non-batched: off the main thread it runs in the frame's drain or the next dispatch, ahead of
   * batched operations; no trace point is taken.
   */
  public void enqueueCreateNow(
          ThemedContext themedContext,
          int viewId,
          int rootViewId,
          String viewName,
          @Nullable ViewConfig initialProps) {
    enqueueNonBatched(
            new CreateViewOperation(
                    themedContext, viewId, rootViewId, viewName, initialProps));
  }

  /**
   * Like enqueueCreateNow, but logTrace lets the operation take a trace point when the global
   * switch is also on.
   */
  public void enqueueCreateFlagged(
          ThemedContext themedContext,
          int viewId,
          int rootViewId,
          String viewName,
          @Nullable ViewConfig initialProps,
          boolean logTrace) {
    enqueueNonBatched(
            new CreateViewOperation(
                    themedContext, viewId, rootViewId, viewName, initialProps, logTrace));
  }

  /**
   * Queues a multi-view create as one non-batched operation whose batch id is viewId.
   */
  public void enqueueBatchUpdate(
          ThemedContext themedContext,
          int viewId,
          int[] tags,
          String[] names,
          ViewConfig[] configs,
          boolean logTrace) {
    enqueueNonBatched(
            new BatchCreateViewOperation(
                    themedContext, viewId, tags, names, configs, logTrace));
  }

  /**
   * Same as enqueueBatchUpdate, also carrying extraInts and flags through to createViewsBatch.
   */
  public void enqueueBatchUpdateWithExtras(
          ThemedContext themedContext,
          int viewId,
          int[] tags,
          String[] names,
          ViewConfig[] configs,
          int[] extraInts,
          boolean[] flags,
          boolean logTrace) {
    enqueueNonBatched(
            new BatchCreateViewOperation(
                    themedContext, viewId, tags, names, configs, extraInts, flags, logTrace));
  }

  public void enqueueFlush() {
    enqueueBatched(new FlushOperation());
  }

  public void enqueueMeasure(
          int reactTag, float mapOffsetX, float mapOffsetY, VarargsInvoker javaJSMeasureCallback) {
    enqueueBatched(
            new MeasureOperation(reactTag, mapOffsetX, mapOffsetY, javaJSMeasureCallback));
  }

  /**
   * Unlike the other enqueue methods, this appends without the main-thread or deferral checks.
   */
  public void enqueueExecute(ShadowNode shadowNode, ResultCallback callback) {
    batchedOperations.add(new ExecuteOperation(shadowNode, callback));
  }

  public void enqueueManageChildren(
          int reactTag,
          @Nullable int[] indicesToRemove,
          @Nullable ViewAtIndex[] viewsToAdd,
          @Nullable int[] tagsToDelete) {
    enqueueBatched(
            new UpdateViewOperation(reactTag, indicesToRemove, viewsToAdd, tagsToDelete));
  }

  /**
   * A tagged operation queued with the batched ones; when traced, executeOperation sends it
   * through executeNonBatched, which starts its batch.
   */
  public void enqueueSetAnimated(int reactTag, boolean setAnimated, String label) {
    enqueueBatched(new SetAnimatedOperation(reactTag, setAnimated, label));
  }

  public void enqueueMeasureInApp(int reactTag, VarargsInvoker javaJSMeasureCallback) {
    enqueueBatched(new MeasureInAppOperation(reactTag, javaJSMeasureCallback));
  }

  public void enqueueMeasureInWindow(int reactTag, VarargsInvoker javaJSMeasureCallback) {
    enqueueBatched(new MeasureInWindowOperation(reactTag, javaJSMeasureCallback));
  }

  public void enqueueCustomQuery(ReadableArray viewQueries,
                                 ReadableMap queryParams,
                                 VarargsInvoker javaJSMeasureCallback,
                                 boolean customQueryEnabled) {
    enqueueBatched(
            new CustomQueryOperation(viewQueries, queryParams, javaJSMeasureCallback, customQueryEnabled));
  }

  public void enqueueViewQuery(ReadableMap params, VarargsInvoker javaJSMeasureCallback) {
    enqueueBatched(new ViewQueryOperation(params, javaJSMeasureCallback));
  }

  public void enqueueViewFlush(int reactTag) {
    enqueueBatched(new ViewFlushOperation(reactTag));
  }

  public void enqueueSetChildren(int reactTag, int i) {
    enqueueBatched(new SendOperation(reactTag, i));
  }

  public void enqueueLayoutUpdate(int reactTag, int flags, boolean animated) {
    enqueueBatched(new PerformLayoutOperation(reactTag, flags, false, animated));
  }

  /**
   * onAnimComplete is stored as the success callback and error as the error callback.
   */
  public void enqueueLayoutAnimation(
          int reactTag,
          ReadableArray animConfig,
          VarargsInvoker onAnimComplete,
          VarargsInvoker error) {
    enqueueBatched(
            new SetLayoutAnimationOperation(reactTag, animConfig, onAnimComplete, error));
  }

  public void enqueueNativeCallback(UIBlock2 block) {
    enqueueBatched(new NativeCallbackOperation(block));
  }

  public void enqueueSetTag(int reactTag, Object payload) {
    enqueueBatched(new SyncDataOperation(reactTag, payload));
  }

  public void enqueueLayout(int y, int x,
                            int tag, int height, int flag, int width, int batchId, String path) {
    enqueueBatched(new LayoutOperation(y, x, tag, height, flag, width, batchId, path));
  }

  public void enqueueWxsCache(int tag, ReadableArray children) {
    enqueueBatched(new WxsCacheOperation(tag, children));
  }

  /**
   * execute reports errors itself, while executeWithExceptions lets them propagate so the dispatch
   * runnable can count a retry.
   */
  private interface RetryableOperation {
    void executeWithExceptions();

    int getRetries();

    void incrementRetries();
  }

  public interface Operation {
    void execute();
  }

  /** Whether the page's view hierarchy may be flattened (per page config). */
  public void setViewHierarchyOptimizeEnabled(boolean enabled) {
    viewHierarchyOptimizeEnabled = enabled;
  }

  public boolean isViewHierarchyOptimizeEnabled() {
    return viewHierarchyOptimizeEnabled;
  }

  /** How many operations wait in each of the queue's lists, for logs. */
  public String describePendingOperations() {
    return "batched=" + batchedOperations.size()
        + ", nonBatched=" + nonBatchedOperations.size()
        + ", deferred=" + deferredOperations.size()
        + ", pending=" + pendingOperations.size()
        + ", postLayout=" + postLayoutOperations.size()
        + ", layoutDeferred=" + layoutDeferredOperations.size()
        + ", paused=" + pendingOperationsPaused;
  }
}
