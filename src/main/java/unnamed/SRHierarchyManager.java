/*
 * Keeps a tag-indexed map of UI nodes and applies create, property, layout, child-management and
 * drop operations to them on the UI thread. Nodes may be virtual: a virtual node has logical
 * children but no native container of its own, so it and its descendants are spliced into the
 * nearest non-virtual ancestor's native child chain through prev/next sibling links, which
 * insertChildView and unlinkView keep consistent. When a virtual node receives a style that needs
 * a real container, replaceView rebuilds it under the same tag, carrying over props, layout, state
 * and children, then releases the old node. Dropped or cached nodes can be parked in recycled maps
 * keyed by tag, and createNode can take them back when the blink custom list flag is on. The tag
 * maps are shared by every method, and most public mutators are synchronized and assert the UI
 * thread.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.mmpviews.csstypes.Overflow;
import com.meituan.msc.mmpviews.msiviews.MSIViewManager;
import com.meituan.msc.uimanager.IllegalViewOperationException;
import com.meituan.msc.uimanager.ViewAtIndex;
import com.meituan.msc.uimanager.ViewManagerRegistry;
import com.meituan.msc.views.ReactRootView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;

/**
 * This class is responsible for management of view hierarchies.
 */
public class SRHierarchyManager {
    /**
     * Receives the duration of each timed operation with a category code: layout updates pass 5,
     * property updates 2 and manageChildren 3, always with -1 as the first argument.
     */
    @NonNull
    public HitchReporter perfTracker;

    /**
     * Manager per tag, shared with the caller that passed it in. This class only reads and removes
     * entries, and dropView ignores any node whose tag has no entry here.
     */
    public SparseArray<ViewManager2> viewManagers;
    /**
     * Filled in step with recycledViews: cacheView and dropView with keepView put the node and its
     * manager under the same tag.
     */
    public SparseArray<ViewManager2> recycledViewManagers;
    /**
     * Tags of root nodes. dropView skips dropNativeView for them, manageChildren stops early when
     * asked to remove from an empty root, and collectViewData returns null while none are
     * registered.
     */
    public SparseBooleanArray rootTags;

    public ReactContext reactContext;

    /**
     * Stands in for the first "page" node created, and is the starting point for mount
     * notification and view data collection.
     */
    public RootViewNode rootHost;
    /**
     * Stays -1 until the first "page" is created. After that, later "page" classes get ordinary
     * nodes from createNode.
     */
    public int pageTag = -1;
    public ViewManagerRegistry viewManagerRegistry;
    /**
     * Lazily read flags: null means not read yet. They are read only once a context is present.
     */
    public Boolean boxShadowEnabled = null;
    public Boolean blinkCustomListEnabled = null;

    /**
     * Read once at construction. It is consulted only to clear a reused image's old source in
     * createView.
     */
    public boolean reuseEnabled;
    /**
     * Main lookup of live nodes by tag. addChildView, removeChild, removeChildAt and cacheView all
     * do nothing while this map is empty.
     */
    public HashMap<Integer, BaseUiNode> viewsByTag;
    /**
     * Parked nodes keyed by their old tag. tryReuseView takes them out when called with immediate
     * set.
     */
    public HashMap<Integer, BaseUiNode> recycledViews;

    public static final AtomicLong idCounter = new AtomicLong();

    /**
     * Told after the UI queue has run a batch of view operations on the SR tree.
     */
    public interface FlushObserver {
        void onPendingOperationsFlushed(com.meituan.msc.uimanager.NativeViewHierarchyManager manager);
    }

    public FlushObserver flushObserver;

    public FlushObserver getFlushObserver() {
        return flushObserver;
    }

    public void setFlushObserver(FlushObserver flushObserver) {
        this.flushObserver = flushObserver;
    }

    /**
     * Stores the passed sparse arrays by reference, so removals made here are visible to the
     * caller. It creates fresh node maps and reads the reuse flag for the current config key.
     */
    public SRHierarchyManager(
            ReactContext context,
            ViewManagerRegistry viewManagers,
            SparseArray<ViewManager2> viewManagers2,
            SparseArray<ViewManager2> recycledViewManagers,
            SparseBooleanArray rootTags,
            HitchReporter mCreateViewTracker) {
        this.reactContext = context;
        this.viewManagerRegistry = viewManagers;
        this.viewManagers = viewManagers2;
        this.perfTracker = mCreateViewTracker;
        this.recycledViewManagers = recycledViewManagers;
        this.rootTags = rootTags;
        viewsByTag = new HashMap();
        recycledViews = new HashMap<>();
        reuseEnabled = MSCRenderPageConfig.isReuseEnabled(reactContext, SRConfigHolder.getConfigKey());
    }

    /**
     * With no context this returns false without caching, so a context set later through
     * setReactContext still gets the real flag read once.
     */
    private boolean isBlinkCustomListEnabled() {
        if (reactContext == null) {
            return false;
        }
        if (blinkCustomListEnabled == null) {
            blinkCustomListEnabled = reactContext.getRuntimeDelegate().enableBlinkCustomList();

        }
        return blinkCustomListEnabled;
    }

    /**
     * Cached in the same way as the list flag. It is consulted only by shouldRecreateForStyle.
     */
    private boolean isSRBoxShadowEnabled() {
        if (reactContext == null) {
            return false;
        }
        if (boxShadowEnabled == null) {
            boxShadowEnabled = reactContext.getRuntimeDelegate().enableSRBoxShadowView();

        }
        return boxShadowEnabled;
    }

    /**
     * 递归地将所有子视图附加到父节点
     * 
     * @param parentNode 父节点
     */
    private void attachChildrenRecursive(BaseUiNode parentNode) {
        // Splices each child into the native chain at its logical index, then descends into
        // virtual children, because their descendants live in the same container chain. Inserting
        // a virtual child before its descendants lets the first descendant anchor right after it.
        int index = 0;
        for (BaseUiNode child : parentNode.getChildren()) {
            insertChildView(parentNode, child, index++);
            if (child.isVirtual()) {
                attachChildrenRecursive(child);
            }
        }
    }

    /**
     * Links a child into the sibling chain of the real container. For a virtual parent that
     * container is the parent's native parent. If the virtual parent is not attached yet, nothing
     * happens; its subtree is spliced later when the virtual parent itself is inserted and
     * attachChildrenRecursive runs.
     */
    private void insertChildView(BaseUiNode parentNode, BaseUiNode child, int index) {
        // Drops any forward link left from a previous position before the child is spliced in
        // again.
        child.setNextSibling(null);
        BaseUiNode parentContainer = parentNode.isVirtual() ? parentNode.getNativeParent() : parentNode;
        if (parentContainer == null)
            return;

        // At index 0 the child follows the virtual parent itself, since the parent precedes its
        // descendants in the chain. With a non-virtual parent there is no preceding node, so null
        // is passed as the anchor.
        if (index == 0) {
            ((ViewWrapper) parentContainer).insertNativeChildAfter(parentNode.isVirtual() ? parentNode : null, child);
        } else {
            // The previous sibling's real tail may be deep inside it. With children [A(virtual:
            // a1, a2), B], inserting at 1 descends from A to a2 and anchors after a2. A virtual
            // sibling with no children anchors as itself.
            BaseUiNode anchor = parentNode.getChildAt(index - 1);
            while (anchor.isVirtual() && !anchor.getChildren().isEmpty()) {
                anchor = anchor.getChildAt(anchor.getChildren().size() - 1);
            }
            ((ViewWrapper) parentContainer).insertNativeChildAfter(anchor, child);
        }

        // Only non-virtual children carry a native view, and it is attached only when the
        // container reports that it needs attaching.
        if (!child.isVirtual()) {
            ContainerNode2 container = (ContainerNode2) parentContainer;
            if (container.needsNativeAttach()) {
                container.attachNativeChild((ViewWrapper) child);
            }
        }
    }

    /**
     * Only virtual nodes qualify. The keys are checked in a fixed order, and the first key present
     * decides the result without looking at the later keys.
     */
    private boolean shouldRecreateForStyle(BaseUiNode uiNode, ViewConfig props) {
        if (props == null || !uiNode.isVirtual()) {
            return false;
        }

        if (props.hasKey("overflowX")) {
            // Scroll and auto overflow need a real scrolling container, so the virtual node must
            // be rebuilt.
            Overflow overflow = Overflow.fromCssValue(props.getString("overflowX"));
            return overflow == Overflow.scroll || overflow == Overflow.auto;
        }

        if (props.hasKey("overflowY")) {
            Overflow overflow = Overflow.fromCssValue(props.getString("overflowY"));
            return overflow == Overflow.scroll || overflow == Overflow.auto;
        }

        if (props.hasKey("transform")) {
            ReadableArray transform = props.getArray("transform");
            // A missing or empty transform array does not force a rebuild.
            return transform != null && transform.size() > 0;
        }

        // Box shadow counts only while the box shadow flag is on, and only when the shadow map is
        // non-empty.
        if (isSRBoxShadowEnabled() && props.hasKey("boxShadow")) {
            ReadableMap boxShadow = props.getMap("boxShadow");
            return boxShadow != null && boxShadow.size() > 0;
        }
        return false;
    }

    /**
     * Removes a node from its container's sibling chain. It does nothing if the node has no
     * logical parent or no native parent.
     */
    private void unlinkView(BaseUiNode child) {
        BaseUiNode parentNode = child.getParentNode();
        ContainerNode2 parentContainer = (ContainerNode2) child.getNativeParent();

        if (parentContainer == null || parentNode == null) {
            return;
        }

        // A plain node is unlinked like a doubly linked list node. If it was the head, the
        // container's first-child pointer moves on to the next node.
        if (!child.isVirtual()) {
            // 处理普通视图
            BaseUiNode prev = child.getPrevSibling();
            BaseUiNode next = child.getNextSibling();

            if (prev != null) {
                prev.setNextSibling(next);
                if (next != null) {
                    next.setPrevSibling(prev);
                }
            } else {
                parentContainer.setFirstNativeChild(next);
                if (next != null) {
                    next.setPrevSibling(null);
                }
            }

            if (parentNode.isVirtual()) {
                parentContainer.removeNativeChild(child);
            }

            child.setNextSibling(null);
            child.setPrevSibling(null);
            child.setNativeParent(null);
        } else {
            // 处理容器视图
            BaseUiNode lastChild = child;
            while (lastChild.isVirtual() && !lastChild.getChildren().isEmpty()) {
                lastChild = lastChild.getChildAt(lastChild.getChildren().size() - 1);
            }

            // Bridges the node before the span to the node after it, or makes that node the
            // container's head.
            BaseUiNode prev = child.getPrevSibling();
            if (prev != null) {
                prev.setNextSibling(lastChild.getNextSibling());
                if (lastChild.getNextSibling() != null) {
                    lastChild.getNextSibling().setPrevSibling(prev);
                }
            } else {
                parentContainer.setFirstNativeChild(lastChild.getNextSibling());
                if (lastChild.getNextSibling() != null) {
                    lastChild.getNextSibling().setPrevSibling(null);
                }
            }

            // Walks the descendants inside the span, cutting the links and removing each native
            // child. With chain P, V, v1, v2, N where V holds v1 and v2, the loop visits v1 and v2
            // and stops at N. The stop test reads lastChild's next link live, which is why that
            // link is cleared only after the loop.
            child.setPrevSibling(null);
            BaseUiNode current = child.getNextSibling();
            while (current != lastChild.getNextSibling()) {
                current.getPrevSibling().setNextSibling(null);
                current.setPrevSibling(null);
                parentContainer.removeNativeChild(current);
                current.setNativeParent(null);
                current = current.getNextSibling();
            }

            lastChild.setNextSibling(null);
            child.setNativeParent(null);

            // A whole span left the chain, so the logical parent is invalidated.
            parentNode.invalidateNode();
        }
    }

    /**
     * Clears the offset parent and resets the origin to the current left and top, before the child
     * is re-added under a rebuilt node.
     */
    private void resetViewPosition(BaseUiNode child) {
        child.setOffsetParent(null);
        child.setOriginLeft(child.getLeft());
        child.setOriginTop(child.getTop());
    }

    /**
     * The manager sees the props first, and then the node applies them itself. The node-level step
     * runs even when no manager is known.
     */
    private BaseUiNode applyViewProps(ViewManager2 viewManager, BaseUiNode view, @Nullable ViewConfig props) {
        if (viewManager != null && view != null && props != null) {
            viewManager.updateProperties(view.getNodeTag(), view, props);
        }
        return applyProps(view, props);
    }

    private BaseUiNode applyProps(BaseUiNode view, ViewConfig props) {
        if (props != null) {
            view.applyProps(props);
        }
        return view;
    }

    /**
     * 创建视图的具体实现
     * 
     * @param themedContext 主题上下文
     * @param tag           视图标识
     * @param className     类名
     * @param isSync        是否同步
     * @param props         属性
     * @param reuseTag      复用标识
     * @param immediate     是否从回收缓存中获取复用视图
     */
    private BaseUiNode createViewInternal(
            ThemedContext themedContext,
            int tag,
            String className,
            ViewConfig props,
            boolean isSync,
            int reuseTag,
            boolean immediate) {
        BaseUiNode view;
        // The first "page" creation binds its tag to the existing root host instead of building a
        // node.
        if(this.pageTag<0 && className.equals("page")){
            view = rootHost;
            pageTag = tag;
        }else{
            view = createNode(themedContext, tag, className, isSync, props, reuseTag, immediate);
        }

        // Binding runs for reused nodes too, so a recycled node takes on the new tag and class
        // name.
        if (view != null) {
            view.bindTag(tag, className);
        }

        return view;
    }

    //tag：和ui层一一绑定，保证充tag一致
    //reuseTag表示复用视图的tag
    public BaseUiNode createNode(ThemedContext themedContext, int tag, String className, boolean isSync,
            ViewConfig props, int reuseTag, boolean immediate) {
        ViewManager2 viewManager2 = viewManagerRegistry.getViewManager(className);
        // An unknown class yields null, and createView then only logs and registers nothing.
        if (viewManager2 == null) {
            return null;
        }
        BaseUiNode baseNode = null;
        // Reuse is tried only under the flag. With a reuseTag of zero or less it yields null, and
        // creation continues below.
        if (isBlinkCustomListEnabled()) {
            long startTime = System.nanoTime();
            baseNode = tryReuseView(themedContext, tag, reuseTag, startTime, immediate);
        }
        if (baseNode != null) {
            return baseNode;
        }

        // Uses the sync path when it is requested and supported. Otherwise it tries plain
        // creation, then creation with props. The final check retries plain creation when the
        // chosen path still returned null.
        if (isSync && viewManager2.supportsSyncCreate()) {
            baseNode = viewManager2.createNodeSync(themedContext, tag, className, props);
        } else {
            baseNode = viewManager2.createNode(themedContext, tag, className);
            if (baseNode == null) {
                baseNode = viewManager2.createNodeWithProps(themedContext, tag, className, props);
            }
        }
        if (baseNode == null) {
            baseNode = viewManager2.createNode(themedContext, tag, className);
        }
        return baseNode;
    }

    /**
     * Any failure during creation or prop application is handed to the themed context and does not
     * propagate. The finally block still registers whatever node was obtained, even if applying
     * props threw afterwards.
     */
    public synchronized void createView(ThemedContext themedContext, ViewManager2 viewManager, int tag,
            String className, @Nullable ViewConfig props, boolean isSync, int reuseTag, boolean immediate) {
        UiThreadUtil.assertOnUiThread();
        BaseUiNode view = null;
        try {
            view = createViewInternal(themedContext, tag, className, props, isSync, reuseTag, immediate);
            // 复用的图片节点需先清空旧的src
            if (reuseEnabled && reuseTag > 0 && view instanceof ImageNode && props != null && props.hasKey("src")) {
                ImageNode imageNode = (ImageNode) view;
                imageNode.setSource("");
                imageNode.resetImage();
            }
            if (view != null) {
                view = applyViewProps(viewManager, view, props);
            }
        } catch (Throwable e) {
            themedContext.handleException(new RuntimeException(e));
        } finally {
            if (view != null) {
                viewsByTag.put(tag, view);
            } else {
                LogUtils.error("SRHierarchyManager", "lumio createUI got null ui for tag:" + className);
            }
        }
    }

    /**
     * Rebuilds each listed node that is still virtual. optInt turns non-numeric entries into 0.
     * Unknown and non-virtual tags are skipped.
     */
    public void recreateContainers(JSONArray containerTags) {
        if (containerTags == null || containerTags.length() == 0) {
            return;
        }

        for (int i = 0; i < containerTags.length(); i++) {
            int tag = containerTags.optInt(i);
            BaseUiNode view = viewsByTag.get(tag);

            if (view != null && view.isVirtual()) {
                ViewManager2 viewManager = viewManagerRegistry.getViewManager(view.getNodeName());
                replaceView(viewManager, tag, false);
            }
        }
    }

    /**
     * With immediate set, the node comes out of the recycle cache. Otherwise a live node
     * registered under reuseTag is only unregistered here and is re-registered under the new tag
     * by createView. The reuse report is sent even when nothing was found.
     */
    private BaseUiNode tryReuseView(ThemedContext themedContext, int tag, int reuseTag, long startTime, boolean immediate) {
        BaseUiNode reuseNode = null;
        if (reuseTag > 0) {
            if (immediate) {
                reuseNode = recycledViews.get(reuseTag);
                if (reuseNode != null) {
                    recycledViews.remove(reuseTag);
                }
            } else {
                reuseNode = getView(reuseTag);
                if (reuseNode != null) {
                    Logger10.log("lumio", null, "tryGetSRBaseUIFromCustomCache removeFromHolder tag:", tag, "reuseTag:", reuseTag, "");
                    viewsByTag.remove(reuseTag);
                }
            }
        }
        themedContext.getUIManagerModule().getViewReuseReporter().reportReuse(tag, reuseTag, startTime, reuseNode);
        return reuseNode;
    }

    /**
     * Detaches the child from its parent, then moves it and its manager from the live maps to the
     * recycled maps under the same tag, for later immediate reuse.
     */
    public void cacheView(BaseUiNode parentNode, int tag) {
        if (viewsByTag.size() == 0) {
            Logger10.log("lumio", null, "cacheUI mUIHolder.size() == 0 parentTag:", parentNode.getNodeTag(), "childTag:", tag, "");
            return;
        }
        BaseUiNode childNode = viewsByTag.get(tag);
        if (childNode == null) {
            Logger10.log("lumio", null, "cacheUI child == null parentTag:", parentNode.getNodeTag(), "childTag:", tag, "");
            return;
        }
        removeViewFromParent(parentNode, childNode);

        // The manager must be resolved before its viewManagers entry is removed on the next lines.
        ViewManager2 viewManager = resolveViewManager(tag);
        viewsByTag.remove(tag);
        viewManagers.remove(tag);
        recycledViews.put(tag, childNode);
        recycledViewManagers.put(tag, viewManager);
    }

    /**
     * A missing manager is only logged, so every caller must handle a null result.
     */
    public synchronized ViewManager2 resolveViewManager(int tag) {
        ViewManager2 viewManager = viewManagers.get(tag);
        if (viewManager == null) {
            LogUtils.warn("[NativeViewHierarchyManager@resolveViewManager]", "ViewManager for tag " + tag + " could not be found.\n");
        }
        return viewManager;
    }

    /**
     * Unknown tags and SwiperItemAdapter nodes are left untouched. The hitch is recorded either
     * way.
     */
    public synchronized void updateLayout(
            int parentTag,
            int x, int y, int width, int height,
            String safeAreaInfo) {
        long startTime = System.nanoTime();
        UiThreadUtil.assertOnUiThread();
        BaseUiNode view = viewsByTag.get(parentTag);
        if (view != null && !(view instanceof SwiperItemAdapter)) {
            view.layoutBounds(x, y, width, height);
        }
        perfTracker.recordHitch(-1, 5, startTime);
    }

    /**
     * Applies the same per-tag bounds logic as updateLayout to the node found by tag.
     */
    public synchronized void updateLayoutById(int screenId, int tag,
            int x, int y, int width, int height,
            String safeAreaInfo) {
        long start = System.nanoTime();
        UiThreadUtil.assertOnUiThread();
        BaseUiNode view = viewsByTag.get(tag);
        if (view != null && !(view instanceof SwiperItemAdapter)) {
           view.layoutBounds(x, y, width, height);
        }

        perfTracker.recordHitch(-1, 5, start);
    }

    /**
     * If the new props need a real container for a virtual node, the node is rebuilt first. The
     * manager then applies the props, and a node that is still virtual also gets its virtual style
     * from the raw map. Only IllegalViewOperationException is caught.
     */
    public synchronized void updateProperties(int tag, String skylineRenderAppId, ViewConfig props) {
        long startTime = System.nanoTime();
        UiThreadUtil.assertOnUiThread();
        try {
            ViewManager2 viewManager = resolveViewManager(tag);
            BaseUiNode nodeToUpdate  = viewsByTag.get(tag);
            if(props!=null){
                if(nodeToUpdate!=null && shouldRecreateForStyle(nodeToUpdate, props)){
                    replaceView(viewManager,tag,false);
                    // replaceView stores a new node under the same tag, so the reference must be
                    // fetched again.
                    nodeToUpdate  = viewsByTag.get(tag);
                }
                if (viewManager != null && nodeToUpdate != null) {
                    viewManager.updateProperties(tag, nodeToUpdate, props);
                }else{
                    LogUtils.warn("[NativeViewHierarchyManager@updateProperties]",",viewManager"+viewManager);
                }
                if(nodeToUpdate!=null && nodeToUpdate.isVirtual()){
                    nodeToUpdate.updateVirtualStyle(props.getBackingMap());
                }

            }
        } catch (IllegalViewOperationException e) {
            Logger10.log("SRHierarchyManager", e,
                    "Unable to update properties for view tag " + tag);
        }
        perfTracker.recordHitch(-1, 2, startTime);
    }

    /**
     * Wrapper nodes hand the manager their native view, and other nodes are passed as themselves.
     * Any failure is only logged.
     */
    public synchronized void updateViewExtraData(int tag, Object extraData) {
        long startTime = System.nanoTime();
        UiThreadUtil.assertOnUiThread();

        try {
            ViewManager2 viewManager = resolveViewManager(tag);
            BaseUiNode nodeToUpdate  = viewsByTag.get(tag);
            if (viewManager != null) {
                if(nodeToUpdate instanceof ViewWrapper){
                    viewManager.updateExtraData(((ViewWrapper) nodeToUpdate).getNativeView(),extraData);
                }else{
                    viewManager.updateNodeExtraData(nodeToUpdate,extraData);
                }
            }
        } catch (Throwable e) {
            Logger10.log("[NativeViewHierarchyManager@updateViewExtraData]",null, e);
        }

    }

    /**
     * Rebuilds a node under its tag in place. It records its position, props and children,
     * detaches it, creates and configures a fresh node, reinserts it, re-adds the old children,
     * then copies layout and state before releasing the old node.
     */
    private void replaceView(ViewManager2 viewManager, int tag, boolean isSync) {
        BaseUiNode oldNode = viewsByTag.get(tag);
        if (oldNode == null) {
            return;
        }
        BaseUiNode parentNode = oldNode.getParentNode();
        // Props and the child list are copied before the old node is detached and emptied below,
        // since emptying it would otherwise lose them.
        ViewConfig oldProps = new ViewConfig(oldNode.getProps());
        List<BaseUiNode> children = new ArrayList<>(oldNode.getChildren());
        int oldPos = 0;
        if(parentNode!=null){
            oldPos = parentNode.indexOfChild(oldNode);
            unlinkView(oldNode);
            parentNode.removeChild(oldNode);
        }
        // Children are removed from the end, so each remaining index stays valid.
        for (int i = oldNode.getChildren().size() - 1; i >= 0; i--) {
            oldNode.removeChild(oldNode.getChildAt(i));
        }
        // A reuseTag of 0 with immediate false means tryReuseView finds nothing, so a fresh node
        // is always built here.
        BaseUiNode newNode = createNode(
                (ThemedContext) oldNode.getContext(),
                oldNode.getNodeTag(),
                oldNode.getNodeName(),
                isSync,
                oldProps,
                0,false);
        newNode.bindTag(oldNode.getNodeTag(), oldNode.getNodeName());
        if (oldNode.getProps() != null) {
            applyViewProps(
                    viewManager,
                    newNode,
                    oldProps);
        }
        // Shadow props are applied after the regular props, so they take precedence.
        HashMap<String, Object> shadowProps = oldNode.getShadowProps();
        if (shadowProps != null && !shadowProps.isEmpty()) {
            applyViewProps(
                    viewManager,
                    newNode,
                    new ViewConfig(new MapWrapper(shadowProps)));
        }

        // Registration comes before updateViewExtraData, which looks the node up by tag, so a text
        // node's extra data reaches the new node.
        viewsByTag.put(oldNode.getNodeTag(), newNode);

        if (oldNode instanceof TextShadowNode) {
            updateViewExtraData(oldNode.getNodeTag(), ((TextShadowNode) oldNode).getExtraData());
        }
        // The new node is reinserted at the old index before its children are re-added, so the
        // chain has a native parent to anchor them to.
        if(parentNode!=null){
            parentNode.addChild(newNode, oldPos);
            insertChildView(parentNode, newNode, oldPos);
        }

        int newPos = 0;
        for (BaseUiNode child : children) {
            resetViewPosition(child);
            newNode.addChild(child, newPos++);
        }

        // The children are added logically first, then the whole subtree is spliced into the
        // native chain in one pass.
        attachChildrenRecursive(newNode);

        newNode.copyLayoutFrom(oldNode);
        newNode.copyStateFrom(oldNode);
        newNode.onRecreated();
        ((ViewWrapper) newNode).syncNativeView();
        if (newNode instanceof ContainerNode2) {
            ((ContainerNode2) newNode).refreshNativeChildren();
        }

        ClipShape.apply(newNode);
        newNode.invalidateNode();
        // Released last, because layout, state and props are all copied from the old node above.
        oldNode.release();
    }


    /**
     * Does nothing while no node is registered. An unknown parent or an empty slot throws.
     */
    private void removeChildAt(int parentTag, int index) {
        if (viewsByTag.size() > 0) {
            BaseUiNode parentNode = viewsByTag.get(parentTag);
            if (parentNode == null) {
                throw new RuntimeException("Trying to remove unknown ui signature: " + parentTag);
            }
            BaseUiNode child = parentNode.getChildAt(index);
            if (child == null) {
                throw new RuntimeException("Trying to remove unknown ui signature: " + parentTag);
            }

            removeViewFromParent(parentNode, child);
        }
    }

    /**
     * Unlinking must come first, because it reads the parent and sibling links that the logical
     * removal clears.
     */
    private void removeViewFromParent(BaseUiNode parentNode, BaseUiNode child) {
        unlinkView(child);
        parentNode.removeChild(child);
        if (child.isVirtual()) {
            parentNode.onVirtualChildRemoved();
        }
        child.onDetached();
    }

    /**
     * Drops the node without parking it for reuse.
     */
    public synchronized void removeView(BaseUiNode node) {
        dropView(node, false);
    }

    /**
     * Handles only tags that have a manager. Non-root wrappers have their native view dropped.
     * Group managers other than MSIViewManager also drop registered children recursively. The node
     * is then unregistered and, with keepView, parked in the recycled maps.
     */
    public synchronized void dropView(BaseUiNode view, boolean keepView) {
        UiThreadUtil.assertOnUiThread();
        if (view == null) {
            return;
        }
        if (viewManagers.get(view.getNodeTag()) == null) {
            return;
        }
        int tag = view.getNodeTag();
        boolean recycle = keepView;
        if (!rootTags.get(tag)) {
            ViewManager2 viewManager = resolveViewManager(view.getNodeTag());
            if (view instanceof ViewWrapper && viewManager != null) {
                viewManager.dropNativeView(((ViewWrapper) view).getNativeView());
            } else {
                LogUtils.report("[NativeViewHierarchyManager@dropView]",
                        view.getClass().getSimpleName() + "@" + view.getNodeTag());
            }
        }
        ViewManager2 viewManager = viewManagers.get(view.getNodeTag());

        if (view.getChildCount() > 0 && viewManager instanceof ViewGroupAdapter
                && !(viewManager instanceof MSIViewManager)) {
            try {
                // Iterating from the end keeps index i valid after each removeChildAt.
                for (int i = view.getChildCount() - 1; i >= 0; i--) {
                    BaseUiNode child = view.getChildAt(i);
                    if (child == null) {
                        LogUtils.error("SRHierarchyManager", "Unable to drop null child view");
                    } else if (viewsByTag.get(child.getNodeTag()) != null) {
                        removeView(child);
                        // removeView clears the child's own subtree and registration, and
                        // removeChildAt then detaches the child from this node.
                        removeChildAt(view.getNodeTag(), i);
                    }
                }
            } catch (Throwable e) {
                // Failures go to the runtime delegate, and any children not yet visited are left
                // in place.
                if (reactContext != null && reactContext.getRuntimeDelegate() != null) {
                    reactContext.getRuntimeDelegate().handleException(new Exception(e));
                }
            }

        }
        viewsByTag.remove(tag);
        viewManagers.remove(tag);
        if (recycle) {
            recycledViews.put(tag, view);
            recycledViewManagers.put(tag, viewManager);
        }
    }

    /**
     * Runs removals by index, then deletions by tag, then insertions. Removal and insertion need a
     * known parent, but deletions by tag still run without one.
     */
    public synchronized void manageChildren(
            int tag,
            @javax.annotation.Nullable final int[] indexesToRemove,
            @javax.annotation.Nullable final ViewAtIndex[] viewsToAdd,
            @javax.annotation.Nullable final int[] tagsToDelete) {
        long startTime = System.nanoTime();
        UiThreadUtil.assertOnUiThread();
        BaseUiNode parentNode = viewsByTag.get(tag);
        if (parentNode == null) {
            LogUtils.debug("manageChildren parent is null");
            recordPerf(tag, indexesToRemove, viewsToAdd, tagsToDelete, startTime);
        }
        // Tracks the last removed index, only for a debug log on out-of-order indexes. For [1, 3]
        // on five children, the loop handles 3 then 1 and this goes 5, 3, 1 with no log.
        int lastViewTag = parentNode == null ? -1 : parentNode.getChildCount();
        if (parentNode != null && indexesToRemove != null) {
            // Removing from the end assumes ascending indexes, so earlier positions are not
            // shifted.
            for (int i = indexesToRemove.length - 1; i >= 0; i--) {
                int indexToRemove = indexesToRemove[i];

                if (indexToRemove < 0) {
                    LogUtils.debug("manageChildren indexToRemove < 0");
                } else if (indexToRemove >= parentNode.getChildCount()) {
                    // Removing from an empty root ends the whole call, so deletions and insertions
                    // are skipped.
                    if (rootTags.get(tag) && parentNode.getChildCount() == 0) {
                        recordPerf(tag, indexesToRemove, viewsToAdd, tagsToDelete, startTime);
                        return;
                    }
                    LogUtils.debug("manageChildren indexToRemove >= viewManager.getChildCount(viewToManage)");
                } else {
                    if (indexToRemove >= lastViewTag) {
                        LogUtils.debug("manageChildren indexToRemove >= lastIndexToRemove");
                    }
                    removeChildAt(tag, indexToRemove);
                    lastViewTag = indexToRemove;
                }
            }
        }
        if (tagsToDelete != null) {
            for (int i = 0; i < tagsToDelete.length; i++) {
                int tagToDelete = tagsToDelete[i];
                BaseUiNode viewToDestroy = viewsByTag.get(tagToDelete);
                if (viewToDestroy != null) {
                    removeView(viewToDestroy);
                }
            }
        }

        if (parentNode != null && viewsToAdd != null) {
            for (ViewAtIndex viewToAdd : viewsToAdd) {
                addChildView(tag, viewToAdd.tag, viewToAdd.index);
            }
        }
        recordPerf(tag, indexesToRemove, viewsToAdd, tagsToDelete, startTime);
    }

    /**
     * Only the start time feeds the hitch record.
     */
    private void recordPerf(int tag, @javax.annotation.Nullable final int[] indexesToRemove,
            @javax.annotation.Nullable final ViewAtIndex[] viewsToAdd,
            @javax.annotation.Nullable final int[] tagsToDelete,
            long startTime) {
        perfTracker.recordHitch(-1, 3, startTime);
    }

    /**
     * An index of -1 appends: a parent with three children inserts at 3. The logical add happens
     * first, and a failure there is reported and rethrown before the native chain is touched.
     */
    public void addChildView(int tag, int subTag, int index) {
        if (viewsByTag.size() > 0) {
            BaseUiNode parentNode = viewsByTag.get(tag);
            if (parentNode == null) {
                throw new RuntimeException(
                        "Insertion (new) failed due to unknown parent signature: " + tag);
            }
            BaseUiNode subView = viewsByTag.get(subTag);
            if (subView == null) {
                throw new RuntimeException(
                        "Insertion (new) failed due to unknown child signature: " + subTag);
            }
            if (index == -1) {
                index = parentNode.getChildren().size();
            }

            try {
                parentNode.addChild(subView, index);
            } catch (Throwable e) {
                reactContext.getUIManagerModule().getViewReuseReporter().reportInsertError(e.getMessage(), System.nanoTime());
                Logger10.log("lumio", e, "newInsert parentTag:", tag, "childTag:", subTag, "index:", index, "");
                throw e;
            }

            insertChildView(parentNode, subView, index);
            // A virtual child notifies the parent, then its descendants are spliced in after it
            // and layout and redraw are requested.
            if (subView.isVirtual())
                parentNode.onVirtualChildAdded();

            // For a virtual child, attach its descendants recursively
            if (subView.isVirtual()) {
                attachChildrenRecursive(subView);
                subView.requestLayout();
                subView.invalidateNode();
            }
        }
    }

    /**
     * Same as removeChildAt, but the child is found by tag instead of by index.
     */
    public void removeChild(int tag, int subTag) {
        if (viewsByTag.size() > 0) {
            BaseUiNode parentNode = viewsByTag.get(tag);
            if (parentNode == null) {
                throw new RuntimeException("Trying to remove unknown ui signature: " + tag);
            }
            BaseUiNode child = viewsByTag.get(subTag);
            if (child == null) {
                throw new RuntimeException("Trying to remove unknown ui signature: " + subTag);
            }

            removeViewFromParent(parentNode, child);
        }
    }

    public synchronized BaseUiNode getView(int tag) {
        return viewsByTag.get(tag);
    }

    /**
     * Results line up with keys, and unknown tags leave a null entry. It returns null when no root
     * is registered or the root host has no root view.
     */
    public synchronized Object[] collectViewData(ReadableArray keys, ReadableMap args) {
        UiThreadUtil.assertOnUiThread();
        int size = rootTags.size();
        if (size <= 0)
            return null;

        ReactRootView view = rootHost.getRootView();
        if (view == null)
            return null;

        Object[] viewDataList = new Object[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            int tag = keys.getInt(i);
            BaseUiNode node = viewsByTag.get(tag);
            if (node != null) {
                viewDataList[i] = ViewDataCollector.collect(view, node, args);
            }
        }
        return viewDataList;
    }

    public void setReactContext(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    public void setRootHost(RootViewNode rootHost) {
        this.rootHost = rootHost;
    }

    /**
     * Must run after setRootHost, because it clips the current root host.
     */
    public void registerRoot() {
        ClipShape.apply(rootHost);
    }

    public RootViewNode getRootHost() {
        return rootHost;
    }

    /**
     * Notifies the root first, then its descendants in pre-order.
     */
    public void notifyRootMounted() {
        notifyMountedRecursive(rootHost);
    }

    /**
     * 递归地通知所有视图已挂载
     * 
     * @param node 需要通知的节点
     */
    private void notifyMountedRecursive(BaseUiNode node) {
        if (node == null) {
            return;
        }
        
        node.onMounted();

        for (int i = 0; i < node.getChildCount(); i++) {
            notifyMountedRecursive(node.getChildAt(i));
        }
    }

}
