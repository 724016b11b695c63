package com.meituan.msc.uimanager;

import android.view.View;

import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.uimanager.events.BaseEventDispatcher;
import com.meituan.msc.uimanager.events.EventDispatcher;

import unnamed.NodeFilter;
import unnamed.ShadowNode;
import unnamed.UIBlock2;

/**
 * The shadow tree side of a page's renderer: the page's shadow nodes by tag, and the queue of view operations
 * that follow from their layout. The renderer's engine, which would create the nodes from render commands and
 * lay them out, is a host not in this build; this stand-in keeps the nodes it is given, answers lookups, links
 * children to parents and hands UI blocks to the queue.
 */
public class UIImplementation {
    protected final ShadowNodeRegistry shadowNodeRegistry = new ShadowNodeRegistry();
    protected UIViewOperationQueue operationsQueue;
    private unnamed.ScrollViewManager2 scrollViewManager;
    protected EventDispatcher eventDispatcher = new BaseEventDispatcher(null, null);
    private NodeFilter nodeFilter;
    private boolean rtl;
    private boolean debugCheck;

    public UIImplementation() {
    }

    public UIImplementation(UIViewOperationQueue operationsQueue, NodeFilter nodeFilter) {
        this.operationsQueue = operationsQueue;
        this.nodeFilter = nodeFilter;
    }

    public ShadowNodeRegistry getShadowNodeRegistry() {
        return shadowNodeRegistry;
    }

    public void registerNode(ShadowNode node) {
        shadowNodeRegistry.addNode(node);
    }

    public ShadowNode resolveShadowNode(int tag) {
        return shadowNodeRegistry.getNode(tag);
    }

    public ShadowNode findNode(int tag) {
        return shadowNodeRegistry.getNode(tag);
    }

    /** The view of tag, or null when the page has none (yet). */
    public View resolveView(int tag) {
        return operationsQueue == null || operationsQueue.getViewHierarchyManager() == null
                ? null : operationsQueue.getViewHierarchyManager().getViewForTag(tag);
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public UIViewOperationQueue getUIViewOperationQueue() {
        return operationsQueue;
    }

    public UIViewOperationQueue getOperationQueue() {
        return operationsQueue;
    }

    public UIViewOperationQueue getOperationsQueue() {
        return operationsQueue;
    }

    /** The filter that searches over children use: the one given, else the registry's. */
    public NodeFilter getNodeFilter() {
        return nodeFilter != null ? nodeFilter : shadowNodeRegistry;
    }

    public void setRTL(boolean rtl) {
        this.rtl = rtl;
    }

    public boolean isRTL() {
        return rtl;
    }

    public void enableDebugCheck() {
        debugCheck = true;
    }

    public boolean isDebugCheckEnabled() {
        return debugCheck;
    }

    /** The registry of the page's view managers, as the page's view hierarchy uses it; null before there is one. */
    public ViewManagerRegistry getViewManagerRegistry() {
        NativeViewHierarchyManager manager = operationsQueue == null ? null : operationsQueue.getNativeViewHierarchyManager();
        return manager == null ? null : manager.viewManagerRegistry;
    }

    /** What the page's view operations report their frame times to. */
    public unnamed.HitchReporter getTracker() {
        return operationsQueue == null ? null : operationsQueue.getRenderCallbacks();
    }

    /**
     * The manager of the page's custom scroll views (their controllers by view id), made on first use and handed
     * to the operation queue, which holds back their operations until their layout.
     */
    public synchronized unnamed.ScrollViewManager2 getScrollViewManager(com.meituan.msc.jse.bridge.ReactContext context) {
        if (scrollViewManager == null && operationsQueue != null) {
            scrollViewManager = new unnamed.ScrollViewManager2(context, operationsQueue.getRenderCallbacks());
            operationsQueue.setViewStateHelper(scrollViewManager);
        }
        return scrollViewManager;
    }

    /** The context of the page's layout passes, which the shadow nodes are handed before layout. */
    protected final LayoutContext layoutContext = new LayoutContext();

    public ViewUpdateTracker getViewUpdateTracker() {
        return layoutContext;
    }

    /** Sizes views have reported for their nodes (width and height in dp), by tag, for the next layout pass. */
    protected final android.util.SparseArray<unnamed.NodeState> pendingNodeSizes = new android.util.SparseArray<>();

    /**
     * A view reports the size its content needs (state.props: width and height in dp): the node's layout is
     * marked dirty, and the size is kept for the next layout pass.
     */
    public void updateNodeSize(unnamed.NodeState state) {
        if (state == null) {
            return;
        }
        synchronized (pendingNodeSizes) {
            pendingNodeSizes.put(state.tag, state);
        }
        ShadowNode node = resolveShadowNode(state.tag);
        if (node != null) {
            node.setDirtyLayout(true);
        }
    }

    /** Runs block with the page's views once the queued view operations before it have run. */
    public void addUIBlock(UIBlock2 block) {
        if (operationsQueue != null) {
            operationsQueue.enqueueNativeCallback(block);
        }
    }

    /** Makes the nodes of childTags the children of the node of tag, in that order; unknown tags are skipped. */
    @SuppressWarnings("unchecked")
    public void setChildren(int tag, ReadableArray childTags) {
        ShadowNode parent = resolveShadowNode(tag);
        if (parent == null || childTags == null) {
            return;
        }
        int index = parent.getChildCount();
        for (int i = 0; i < childTags.size(); i++) {
            ShadowNode child = resolveShadowNode(childTags.getInt(i));
            if (child != null) {
                parent.addChildAt(child, index++);
            }
        }
    }
}
