/*
 * Builds one list item ahead of display as a chain of queued operations, where each step appends
 * the next: StartOperation, CreateNodeOperation, PrepareOperation, RenderOperation, then
 * CacheNodeOperation. The steps share the outer fields (viewHolder, rootNode, listRenderer,
 * cacheKey) that earlier steps fill in, so they must run in queue order. executeNext runs one step
 * per call, so callers can spread the work out. executeAll drains the deque, and because each step
 * appends its successor, it runs the whole chain in one call. The last step hands the rendered
 * result to the RListNodeManager and records position and rootTag on the per-view-type RootHolder,
 * where the next item of that type picks them up.
 */
package com.meituan.msc.mmpviews.perflist.view;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.uimanager.UIViewOperationQueue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayDeque;

import unnamed.CustomUIImplementation;
import unnamed.LayoutNode;
import unnamed.Logger11;
import unnamed.RListNodeManager;
import unnamed.RootViewOperationQueue;
import unnamed.ThemedContext;

public class PreloadRenderItem {
    static {
        Paladin.record(5910586717018609000L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by CreateNodeOperation from listView.createItemKey and read by PrepareOperation when the
     * item node is created.
     */
    public String cacheKey;
    /**
     * Steps waiting to run, in FIFO order. The constructor puts in only a StartOperation, and each
     * step polled from here appends exactly one successor, except CacheNodeOperation, which
     * appends none.
     */
    public ArrayDeque<UIViewOperationQueue.Operation> operations;
    public ReactContext reactContext;
    /**
     * Shared with every other item of the same itemViewType through listView.rootHolders, so its
     * position and rootTag carry over from one preload to the next.
     */
    public PerfListView.RootHolder viewHolder;
    public PerfListView listView;
    public CustomUIImplementation rootNode;
    public RootViewOperationQueue listRenderer;
    public RListNodeManager nodeManager;

    public int position;
    public int itemViewType;

    public PreloadRenderItem(ReactContext reactContext, PerfListView listView, int position, String cacheKey) {
        Object[] objects = {reactContext, listView, position, cacheKey};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        // If PatchProxy reports support for this method id, the call is dispatched to it and the
        // constructor returns before any field is set.
        if (PatchProxy.isSupport(objects, this, quickRedirect, 15546227)) {
            PatchProxy.accessDispatch(objects, this, quickRedirect,
                    15546227);
            return;
        }
        operations = new ArrayDeque<>();
        this.reactContext = reactContext;
        this.listView = listView;
        this.position = position;
        this.nodeManager = listView.getRListNodeManager();
        // Computed once here; StartOperation uses it to pick the RootHolder, so it must match the
        // adapter's type for this position.
        itemViewType = listView.getItemViewType(position);
        // Only this first step is queued up front; later steps are created as each one runs.
        StartOperation startOperation = new StartOperation();
        operations.add(startOperation);
        Logger11.log("RList", "RListPreloadRenderItem ", listView.getId(), position, cacheKey);
    }

    public void executeAll() {
        Object[] objects = {};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, 8866126)) {
            PatchProxy.accessDispatch(objects, this, quickRedirect,
                    8866126);
            return;
        }
        // The emptiness check is repeated after every step, so successors appended during execute
        // run in this same call.
        while (!operations.isEmpty()) {
            UIViewOperationQueue.Operation operation = operations.pollFirst();
            if (operation != null) {
                operation.execute();
            }
        }
    }

    public void executeNext() {
        Object[] objects = {};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, 2814928)) {
            PatchProxy.accessDispatch(objects, this, quickRedirect,
                    2814928);
            return;
        }

        // Once CacheNodeOperation has run, the queue is empty and further calls do nothing.
        if (isQueueEmpty()) {
            return;
        }
        UIViewOperationQueue.Operation operation = operations.pollFirst();
        if (operation != null) {
            operation.execute();
        }
    }

    /**
     * 取出(或创建)该itemViewType对应的根节点缓存，构造RenderProps，并排入CreateNodeOperation
     */
    public class StartOperation implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void execute() {
            final Object[] objects = new Object[0];
            final ChangeQuickRedirect changeQuickRedirect = StartOperation.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 5604068)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect,
                        5604068);
                return;
            }
            // Reuses the root holder for this view type if one exists; otherwise it creates a root
            // node from this item's position and registers it.
            viewHolder = listView.rootHolders.get(itemViewType);
            if (viewHolder == null) {
                viewHolder = new PerfListView.RootHolder();
                viewHolder.rootNode = listView.createRootNode(position);
                listView.rootHolders.put(itemViewType, viewHolder);
            }

            rootNode = viewHolder.rootNode;
            rootNode.prepare();
            // The cast throws ClassCastException if the root node's queue is not a
            // RootViewOperationQueue.
            listRenderer = (RootViewOperationQueue) rootNode.getOperationQueue();
            // CacheNodeOperation stores the last cached position here. A negative value takes the
            // fresh branch, which builds a new ThemedContext with shadowPosition and rootTag both
            // -1.
            final int rootNodeTagPosition = viewHolder.position;
            RenderProps stub;
            if (rootNodeTagPosition < 0) {
                // 尚无缓存的根节点：用新的ThemedContext构造
                stub = new RenderProps(new ThemedContext(rootNode.getContext(), listView.baseContext, reactContext), position, -1, -1);

            } else {
                // Example: after position 3 has been cached, the item at 7 of the same type gets
                // RenderProps(props of node 3, 7, 3, the holder's rootTag).
                LayoutNode listNode = nodeManager.getRootNode(rootNodeTagPosition);
                if (listNode != null) {
                    stub = new RenderProps(listNode.props, position, rootNodeTagPosition, viewHolder.rootTag);
                } else {
                    // The exception leaves the queue empty because this step has already been
                    // polled, so isQueueEmpty reports true and nothing further runs.
                    throw new RuntimeException("rootListNode is null");
                }
            }
            operations.add(new CreateNodeOperation(stub));
        }

        public StartOperation() {
            final Object[] objects = {PreloadRenderItem.this};
            final ChangeQuickRedirect changeQuickRedirect = StartOperation.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 10839382)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 10839382);
            }
        }
    }

    public boolean isQueueEmpty() {
        Object[] objects = {};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, 15833944)) {
            return (boolean) PatchProxy.accessDispatch(objects, this, quickRedirect, 15833944);
        }

        return operations.isEmpty();
    }

    private abstract static class PropsOperation implements UIViewOperationQueue.Operation {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One RenderProps instance is passed from step to step, so PrepareOperation's change to
         * rootTag is seen by RenderOperation and CacheNodeOperation.
         */
        public RenderProps props;

        public PropsOperation(RenderProps props) {
            final Object[] objects = {props};
            final ChangeQuickRedirect changeQuickRedirect = PropsOperation.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 11427574)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 11427574);
                return;
            }
            this.props = props;
        }
    }

    private static class RenderProps {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ThemedContext node;
        public int position;
        /**
         * -1 when the root context was built fresh; otherwise the earlier position whose cached
         * node supplied the props.
         */
        public int shadowPosition;
        public int rootTag;

        public RenderProps(ThemedContext node, int position, int shadowPosition, int rootTag) {
            final Object[] objects = {node, position, shadowPosition, rootTag};
            final ChangeQuickRedirect changeQuickRedirect = RenderProps.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 9216879)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 9216879);
                return;
            }
            this.node = node;
            this.position = position;
            this.shadowPosition = shadowPosition;
            this.rootTag = rootTag;
        }

        @Override
        public String toString() {
            final Object[] objects = {};
            final ChangeQuickRedirect changeQuickRedirect = RenderProps.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 8275262)) {
                return (String) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 8275262);
            }
            return "RenderProps{"
                    + "position=" + position
                    + ", shadowPosition=" + shadowPosition
                    + ", rootTag=" + rootTag + '}';
        }
    }

    /**
     * 获取该item的cacheKey，然后排入PrepareOperation
     */
    public class CreateNodeOperation extends PropsOperation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CreateNodeOperation(RenderProps props) {
            super(props);
            final Object[] objects = {PreloadRenderItem.this, props};
            final ChangeQuickRedirect changeQuickRedirect = CreateNodeOperation.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 11062746)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 11062746);
            }
        }

        @Override
        public void execute() {
            final Object[] objects = {};
            final ChangeQuickRedirect changeQuickRedirect = CreateNodeOperation.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 4634915)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 4634915);
                return;
            }
            // The key depends on both the item position and the shadow position, with null as the
            // third argument.
            cacheKey = listView.createItemKey(props.position, props.shadowPosition, null);
            operations.add(new PrepareOperation(props));
        }
    }

    /**
     * 关闭setPassThrough，创建节点并刷新rootTag，然后排入RenderOperation
     */
    public class PrepareOperation extends PropsOperation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PrepareOperation(RenderProps props) {
            super(props);
            final Object[] objects = {PreloadRenderItem.this, props};
            final ChangeQuickRedirect changeQuickRedirect = PrepareOperation.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 14712135)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 14712135);
            }
        }

        @Override
        public void execute() {
            final Object[] objects = {};
            final ChangeQuickRedirect changeQuickRedirect = PrepareOperation.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 13767330)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 13767330);
                return;
            }
            // Pass-through stays off from here until RenderOperation turns it back on after
            // renderItem.
            listRenderer.setPassThrough(false);
            // The returned tag replaces the one passed in. On the fresh path, the tag passed in is
            // -1.
            props.rootTag = listView.createItemNode(rootNode, props.node, cacheKey, props.rootTag);
            operations.add(new RenderOperation(props));
        }
    }

    /**
     * render(bind)该item，完成后恢复setPassThrough，并排入CacheNodeOperation
     */
    public class RenderOperation extends PropsOperation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RenderOperation(RenderProps props) {
            super(props);
            final Object[] objects = {PreloadRenderItem.this, props};
            final ChangeQuickRedirect changeQuickRedirect = RenderOperation.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 4465988)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 4465988);
            }
        }

        @Override
        public void execute() {
            final Object[] objects = {};
            final ChangeQuickRedirect changeQuickRedirect = RenderOperation.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 11228581)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 11228581);
                return;
            }
            // Updates are disabled only for the duration of renderItem and are re-enabled before
            // pass-through is restored.
            rootNode.setUpdatesEnabled(false);
            listView.renderItem(rootNode, props.rootTag, props.position);
            rootNode.setUpdatesEnabled(true);
            listRenderer.setPassThrough(true);
            operations.add(new CacheNodeOperation(props));
        }
    }

    /**
     * cache listNode and clear the pending operations
     */
    public class CacheNodeOperation extends PropsOperation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CacheNodeOperation(RenderProps props) {
            super(props);
            final Object[] objects = {PreloadRenderItem.this, props};
            final ChangeQuickRedirect changeQuickRedirect = CacheNodeOperation.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 5082790)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 5082790);
            }
        }

        @Override
        public void execute() {
            final Object[] objects = {};
            final ChangeQuickRedirect changeQuickRedirect = CacheNodeOperation.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 6630120)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 6630120);
                return;
            }
            // A negative shadowPosition falls back to this item's position. Example: position 5,
            // when it is the first of its type, is cached with 5 as both position and shadow
            // position.
            nodeManager.cacheItem(props.position, props.shadowPosition < 0 ? position : props.shadowPosition, props.rootTag, listRenderer.getPendingOperations());
            listView.setRootLayoutInfo(rootNode, props.position, props.rootTag);
            // The pending operations were handed to nodeManager above and are cleared only after
            // that handoff.
            listRenderer.clearPendingOperations();
            // Recording tag and position here sends the next StartOperation for this view type
            // down the reuse branch, based on this item.
            viewHolder.rootTag = props.rootTag;
            viewHolder.position = props.position;
            Logger11.log("RList", "[CacheItemNodeOperation@execute] cache over", props);
        }
    }
}
