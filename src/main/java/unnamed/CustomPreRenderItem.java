/*
 * Prepares one list item's native view tree ahead of display by turning a layout track into a
 * deque of view operations that run later in time-limited slices. The constructor runs
 * StartPreRenderTask right away. That task either builds the tree from scratch or diffs it against
 * a reused holder, then appends a view-collecting task and a final save task. executeOperations
 * drains the deque within a per-call budget, and addOperations appends more work, running it at
 * once after the save. The save task runs anything still queued, tags the item view, and keeps it
 * only if the controller still holds a matching item at this position, recycling it otherwise.
 * Operation tasks report failures through an ErrorReporter4; when that reporter is this item, it
 * clears the available flag, so the save step gives up and recycles.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.MSCReadableMap;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.scroll.custom.MSCCustomScrollView;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIViewOperationQueue;
import com.meituan.msc.uimanager.ViewAtIndex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class CustomPreRenderItem implements ErrorReporter4 {
    /**
     * Static hook read by every PatchProxy.isSupport call in this class; when isSupport returns
     * true for a method's id, accessDispatch handles the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pending work in FIFO order: build or diff operations first, then TraverseSetViewTask and
     * SavePreRenderItemViewTask, then anything appended later through addOperations. It is drained
     * by executeOperations, flushOperations or the save task.
     */
    public ArrayDeque<UIViewOperationQueue.Operation> operationQueue;
    /**
     * Id of the item view passed to the full constructor, or -1 when none was given; handed to
     * diffListNodes as the id of the view being diffed.
     */
    public int viewId;
    /**
     * Passed unchanged from the constructor to diffListNodes; the short constructor sets it to -1.
     */
    public int reuseViewId;
    /**
     * Detached views taken from nodeBuilder for this track's type; given to diffListNodes as its
     * pool of detached views.
     */
    public SparseArray<View> viewMap;
    public ReactContext context;
    public int position;
    public TrackHolder host;
    public TrackHolder reuseHost;
    public LayoutNode viewInfo;
    public ListNodeManager nodeBuilder;
    /**
     * Starts true and is cleared only by report; once it is false, saveItemView returns null and
     * the save task recycles the item instead of keeping its view.
     */
    public boolean available;
    public NativeViewHierarchyManager hierarchyManager;
    public MSCCustomScrollView.ItemTag scrollListener;
    /**
     * When true, the tree is built from scratch with createViewTree and the item view is later
     * looked up by viewInfo.type; when false, the tree is diffed against reuseHost and the
     * itemView given to the constructor is kept.
     */
    public boolean reuse;
    /**
     * Only written to logs here; the short constructor sets it to -1.
     */
    public int reuseIndex;
    /**
     * 0 until executeOperations runs the first operation, 1 after that, and 2 once saveItemView
     * has tagged the view. addOperations checks for 2 to run new work at once rather than queuing
     * it. flushOperations on its own never moves state from 0 to 1.
     */
    public int state;
    /**
     * System.nanoTime() taken when executeOperations runs its first operation; it stays 0 if the
     * queue is only ever drained by flushOperations or the save task.
     */
    public long startTime;
    /**
     * One of two labels chosen by reuse; it is logged and also stored on the item view as a tag by
     * saveItemView.
     */
    public String preRenderType;
    public MSCCustomScrollController.CustomItem itemInfo;
    public View itemView;
    public boolean reuseEnabled;

    static {
        Paladin.record(-4748731372503023662L);
    }

    /**
     * Convenience constructor for the build-from-scratch path. It forwards reuse=true, no reuse
     * holder, reuse index -1, no item view and reuse view id -1, so viewId becomes -1 and
     * StartPreRenderTask calls createViewTree. All of the setup runs inside the delegated call,
     * before the PatchProxy check below.
     */
    public CustomPreRenderItem(MSCCustomScrollController controller,
                               ListNodeManager nodeBuilder,
                               MSCCustomScrollController.CustomItem itemInfo,
                               ReactContext context,
                               MSCCustomScrollView scrollView,
                               int position,
                               TrackHolder host,
                               NativeViewHierarchyManager hierarchyManager,
                               MSCCustomScrollView.ItemTag scrollListener,
                               boolean reuseEnabled) {
        this(controller, nodeBuilder, itemInfo, context, scrollView, position, host, hierarchyManager, true, null, -1, scrollListener, null, -1, reuseEnabled);
        // Reached only after the delegated constructor has returned, so the fields and the queue
        // are already filled whichever branch is taken here.
        if (PatchProxy.isSupport(new Object[]{controller, nodeBuilder, itemInfo, context, scrollView, position, host, hierarchyManager, scrollListener, new Byte(reuseEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1713896)) {
            PatchProxy.accessDispatch(new Object[]{controller, nodeBuilder, itemInfo, context, scrollView, position, host, hierarchyManager, scrollListener, new Byte(reuseEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1713896);
        }
    }

    /**
     * Full constructor. It stores the inputs, takes the detached-view pool and runs
     * StartPreRenderTask on the calling thread. When it returns, the queue holds every build or
     * diff operation plus the two trailing tasks. Any exception from building or diffing reaches
     * the caller.
     */
    public CustomPreRenderItem(MSCCustomScrollController controller,
                               ListNodeManager nodeBuilder,
                               MSCCustomScrollController.CustomItem itemInfo,
                               ReactContext context,
                               MSCCustomScrollView scrollView,
                               int position,
                               TrackHolder host,
                               NativeViewHierarchyManager hierarchyManager,
                               boolean reuse,
                               TrackHolder reuseHost,
                               int reuseIndex,
                               MSCCustomScrollView.ItemTag scrollListener,
                               View itemView,
                               int reuseItemViewId,
                               boolean reuseEnabled) {
        if (PatchProxy.isSupport(new Object[]{controller, nodeBuilder, itemInfo, context, scrollView, position, host, hierarchyManager, new Byte(reuse ? (byte) 1 : (byte) 0), reuseHost, reuseIndex, scrollListener, itemView, reuseItemViewId, new Byte(reuseEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7244801)) {
            PatchProxy.accessDispatch(new Object[]{controller, nodeBuilder, itemInfo, context, scrollView, position, host, hierarchyManager, new Byte(reuse ? (byte) 1 : (byte) 0), reuseHost, reuseIndex, scrollListener, itemView, reuseItemViewId, new Byte(reuseEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7244801);
            return;
        }
        operationQueue = new ArrayDeque<>();
        state = 0;
        available = true;
        this.context = context;
        this.position = position;
        this.itemInfo = itemInfo;
        this.host = host;
        this.hierarchyManager = hierarchyManager;
        // viewInfo is the host's track, and its type serves as the item's tag throughout: it is
        // used for the view lookup in saveItemView and the tag check in the save task. host must
        // be non-null here.
        this.viewInfo = host.track;
        this.nodeBuilder = nodeBuilder;
        this.reuse = reuse;
        this.reuseHost = reuseHost;
        preRenderType = reuse ? "预渲染-新建" : "预渲染-复用";
        this.reuseIndex = reuseIndex;
        this.scrollListener = scrollListener;
        // -1 marks that no existing item view was supplied; otherwise the view's own id is used.
        viewId = itemView == null ? -1 : itemView.getId();
        this.itemView = itemView;
        reuseViewId = reuseItemViewId;
        this.reuseEnabled = reuseEnabled;
        // Taken before StartPreRenderTask runs because diffListNodes receives this map;
        // nodeBuilder must be non-null.
        viewMap = nodeBuilder.takeDetachedViews(viewInfo.type, itemView);
        // Executed directly rather than queued, so the tree build or diff happens during
        // construction and only its resulting operations are deferred.
        StartPreRenderTask startPreRenderTask = new StartPreRenderTask(controller);
        startPreRenderTask.execute();

        // The logged size already includes what StartPreRenderTask queued; the reuse position and
        // view id are added only when reuse is false.
        Logger.info("CustomPreRenderItem", "new CustomPreRenderItem position:", position,
                "preRenderType", preRenderType,
                "operationList:", operationQueue.size(),
                reuse ? "" : "复用位置:" + reuseIndex,
                !reuse ? "复用viewId:" + viewId : "");
    }

    /**
     * Used by executeOperations as an early exit and by the save task to decide whether to flush
     * first.
     */
    public boolean isOperationQueueEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8702827)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8702827);
        }
        return operationQueue.isEmpty();
    }

    /**
     * Called when an operation throws. It marks the item unavailable, so the pending save task
     * gets no view and recycles the item, then sends a formatted message through the context's
     * runtime delegate. Queued operations after the failing one still run. throwable must be
     * non-null because its message is read.
     */
    @Override
    public void report(Throwable throwable, Object... objects) {
        if (PatchProxy.isSupport(new Object[]{throwable, objects}, this, changeQuickRedirect, 13670101)) {
            PatchProxy.accessDispatch(new Object[]{throwable, objects}, this, changeQuickRedirect, 13670101);
            return;
        }
        available = false;
        context.getRuntimeDelegate().reportMessage(MessageFormatter.format("CustomPreRenderItem", "onFail report:", throwable.getMessage(), objects));
    }

    /**
     * Drains the whole queue on the calling thread with no time limit, polling from the front so
     * operations run in insertion order. Unlike executeOperations, it leaves state and startTime
     * untouched.
     */
    public void flushOperations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12987803)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12987803);
            return;
        }
        // The queue is checked before every poll, so operations appended while draining run in the
        // same loop.
        while (!operationQueue.isEmpty()) {
            UIViewOperationQueue.Operation operation = operationQueue.pollFirst();
            if (operation != null) {
                operation.execute();
            }
        }
    }

    // Runs queued operations until the given time budget (in milliseconds) since the start time is used up.
    public void executeOperations(long frameStartTimeNanos, long frameTimeNanos) {
        // The budget is checked before each operation, so an operation that starts within budget
        // finishes even if it overruns. Integer division truncates: with a budget of 4, an elapsed
        // 4,999,999 ns counts as 4 and one more operation runs, while 5,000,000 ns counts as 5 and
        // ends the loop. If the budget is already spent on entry, nothing runs.
        if (PatchProxy.isSupport(new Object[]{frameStartTimeNanos, frameTimeNanos}, this, changeQuickRedirect, 5109972)) {
            PatchProxy.accessDispatch(new Object[]{frameStartTimeNanos, frameTimeNanos}, this, changeQuickRedirect, 5109972);
            return;
        }

        if (isOperationQueueEmpty()) {
            return;
        }

        while (!operationQueue.isEmpty() && (System.nanoTime() - frameStartTimeNanos) / 1000000 <= frameTimeNanos) {
            UIViewOperationQueue.Operation operation = operationQueue.pollFirst();
            if (operation != null) {
                // Only the first executed operation moves state from 0 to 1 and records startTime;
                // later operations leave both alone.
                if (state == 0) {
                    state = 1;
                    startTime = System.nanoTime();
                }
                operation.execute();
            }
        }
    }

    /**
     * Returns the finished item view, or null when a reported failure made the item unavailable or
     * no view is found. On success it links itemInfo into scrollListener, attaches the label and
     * the scroll listener to the view as tags, and sets state to 2, so later addOperations calls
     * run at once.
     */
    public View saveItemView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8740368)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8740368);
        }

        if (!available) {
            return null;
        }

        // With reuse true, the root view was created by this item's own operations and is found by
        // the track's type tag; otherwise the view passed to the constructor is used, which may be
        // null.
        View itemView = reuse ? hierarchyManager.getViewForTag(viewInfo.type) : this.itemView;
        if (itemView == null) {
            ReactErrorReporter.reportRenderMessage(context, "saveWrapper, itemView is null, position:", position, "tag:", viewInfo.type);
            return null;
        }

        // itemInfo is linked into scrollListener before the listener is stored on the view, so the
        // tag carries the item it belongs to.
        scrollListener.wrapper = itemInfo;
        itemView.setTag(R.id.native_item_prerender_type, preRenderType);
        itemView.setTag(R.id.native_item_tag, scrollListener);
        // Set only on this success path; a null return leaves state as it was.
        state = 2;
        Logger.info("CustomPreRenderItem", null, "预渲染-保存wrapper, position:", position, "item.index:", itemInfo.index, "tag:", viewInfo.type, "itemView:", itemView.hashCode(),
                hierarchyManager, scrollListener);
        return itemView;
    }

    /**
     * Appends operations to the end of the queue. Before the save (state 0 or 1), they wait for
     * executeOperations or the save task's flush. After it (state 2), the whole queue is drained
     * at once. A null or empty list only logs a warning.
     */
    public void addOperations(List<UIViewOperationQueue.Operation> operations) {
        if (PatchProxy.isSupport(new Object[]{operations}, this, changeQuickRedirect, 5480513)) {
            PatchProxy.accessDispatch(new Object[]{operations}, this, changeQuickRedirect, 5480513);
            return;
        }
        if (operations != null && !operations.isEmpty()) {
            operationQueue.addAll(operations);
            if (state == 2) {
                flushOperations();
            }
        } else {
            Logger.warn("CustomPreRenderItem", null, "updatePreRenderItem operations null:", "position:", position);
        }
    }

    /**
     * Inner task that reads the enclosing item's fields. Its execute builds or diffs the tree into
     * diffOperations, then appends them followed by TraverseSetViewTask and
     * SavePreRenderItemViewTask. This order makes the view collection and the save come after
     * every tree operation.
     */
    public class StartPreRenderTask implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Kept only to hand to SavePreRenderItemViewTask, which uses it for item lookups and
         * recycling.
         */
        public MSCCustomScrollController controller;

        public StartPreRenderTask(MSCCustomScrollController controller) {
            if (PatchProxy.isSupport(new Object[]{CustomPreRenderItem.this, controller}, this, changeQuickRedirect, 12364089)) {
                PatchProxy.accessDispatch(new Object[]{CustomPreRenderItem.this, controller}, this, changeQuickRedirect, 12364089);
                return;
            }
            this.controller = controller;
        }

        @Override
        public void execute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7505739)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7505739);
                return;
            }
            Logger.info("CustomPreRenderItem", null, "预渲染 开始, position:", position, "operation size:", operationQueue.size(), "preRenderType", preRenderType, reuse ? "" : "复用位置:" + reuseIndex);
            ArrayList<UIViewOperationQueue.Operation> diffOperations = new ArrayList<>();
            // reuse true builds the tree from viewInfo. reuse false diffs reuseHost against host,
            // using the scrollListener.viewMap that exists now; TraverseSetViewTask replaces that
            // map later.
            if (reuse) {
                try {
                    nodeBuilder.createViewTree(viewInfo, hierarchyManager, true, diffOperations, CustomPreRenderItem.this);
                } catch (Throwable throwable) {
                    ReactErrorReporter.reportRenderMessage(context, "预渲染createNewItem异常, position:", position, ",error:", throwable.getMessage());
                    throw throwable;
                }
            } else {
                try {
                    nodeBuilder.diffListNodes(
                            reuseHost,
                            host,
                            hierarchyManager,
                            scrollListener.viewMap,
                            viewId,
                            reuseViewId,
                            true,
                            diffOperations,
                            viewMap,
                            CustomPreRenderItem.this,
                            reuseEnabled);
                } catch (Throwable throwable) {
                    ReactErrorReporter.reportRenderMessage(context, "预渲染diffViewNode异常, position:", position, ",error:", throwable.getMessage());
                    throw throwable;
                }
            }
            // Operations reach the queue only after the build or diff returns normally; on an
            // exception, nothing is queued.
            operationQueue.addAll(diffOperations);
            operationQueue.add(new TraverseSetViewTask(nodeBuilder, itemInfo, scrollListener, hierarchyManager, host, CustomPreRenderItem.this));
            operationQueue.add(new SavePreRenderItemViewTask(controller, CustomPreRenderItem.this, context));
        }
    }

    /**
     * Runs after all tree operations. It rebuilds scrollListener.viewMap from the finished tree
     * under host.track and clears itemInfo's pending operation list. A failure is reported, and
     * when the reporter is the owning item, the later save fails and recycles.
     */
    private static class TraverseSetViewTask implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;
        public MSCCustomScrollView.ItemTag scrollListener;
        public TrackHolder host;
        public ListNodeManager nodeBuilder;
        public MSCCustomScrollController.CustomItem itemInfo;
        public NativeViewHierarchyManager hierarchyManager;
        public ErrorReporter4 reporter;

        public TraverseSetViewTask(ListNodeManager nodeBuilder,
                                   MSCCustomScrollController.CustomItem itemInfo,
                                   MSCCustomScrollView.ItemTag scrollListener,
                                   NativeViewHierarchyManager hierarchyManager,
                                   TrackHolder host,
                                   ErrorReporter4 reporter) {
            if (PatchProxy.isSupport(new Object[]{nodeBuilder, itemInfo, scrollListener, hierarchyManager, host, reporter}, this, changeQuickRedirect, 10948169)) {
                PatchProxy.accessDispatch(new Object[]{nodeBuilder, itemInfo, scrollListener, hierarchyManager, host, reporter}, this, changeQuickRedirect, 10948169);
                return;
            }
            this.scrollListener = scrollListener;
            this.host = host;
            this.nodeBuilder = nodeBuilder;
            this.itemInfo = itemInfo;
            this.hierarchyManager = hierarchyManager;
            this.reporter = reporter;
        }

        @Override
        public void execute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16146654)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16146654);
                return;
            }
            try {
                // The map is replaced as a whole rather than merged, so it reflects only the views
                // present after the queued operations ran.
                scrollListener.viewMap = nodeBuilder.collectTreeViews(hierarchyManager, host.track);
                List<UIViewOperationQueue.Operation> pendingOps = itemInfo.pendingOps;
                // A null pending list is skipped instead of created.
                if (pendingOps != null) {
                    pendingOps.clear();
                }
            } catch (Throwable throwable) {
                reporter.report(throwable, "预渲染 execute traverseSetView error, mTag:", itemInfo.tag);
            }
        }
    }

    /**
     * Last task queued by StartPreRenderTask. It drains anything still queued, asks the owner for
     * its item view, and keeps the result only if the controller still has an item at the owner's
     * position whose tag matches the track type. In every failing case it calls
     * controller.recycleItem with the owner's itemInfo and returns.
     */
    public static class SavePreRenderItemViewTask implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ReactContext context;
        public MSCCustomScrollController controller;
        public CustomPreRenderItem owner;

        public SavePreRenderItemViewTask(MSCCustomScrollController controller, CustomPreRenderItem owner, ReactContext context) {
            if (PatchProxy.isSupport(new Object[]{controller, owner, context}, this, changeQuickRedirect, 2619346)) {
                PatchProxy.accessDispatch(new Object[]{controller, owner, context}, this, changeQuickRedirect, 2619346);
                return;
            }
            this.controller = controller;
            this.owner = owner;
            this.context = context;
        }


        @Override
        public void execute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10416535)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10416535);
                return;
            }
            savePreRenderItemView();
        }


        private void savePreRenderItemView() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5968330)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5968330);
                return;
            }

            // Operations appended by addOperations after construction sit behind this task in the
            // queue. Flushing them here runs them before saveItemView tags the view and switches
            // state to 2.
            if (!owner.isOperationQueueEmpty()) {
                //同步执行, 保证顺序
                owner.flushOperations();
            }
            // Null here means either a reported failure or a missing view; both lead to recycling.
            View itemView = owner.saveItemView();
            if (itemView == null) {
                controller.recycleItem(owner.itemInfo);
                Logger.warn("CustomPreRenderItem", null, "savePreRenderItemView, itemView is null", owner.position, owner.viewInfo.type);
                return;
            }

            int position = owner.position;

            // The controller's item at this position is read when the task runs, not when it was
            // queued, so an item that is gone by then is recycled.
            if (controller.getItem(position) == null) {
                controller.recycleItem(owner.itemInfo);
                ReactErrorReporter.reportRenderMessage(context, "savePreRenderItemView 执行完后item为空了, position:", position, "tag:", owner.viewInfo.type, "itemViewId:", itemView.getId(), "itemView:", itemView.hashCode());
                return;
            }

            // Example: if the track type is 12 but the controller's item at position 3 now has tag
            // 15, the item is recycled and reported instead of kept.
            if (controller.getItem(position).tag != owner.viewInfo.type) {
                controller.recycleItem(owner.itemInfo);
                ReactErrorReporter.reportRenderMessage(context, "savePreRenderItemView 位置错误! tag:", controller.getItem(position).tag, "<->", owner.viewInfo.type, "position:", position);
                return;
            }

            // Reached only when all checks pass; this is the only outcome of the save that leaves
            // the item in place.
            controller.getItem(position).recycleCount = 1;
        }
    }

    /**
     * Creates one view from a layout node. Each task below reports failures through the
     * ErrorReporter4 instead of throwing, so the remaining queue keeps running.
     */
    public static class CreateViewTask implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LayoutNode viewInfo;
        public NativeViewHierarchyManager hierarchyManager;
        public ErrorReporter4 reporter;

        public CreateViewTask(LayoutNode info, NativeViewHierarchyManager manager, ErrorReporter4 reporter) {
            if (PatchProxy.isSupport(new Object[]{info, manager, reporter}, this, changeQuickRedirect, 6149234)) {
                PatchProxy.accessDispatch(new Object[]{info, manager, reporter}, this, changeQuickRedirect, 6149234);
                return;
            }
            this.viewInfo = info;
            this.hierarchyManager = manager;
            this.reporter = reporter;
        }

        @Override
        public void execute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10998506)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10998506);
                return;
            }
            try {
                // The view is created under the hierarchy's root tag, with viewInfo.type as the
                // new view's tag and viewInfo.tag as its class name; viewInfo.meta is wrapped into
                // a ViewConfig.
                hierarchyManager.createView(viewInfo.props, hierarchyManager.getRootTag(), viewInfo.type, viewInfo.tag, new ViewConfig(new MSCReadableMap(viewInfo.meta)));
            } catch (Throwable throwable) {
                reporter.report(throwable, "预渲染 execute createView error, mTag:", viewInfo.type, "className:", viewInfo.tag);
            }
        }
    }

    /**
     * Wraps a single updateViewExtraData call for one view tag; a failure is reported with the tag
     * and the data.
     */
    public static class UpdateViewExtraDataTask implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int viewTag;
        public Object extraData;
        public NativeViewHierarchyManager hierarchyManager;
        public ErrorReporter4 reporter;

        public UpdateViewExtraDataTask(NativeViewHierarchyManager manager, int tag, Object data, ErrorReporter4 reporter) {
            if (PatchProxy.isSupport(new Object[]{manager, tag, data, reporter}, this, changeQuickRedirect, 6366222)) {
                PatchProxy.accessDispatch(new Object[]{manager, tag, data, reporter}, this, changeQuickRedirect, 6366222);
                return;
            }
            this.viewTag = tag;
            this.extraData = data;
            this.hierarchyManager = manager;
            this.reporter = reporter;
        }

        @Override
        public void execute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11546239)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11546239);
                return;
            }
            try {
                hierarchyManager.updateViewExtraData(viewTag, extraData);
            } catch (Throwable throwable) {
                reporter.report(throwable, "预渲染 execute updateViewExtraData error, mTag:", viewTag, "extraData:", extraData);
            }
        }
    }

    /**
     * Wraps a single manageChildren call on the parent tag. The add, remove-index and remove-tag
     * arrays may each be null and are passed through unchanged.
     */
    public static class ManageChildrenTask implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int[] viewsToAdd;

        public ViewAtIndex[] indexesToRemove;

        public int[] tagsToRemove;

        public int viewTag;

        public NativeViewHierarchyManager hierarchyManager;

        public ReactContext context;

        public ErrorReporter4 reporter;

        public ManageChildrenTask(ReactContext context,
                                  NativeViewHierarchyManager hierarchyManager,
                                  int viewTag,
                                  @Nullable int[] viewsToAdd,
                                  @Nullable ViewAtIndex[] indexesToRemove,
                                  @Nullable int[] tagsToRemove,
                                  ErrorReporter4 reporter) {
            if (PatchProxy.isSupport(new Object[]{context, hierarchyManager, viewTag, viewsToAdd, indexesToRemove, tagsToRemove, reporter}, this, changeQuickRedirect, 12685379)) {
                PatchProxy.accessDispatch(new Object[]{context, hierarchyManager, viewTag, viewsToAdd, indexesToRemove, tagsToRemove, reporter}, this, changeQuickRedirect, 12685379);
                return;
            }
            this.context = context;
            this.viewTag = viewTag;
            this.viewsToAdd = viewsToAdd;
            this.indexesToRemove = indexesToRemove;
            this.tagsToRemove = tagsToRemove;
            this.hierarchyManager = hierarchyManager;
            this.reporter = reporter;
        }

        @Override
        public void execute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7255374)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7255374);
                return;
            }
            try {
                hierarchyManager.manageChildren(viewTag, viewsToAdd, indexesToRemove, tagsToRemove);
            } catch (Throwable throwable) {
                reporter.report(throwable, "预渲染 execute manageChildren error, mTag:", viewTag, "viewsToAdd:", indexesToRemove);
            }
        }
    }

    /**
     * Attaches an existing View object to the hierarchy under viewTag with the given class name;
     * it does not create a view.
     */
    public static class AddViewTask implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NativeViewHierarchyManager hierarchyManager;
        public int viewTag;
        public View view;
        public String className;
        public ErrorReporter4 reporter;

        public AddViewTask(NativeViewHierarchyManager hierarchyManager, int viewTag, View view, String className, ErrorReporter4 reporter) {
            if (PatchProxy.isSupport(new Object[]{hierarchyManager, viewTag, view, className, reporter}, this, changeQuickRedirect, 8337683)) {
                PatchProxy.accessDispatch(new Object[]{hierarchyManager, viewTag, view, className, reporter}, this, changeQuickRedirect, 8337683);
                return;
            }
            this.hierarchyManager = hierarchyManager;
            this.viewTag = viewTag;
            this.view = view;
            this.className = className;
            this.reporter = reporter;
        }

        @Override
        public void execute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9532792)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9532792);
                return;
            }
            try {
                hierarchyManager.addView(viewTag, view, className);
            } catch (Throwable throwable) {
                reporter.report(throwable, "预渲染 execute addView error, mTag:", viewTag, "className:", className);
            }
        }
    }

    /**
     * Captures the view instance when queued, so that when it runs, the removal can be skipped if
     * another operation has since put a different view under the same tag.
     */
    public static class RemoveViewTask implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;
        public NativeViewHierarchyManager hierarchyManager;
        public int viewTag;
        public View view;
        public ErrorReporter4 reporter;

        public RemoveViewTask(int viewTag, NativeViewHierarchyManager hierarchyManager, View view, ErrorReporter4 reporter) {
            if (PatchProxy.isSupport(new Object[]{viewTag, hierarchyManager, view, reporter}, this, changeQuickRedirect, 4609624)) {
                PatchProxy.accessDispatch(new Object[]{viewTag, hierarchyManager, view, reporter}, this, changeQuickRedirect, 4609624);
                return;
            }
            this.viewTag = viewTag;
            this.hierarchyManager = hierarchyManager;
            this.view = view;
            this.reporter = reporter;
        }

        @Override
        public void execute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8306981)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8306981);
                return;
            }
            try {
                View curView = hierarchyManager.getViewForTag(viewTag);
                // Only remove the view if the tag still points to the same view instance
                if (curView == view) {
                    hierarchyManager.removeViewByTag(viewTag);
                }
            } catch (Throwable throwable) {
                reporter.report(throwable, "预渲染 execute removeView error, mTag:", viewTag);
            }
        }
    }

    /**
     * Puts a view under viewTag. mappedTag is the key into viewMap for a detached view that should
     * be reused; viewMap may be null, which always leads to the replace branch.
     */
    public static class ChangeTagTask implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int viewTag;
        public int mappedTag;
        public View view;
        public String className;
        public SparseArray<View> viewMap;
        public NativeViewHierarchyManager hierarchyManager;
        public ErrorReporter4 reporter;

        public ChangeTagTask(NativeViewHierarchyManager hierarchyManager,
                             int tag,
                             View view,
                             String className,
                             int mappedTag,
                             SparseArray<View> viewMap,
                             ErrorReporter4 reporter) {
            if (PatchProxy.isSupport(new Object[]{hierarchyManager, tag, view, className, mappedTag, viewMap, reporter}, this, changeQuickRedirect, 13917416)) {
                PatchProxy.accessDispatch(new Object[]{hierarchyManager, tag, view, className, mappedTag, viewMap, reporter}, this, changeQuickRedirect, 13917416);
                return;
            }
            this.viewTag = tag;
            this.view = view;
            this.className = className;
            this.hierarchyManager = hierarchyManager;
            this.viewMap = viewMap;
            this.mappedTag = mappedTag;
            this.reporter = reporter;
        }

        @Override
        public void execute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10852128)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10852128);
                return;
            }
            try {
                // A detached view kept for this tag is re-added; otherwise the given view takes the new tag
                if (viewMap != null && viewMap.get(mappedTag) != null) {
                    View mapView = viewMap.get(mappedTag);
                    hierarchyManager.addView(viewTag, mapView, className);
                    // Removing the entry after re-adding means a second ChangeTagTask with the
                    // same mappedTag falls through to replaceViewForTag instead of adding the same
                    // view again.
                    viewMap.remove(mappedTag);
                } else {
                    hierarchyManager.replaceViewForTag(viewTag, view, className);
                }
            } catch (Throwable throwable) {
                reporter.report(throwable, "预渲染 execute changeTag error, mTag:", viewTag, "className:", className);
            }
        }
    }

    /**
     * Applies a prepared ViewConfig to an existing view, found by its tag and class name.
     */
    public static class UpdatePropertiesTask implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int viewTag;
        public String className;
        public NativeViewHierarchyManager hierarchyManager;
        public ViewConfig props;
        public ErrorReporter4 reporter;

        public UpdatePropertiesTask(NativeViewHierarchyManager hierarchyManager, int viewTag, String className, ViewConfig props, ErrorReporter4 reporter) {
            if (PatchProxy.isSupport(new Object[]{hierarchyManager, viewTag, className, props, reporter}, this, changeQuickRedirect, 3422360)) {
                PatchProxy.accessDispatch(new Object[]{hierarchyManager, viewTag, className, props, reporter}, this, changeQuickRedirect, 3422360);
                return;
            }
            this.viewTag = viewTag;
            this.className = className;
            this.hierarchyManager = hierarchyManager;
            this.props = props;
            this.reporter = reporter;
        }

        @Override
        public void execute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16334460)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16334460);
                return;
            }
            try {
                hierarchyManager.updateProperties(viewTag, className, props);
            } catch (Throwable throwable) {
                reporter.report(throwable, "预渲染 execute updateProperties error, mTag:", viewTag, "className:", className);
            }
        }
    }

    /**
     * Passes index together with left, top, width and height to updateLayoutById; the values are
     * fixed when the task is created and are not recomputed when it runs.
     */
    public static class UpdateLayoutTask implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int index;
        public int viewTag;
        public int left;
        public int top;
        public int width;
        public int height;
        public String className;
        public NativeViewHierarchyManager hierarchyManager;
        public ErrorReporter4 reporter;

        public UpdateLayoutTask(NativeViewHierarchyManager hierarchyManager,
                                int index,
                                int viewTag,
                                int left,
                                int top,
                                int width,
                                int height,
                                String className,
                                ErrorReporter4 reporter) {
            if (PatchProxy.isSupport(new Object[]{hierarchyManager, index, viewTag, left, top, width, height, className, reporter}, this, changeQuickRedirect, 12107142)) {
                PatchProxy.accessDispatch(new Object[]{hierarchyManager, index, viewTag, left, top, width, height, className, reporter}, this, changeQuickRedirect, 12107142);
                return;
            }
            this.index = index;
            this.viewTag = viewTag;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.className = className;
            this.hierarchyManager = hierarchyManager;
            this.reporter = reporter;
        }

        @Override
        public void execute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6574500)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6574500);
                return;
            }
            try {
                hierarchyManager.updateLayoutById(index, viewTag, left, top, width, height, className);
            } catch (Throwable throwable) {
                reporter.report(throwable, "预渲染 execute updateLayout error, mTag:", viewTag, "className:", className);
            }
        }
    }

    /**
     * Unlike ManageChildrenTask, it hands the parent ViewGroup itself and a child tag array to
     * manageChildrenCustom instead of add and remove arrays.
     */
    public static class ManageChildrenCustomTask implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int[] childTags;

        public int viewTag;

        public ViewGroup parentView;

        public NativeViewHierarchyManager hierarchyManager;

        public ReactContext context;

        public String className;

        public ErrorReporter4 reporter;

        public ManageChildrenCustomTask(ReactContext context,
                                        NativeViewHierarchyManager hierarchyManager,
                                        int viewTag,
                                        ViewGroup parentView,
                                        String className,
                                        int[] childTags,
                                        ErrorReporter4 reporter) {
            if (PatchProxy.isSupport(new Object[]{context, hierarchyManager, viewTag, parentView, className, childTags, reporter}, this, changeQuickRedirect, 10383973)) {
                PatchProxy.accessDispatch(new Object[]{context, hierarchyManager, viewTag, parentView, className, childTags, reporter}, this, changeQuickRedirect, 10383973);
                return;
            }
            this.context = context;
            this.viewTag = viewTag;
            this.childTags = childTags;
            this.parentView = parentView;
            this.className = className;
            this.hierarchyManager = hierarchyManager;
            this.reporter = reporter;
        }

        @Override
        public void execute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2824389)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2824389);
                return;
            }
            try {
                hierarchyManager.manageChildrenCustom(viewTag, parentView, className, childTags);
            } catch (Throwable throwable) {
                reporter.report(throwable, "预渲染 execute ManageChildrenCustom error, mTag:", viewTag, "className:", className);
            }
        }
    }


}
