/*
 * Mirrors a stream of queued UI operations as a tree of LayoutNode objects, then turns that tree
 * into native views, either by building it outright or by diffing it against an earlier tree and
 * patching the existing views in place. applyOperations fills the tag-to-node map that
 * updateListNode keeps in a TrackHolder. createViewTree and diffListNodes walk those trees and
 * either call the NativeViewHierarchyManager directly or, in deferred mode, append
 * CustomPreRenderItem tasks to a caller's list in the same order. Views of removed nodes go into
 * reusePool, keyed by component name, and createNodeTree draws from it before creating anything
 * new. detachItemViews parks an item's views in detachedViews, and takeDetachedViews hands them
 * back so diffViewNode can re-tag them.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.MSCReadableMap;
import com.meituan.msc.jse.bridge.MSCWritableMap;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.scroll.custom.MSCCustomScrollView;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIViewOperationQueue;
import com.meituan.msc.uimanager.ViewAtIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the reuse pool and the detached-view caches for a page; its config flags are
 * read once in the constructor.
 */
public class ListNodeManager {
    /**
     * Hold the last pair of values compared by diffProps; being static, they are overwritten by
     * every call on any instance.
     */
    public static Object oldValue;
    public static Object newValue;

    public ReactContext reactContext;
    /**
     * When true, diffViewNode sends only the props that diffProps finds changed instead of the
     * node's whole meta.
     */
    public boolean mergeProps;
    /**
     * When true, createNodeTree never takes from reusePool, and the immediate path of
     * removeNodeTree neither drops nor pools the removed view.
     */
    public boolean noReuse;

    /**
     * Logger11 warning tag; distinct from LayoutNode.tag, which holds a component name such as
     * MSCScrollView.
     */
    public String tag = "ListNodeManager";

    /**
     * Pairs a pooled view with the component name it was created for.
     */
    public static class ViewRecord {
        public View view;
        public String type;

        public ViewRecord(View v, String t) {
            this.view = v;
            this.type = t;
        }
    }

    /**
     * Keyed by component name (LayoutNode.tag). removeNodeTree appends to the end of a list and
     * createNodeTree takes from index 0, so the oldest pooled view is reused first.
     */
    public Map<String, List<ViewRecord>> reusePool = new HashMap<>(); // 复用池

    /**
     * When true, diffListNodes skips its closing pass that re-registers views from newViewMap that
     * the manager does not resolve.
     */
    public boolean disableReuseFix = false;

    /**
     * When true, removeNodeTree does not pool views whose component name is MSCImage, so image
     * views are created fresh instead of being reused.
     */
    public boolean skipImageRecycle = false;


    public ListNodeManager(ReactContext reactContext) {
        this.reactContext = reactContext;
        // Each flag is resolved for this page from the runtime delegate's page id, and for some
        // flags also the app id and page path.
        this.mergeProps = MSCRenderPageConfig.enablePropsDiff(reactContext.getRuntimeDelegate().getPageId());
        this.noReuse = MSCRenderPageConfig.disableViewReuse(reactContext.getRuntimeDelegate().getPageId(), reactContext.getRuntimeDelegate().getAppId(), reactContext.getRuntimeDelegate().getPagePath());

        this.disableReuseFix = reactContext.getRuntimeDelegate().disableCustomReuseFix();

        if (reactContext.getRuntimeDelegate() != null) {
            this.skipImageRecycle = MSCRenderPageConfig.skipImageRecycle(reactContext.getRuntimeDelegate().getPageId(), reactContext.getRuntimeDelegate().getAppId(), reactContext.getRuntimeDelegate().getPagePath());
        }

    }

    /**
     * Pre-order walk that maps each node's view tag (LayoutNode.type) to the manager's current
     * view. A missing view is reported but still stored as null, so the map's key set matches the
     * tree.
     */
    private void collectViews(NativeViewHierarchyManager uiManager, LayoutNode node, Map<Integer, View> viewMap) {
        if (uiManager.getViewForTag(node.type) == null) {
            reportError("traverseNode error");
        }
        viewMap.put(node.type, uiManager.getViewForTag(node.type));
        if (node.children != null && node.children.size() > 0) {
            for (int i = 0; i < node.children.size(); i++) {
                collectViews(uiManager, node.children.get(i), viewMap);
            }
        }
    }

    /**
     * Builds the old-tree view map that diffListNodes expects as its viewMap argument.
     */
    public Map<Integer, View> collectTreeViews(NativeViewHierarchyManager uiManager, LayoutNode node) {
        Map<Integer, View> viewMap = new HashMap<>();
        collectViews(uiManager, node, viewMap);
        return viewMap;
    }

    private boolean hasNoChildren(LayoutNode node) {
        return node.children == null || node.children.size() == 0;
    }

    /**
     * Returns the pool list for the node's component name, creating and storing an empty one on
     * first use so callers can append to it directly.
     */
    private List<ViewRecord> getPoolForType(Map<String, List<ViewRecord>> map, LayoutNode node) {
        List<ViewRecord> componentPool = map.get(node.tag);
        if (componentPool == null) {
            componentPool = new ArrayList<>();
            map.put(node.tag, componentPool);
        }
        return componentPool;
    }

    /**
     * Replays operations into trackNode, a map from view tag to LayoutNode, so that the map and
     * the nodes' children lists mirror the view tree the operations describe. A node must be
     * created, in this batch or an earlier one sharing the map, before any other operation names
     * its tag; otherwise that operation is logged and dropped. When uiStylePropsMap is given,
     * scroll-view style keys are moved out of the props into it.
     */
    private void applyOperations(Map<Integer, LayoutNode> trackNode, List<UIViewOperationQueue.Operation> operations, Map<Integer, JSONObject> uiStylePropsMap) {
        for (UIViewOperationQueue.Operation operation : operations) {
            // Operations that are not ViewOperations are ignored.
            if (!(operation instanceof UIViewOperationQueue.ViewOperation)) {
                continue;
            }
            if (operation instanceof UIViewOperationQueue.CreateViewOperation) {
                LayoutNode layoutNode = new LayoutNode();
                UIViewOperationQueue.CreateViewOperation viewUpdateOperation = (UIViewOperationQueue.CreateViewOperation) operation;
                // type holds the numeric view tag; tag holds the component name from getLabel.
                layoutNode.type = viewUpdateOperation.tag;
                layoutNode.props = viewUpdateOperation.getViewTarget();
                layoutNode.tag = viewUpdateOperation.getLabel();
                // extractScrollProps strips scroll keys from realData in place, so meta is
                // assigned after extraction and never holds those keys.
                if (uiStylePropsMap != null) {
                    JSONObject realData = ((MSCReadableMap) viewUpdateOperation.getProps().getBackingMap()).getRealData();
                    extractScrollProps(layoutNode, realData, uiStylePropsMap);
                    layoutNode.meta = realData;
                } else {
                    layoutNode.meta = ((MSCReadableMap) viewUpdateOperation.getProps().getBackingMap()).getRealData();
                }
                trackNode.put(layoutNode.type, layoutNode);
                continue;
            }


            // Every other operation targets a node already in the map, looked up by its view tag.
            LayoutNode listNode = trackNode.get(((UIViewOperationQueue.ViewOperation) operation).tag);
            if (listNode == null) {
                Logger11.warn(tag, "list node can not found !!");
                continue;
            }
            if (operation instanceof UIViewOperationQueue.SyncDataOperation) {
                // A new payload replaces any earlier one.
                listNode.extra = ((UIViewOperationQueue.SyncDataOperation) operation).getPayload();
                continue;
            }
            if (operation instanceof UIViewOperationQueue.LayoutOperation) {
                UIViewOperationQueue.LayoutOperation layoutOperation = (UIViewOperationQueue.LayoutOperation) operation;
                // The node's fields are filled from the operation getters in exactly this pairing;
                // createNodeOps and diffViewNode read them back, so any change must be made on
                // both sides together.
                listNode.nodeId = layoutOperation.getY();
                listNode.offsetX = layoutOperation.getX();
                listNode.offsetY = layoutOperation.getHeight();
                listNode.width = layoutOperation.getDepth();
                listNode.height = layoutOperation.getWidth();
                listNode.level = layoutOperation.getBatchId();
                continue;
            }
            if (operation instanceof UIViewOperationQueue.ViewPropertyOperation) {
                UIViewOperationQueue.ViewPropertyOperation viewPropertyOperation = (UIViewOperationQueue.ViewPropertyOperation) operation;
                JSONObject realData = ((MSCReadableMap) viewPropertyOperation.getOperationPayload().getBackingMap()).getRealData();
                if (uiStylePropsMap != null) {
                    extractScrollProps(listNode, realData, uiStylePropsMap);
                }

                // mergeJson keeps the new values and only adds keys found in the old meta but
                // missing from realData, so props build up across updates; realData itself becomes
                // the new meta.
                listNode.meta = mergeJson(listNode.meta, realData);
                continue;
            }
            if (operation instanceof UIViewOperationQueue.UpdateViewOperation) {
                UIViewOperationQueue.UpdateViewOperation updateViewOperation = (UIViewOperationQueue.UpdateViewOperation) operation;
                int[] indices = updateViewOperation.getIntArray();
                ViewAtIndex[] tags = updateViewOperation.getViewDescriptors();

                int[] tagToDelete = updateViewOperation.getSecondIntArray();
                // Perform deletion
                if (indices != null && indices.length > 0) {
                    // Indices are applied from the end so earlier positions stay valid, and
                    // lastIndexToDelete requires strictly ascending input. For example, [1,3] on
                    // five children removes 3 and then 1, while [3,1] removes 1 and then logs and
                    // skips 3 because 3 ≥ 1. Duplicate and out-of-range values are skipped the
                    // same way.
                    int lastIndexToDelete = listNode.children.size();
                    for (int i = indices.length - 1; i >= 0; i--) {
                        int index = indices[i];
                        if (index < 0) {
                            Logger11.error("");
                        } else if (index >= listNode.children.size()) {
                            Logger11.error("");
                        } else if (index >= lastIndexToDelete) {
                            Logger11.error("");
                        } else {
                            listNode.children.remove(index);
                            lastIndexToDelete = index;
                        }
                    }
                }
                // Perform additions
                if (tags != null) {
                    // Additions run in array order, and each inserts at its index in the list as
                    // it stands after the deletions and the earlier insertions; List.add throws if
                    // an index exceeds the current size.
                    for (int i = 0; i < tags.length; i++) {
                        ViewAtIndex tagToViewIndex = tags[i];
                        LayoutNode childTrackNode = trackNode.get(tagToViewIndex.tag);
                        if (childTrackNode == null) {
                            Logger11.warn(tag, "Trying to add unknown view tag: " + tagToViewIndex.tag);
                        } else {
                            listNode.children.add(tagToViewIndex.index, childTrackNode);
                        }
                    }
                }

                // Only the lookup map loses these tags; the children lists change solely through
                // the removal indices above.
                if (tagToDelete != null && tagToDelete.length > 0) {
                    for (int i = 0; i < tagToDelete.length; i++) {
                        trackNode.remove(tagToDelete[i]);
                    }
                }
                continue;
            }
            // WxsCacheOperation leaves the tree unchanged; any other ViewOperation subtype falls
            // through to the exception.
            if (operation instanceof UIViewOperationQueue.WxsCacheOperation) {
                continue;
            }
            throw new RuntimeException("unsupport Operation " + operation.getClass().getSimpleName());

        }
    }

    /**
     * Applies one operation batch to an existing TrackHolder or a fresh one, and takes the root
     * node from rootTrackTag the first time it is present. If the root was not created yet, track
     * stays null and is looked up again on the next call; this method never replaces it once set.
     */
    public TrackHolder updateListNode(TrackHolder trackHolder, int rootTrackTag, List<UIViewOperationQueue.Operation> operations, Map<Integer, JSONObject> uiStylePropsMap) {
        if (trackHolder == null) {
            trackHolder = new TrackHolder();
            trackHolder.tracks = new HashMap<>();
        }
        applyOperations(trackHolder.tracks, operations, uiStylePropsMap);
        if (trackHolder.track == null) {
            LayoutNode node = trackHolder.tracks.get(rootTrackTag);
            trackHolder.track = node;
        }
        return trackHolder;
    }

    /**
     * Builds the whole tree immediately and returns the view registered for its root tag.
     */
    public View createView(LayoutNode listNode, NativeViewHierarchyManager uiManager) {
        return createViewTree(listNode, uiManager, false, null, null);
    }

    /**
     * In deferred mode the creation is only queued in operations, so the returned lookup reflects
     * whatever the manager holds for the root tag at call time, not the queued tree.
     */
    public View createViewTree(LayoutNode listNode, NativeViewHierarchyManager uiManager, boolean deferOp, ArrayList<UIViewOperationQueue.Operation> operations, ErrorReporter4 errorReporter) {
        if (listNode == null || uiManager == null) {
            throw new RuntimeException("listNode or nativeViewHierarchyManager is null ");
        }
        createNodeOps(listNode, uiManager, deferOp, operations, errorReporter);
        return uiManager.getViewForTag(listNode.type);
    }

    /**
     * Immediate-mode diff with no detached-view cache and no error reporter.
     */
    public void diffListNodesNoOps(TrackHolder oldListNodeTrack, TrackHolder newListNodeTrack, NativeViewHierarchyManager uiManager, Map<Integer, View> viewMap,  int rootTrackTag, int parentTrackTag,boolean needUpdateOffset) {
        diffListNodes(oldListNodeTrack, newListNodeTrack, uiManager, viewMap,rootTrackTag,parentTrackTag, false, null, null, null,needUpdateOffset);
    }

    /**
     * @param viewMap    旧tree的viewMap
     */
    public void diffListNodes(TrackHolder oldHolder, TrackHolder newHolder, NativeViewHierarchyManager uiManager, Map<Integer, View> viewMap, int rootTag, int parentTag, boolean isDeferred, ArrayList<UIViewOperationQueue.Operation> operations, SparseArray<View> views, ErrorReporter4 reporter,boolean needUpdateOffset) {
        LayoutNode oldListNode = oldHolder.track;
        LayoutNode newListNode = newHolder.track;

        // 记录diff过的的view
        Map<Integer, View> newViewMap = new HashMap<>();

        // Walks the old and new roots together; views moved to new tags are gathered into
        // newViewMap along the way.
        diffViewNode(uiManager, oldListNode, newListNode, viewMap, newViewMap,rootTag,parentTag, isDeferred, operations, views, reporter,needUpdateOffset);

        // After the diff, any view recorded in newViewMap whose tag the manager does not resolve
        // is registered again under that tag, using the new node's component name.
        if (!disableReuseFix) {
            for (Map.Entry<Integer, View> integerViewEntry : newViewMap.entrySet()) {
                int tag = integerViewEntry.getKey();
                LayoutNode n = newHolder.tracks.get(tag);
                if (n == null) {
                    Logger11.warn(this.tag,"listNode null");
                    continue;
                }
                View v = uiManager.getViewForTag(integerViewEntry.getKey());

                if (v == null) {
                    uiManager.addView(integerViewEntry.getKey(), integerViewEntry.getValue(), n.tag);
                }
            }
        }

    }

    /**
     * Patches oldNode's view so it serves newNode: it re-tags the view, updates props, extra data
     * and layout, then reconciles the children position by position and recurses into pairs whose
     * component names match. Every native change goes either straight to uiManager or, when
     * isDeferred, into operations in the same order; in deferred mode operations and reporter must
     * be non-null. oldViewMap is keyed by old tags, and newViewMap collects views under new tags.
     */
    public void diffViewNode(NativeViewHierarchyManager uiManager, LayoutNode oldNode, LayoutNode newNode, Map<Integer, View> oldViewMap, Map<Integer, View> newViewMap,
                             int rootTag,
                             int parentTag,
                             boolean isDeferred,
                             ArrayList<UIViewOperationQueue.Operation> operations,
                             SparseArray<View> views,
                             ErrorReporter4 reporter,boolean needUpdateOffset) {
        // A missing node on either side ends this branch silently.
        if (oldNode == null || newNode == null) {
            return;
        }

        View oldView = oldViewMap.get(oldNode.type);
        // Without the old view nothing can be patched, so this node and everything below it are
        // left untouched.
        if (oldView == null) {
            reportError("diffViewNodeInner error", oldNode.type);
            if (isDeferred) {
                reporter.report(new Exception("diffViewNodeInner error"), oldNode.type);
            }
            return;

        }

        if (isDeferred) {
            operations.add(new CustomPreRenderItem.ChangeTagTask(uiManager, newNode.type, oldView, oldNode.tag, oldNode.type, views, reporter));
        } else {
            // A view cached in views for the old tag, such as one from takeDetachedViews, is
            // preferred. It is registered under the new tag and removed from the cache so it is
            // used only once. The id check compares oldView's id with the new tag and only reports
            // a mismatch.
            if (views != null && views.get(oldNode.type) != null) {
                View view = views.get(oldNode.type);
                uiManager.addView(newNode.type, view, oldNode.tag);
                if (oldView.getId() != newNode.type) {
                    reportError("changeTag 失败, viewId:", oldView.getId(), "tag:", newNode.type);
                }
                views.remove(oldNode.type);
            } else {
                // Otherwise the old view is moved to the new tag and recorded in newViewMap for
                // the closing pass in diffListNodes.
                uiManager.replaceViewForTag(newNode.type, oldView, oldNode.tag);
                newViewMap.put(newNode.type, oldView);
            }
        }
        // Props are sent only when the new node has meta. With mergeProps, only the keys that
        // diffProps finds changed are sent; otherwise the full meta is sent.
        if (newNode.meta != null) {
            if (mergeProps) {
                JSONObject diffProps = diffProps(oldNode.meta, newNode.meta, needUpdateOffset);
                if (isDeferred) {
                    operations.add(new CustomPreRenderItem.UpdatePropertiesTask(uiManager, newNode.type, newNode.tag, new ViewConfig(new MSCReadableMap(diffProps)), reporter));
                } else {
                    uiManager.updateProperties(newNode.type, newNode.tag, new ViewConfig(new MSCReadableMap(diffProps)));
                }
            } else {
                if (isDeferred) {
                    operations.add(new CustomPreRenderItem.UpdatePropertiesTask(uiManager, newNode.type, newNode.tag, new ViewConfig(new MSCReadableMap(newNode.meta)), reporter));
                } else {
                    uiManager.updateProperties(newNode.type, newNode.tag, new ViewConfig(new MSCReadableMap(newNode.meta)));
                }
            }

        }

        // Extra data is compared by reference, so an equal but distinct payload is still sent
        // again, and a null new payload never clears the old one.
        if (oldNode.extra != newNode.extra && newNode.extra != null) {
            if (isDeferred) {
                operations.add(new CustomPreRenderItem.UpdateViewExtraDataTask(uiManager, newNode.type, newNode.extra, reporter));
            } else {
                uiManager.updateViewExtraData(newNode.type, newNode.extra);
            }
        }


        // Only offsetY, width, height and level are compared, so a change to offsetX alone
        // triggers no layout update; parentTag fills the first argument here.
        if (oldNode.offsetY != newNode.offsetY || oldNode.width != newNode.width || oldNode.height != newNode.height || oldNode.level != newNode.level) {
            if (isDeferred) {
                operations.add(new CustomPreRenderItem.UpdateLayoutTask(uiManager, parentTag, newNode.type, newNode.offsetY, newNode.width, newNode.height, newNode.level,newNode.tag, reporter));
            } else {
                uiManager.updateLayoutById(parentTag, newNode.type, newNode.offsetY, newNode.width, newNode.height, newNode.level,newNode.tag);
            }
        }
        // children is equals empty
        if (hasNoChildren(oldNode) && hasNoChildren(newNode)) {
            return;
        }
        // old have no children
        if (hasNoChildren(oldNode)) {
            // The old node had no children: every new child is built (possibly from reusePool) and
            // all are attached at positions 0..n-1 in a single call.
            if (newNode.children != null && newNode.children.size() > 0) {
                List<ViewAtIndex> tagArray = new ArrayList<>();
                for (int i = 0; i < newNode.children.size(); i++) {
                    createNodeTree(newNode.children.get(i), uiManager, newViewMap, isDeferred, operations, reporter);
                    tagArray.add(new ViewAtIndex(newNode.children.get(i).type, i));
                }

                if (isDeferred) {
                    operations.add(new CustomPreRenderItem.ManageChildrenTask(reactContext, uiManager, newNode.type, null, tagArray.toArray(new ViewAtIndex[tagArray.size()]), null, reporter));
                } else {
                    uiManager.manageChildren(newNode.type, null, tagArray.toArray(new ViewAtIndex[tagArray.size()]), null);
                }
            }
            return;
        }
        //new have no children
        if (hasNoChildren(newNode)) {
            // The new node has no children: every old child is first detached from oldView by
            // index, then each subtree is dismantled so its views reach the pool.
            int oldLen = oldNode.children.size();

            int[] indexArray = new int[oldLen];
            for (int i = 0; i < oldLen; i++) {
                indexArray[i] = i;
            }
            if (isDeferred) {
                operations.add(new CustomPreRenderItem.ManageChildrenCustomTask(reactContext, uiManager, newNode.type, (ViewGroup) oldView, newNode.tag, indexArray, reporter));
            } else {
                uiManager.removeChildrenOfType(newNode.type, (ViewGroup) oldView, newNode.tag, indexArray);
            }


            for (int i = 0; i < oldLen; i++) {
                int index = indexArray[i];
                removeNodeTree(uiManager, oldNode.children.get(index), oldViewMap, isDeferred, operations, reporter);
            }

            return;
        }

        // Children are matched by position, not by key. Equal component names at the same index
        // are patched, and a mismatch replaces the old child with a newly built one. For old
        // [A,B,C] and new [A,D], A is patched, indices 1 and 2 are removed, and D is built and
        // added at 1.
        int oldIndex = 0, newIndex = 0;
        List<Integer> deleteIndex = new ArrayList<>(); // 需要删除的索引
        List<ViewAtIndex> moveChildren = new ArrayList<>(); // 新的节点列表
        List<NodePair> patchNode = new ArrayList<>(); // 可复用的节点
        List<Integer> equals = new ArrayList<>(); // 需要新建的索引

        // 开始diff
        while (oldIndex < oldNode.children.size() && newIndex < newNode.children.size()) {
            LayoutNode oldChild = oldNode.children.get(oldIndex);
            LayoutNode newChild = newNode.children.get(newIndex);
            if (TextUtils.equals(oldChild.tag, newChild.tag)) {
                // old  new can reuse
                patchNode.add(new NodePair(oldChild, newChild));
            } else { // old new replace
                deleteIndex.add(oldIndex);
                equals.add(newIndex);
            }
            oldIndex++;
            newIndex++;
        }

        // remove extra
        while (oldIndex < oldNode.children.size()) {
            // Old children beyond the end of the new list are all removed.
            deleteIndex.add(oldIndex++);
        }

        // deleteIndex is ascending: first the mismatches in walk order, then the tail.
        int[] indexArray = new int[deleteIndex.size()];
        for (int i = 0; i < deleteIndex.size(); i++) {
            indexArray[i] = deleteIndex.get(i);
        }

        // Removals are issued before the patch recursion and the additions below, and the removed
        // subtrees are dismantled straight after, so in immediate mode their views are pooled
        // before any new child is built.
        if (isDeferred) {
            operations.add(new CustomPreRenderItem.ManageChildrenCustomTask(reactContext, uiManager, newNode.type, (ViewGroup) oldView, newNode.tag, indexArray, reporter));
        } else {
            uiManager.removeChildrenOfType(newNode.type, (ViewGroup) oldView, newNode.tag, indexArray);
        }

        for (Integer integer : deleteIndex) {
            int index = integer;
            removeNodeTree(uiManager, oldNode.children.get(index), oldViewMap, isDeferred, operations, reporter);
        }

        // patch reorder
        for (NodePair nodePair : patchNode) {
            // Each matched pair recurses with this node's new tag passed on as parentTag.
            diffViewNode(uiManager, nodePair.oldNode, nodePair.newNode, oldViewMap, newViewMap, rootTag, newNode.type, isDeferred, operations, views, reporter,needUpdateOffset);
        }

        // create new
        while (newIndex < newNode.children.size()) {
            // New children beyond the old list's length are created too. Appending keeps equals
            // ascending, so inserting the children in order places each at its final index.
            equals.add(newIndex++);
        }

        // In immediate mode, views pooled by the removals above can be picked up again here.
        for (Integer i : equals) {
            LayoutNode child = newNode.children.get(i);
            createNodeTree(child, uiManager, newViewMap, isDeferred, operations, reporter);
            moveChildren.add(new ViewAtIndex(child.type, i));
        }

        // All new children are attached in one call, after their subtrees are built.
        if (isDeferred) {
            operations.add(new CustomPreRenderItem.ManageChildrenTask(reactContext, uiManager, newNode.type, null, moveChildren.toArray(new ViewAtIndex[moveChildren.size()]), null, reporter));
        } else {
            uiManager.manageChildren(newNode.type, null, moveChildren.toArray(new ViewAtIndex[moveChildren.size()]), null);
        }


    }

    /**
     * Returns the keys of newProps whose values are new or changed compared with oldProps; keys
     * dropped from newProps are not reported. A null oldProps returns newProps itself. With
     * skipScrollKeys, a scroll key already present in oldProps is never sent, while one that
     * appears for the first time still is.
     */
    private static JSONObject diffProps(JSONObject oldProps, JSONObject newProps, boolean skipScrollKeys) {
        if (oldProps == null) {
            return newProps;
        }
        JSONObject result = new JSONObject();

        try {
            Iterator<String> newKeys = newProps.keys();
            while (newKeys.hasNext()) {
                String k = newKeys.next();
                oldValue = oldProps.opt(k);
                newValue = newProps.opt(k);
                if (oldValue == null) {
                    result.put(k, newValue);
                } else {
                    // scroll-view keys are left out of the diff when requested
                    if (skipScrollKeys && MSCCustomScrollController.scrollKeys.contains(k)) {
                        continue;
                    }
                    // Values are compared by reference first and then with equals, so strings and
                    // boxed numbers of the same type with equal contents are not sent again.
                    if (oldValue != newValue && !oldValue.equals(newValue)) {
                        result.put(k, newValue);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException from put keeps whatever keys were gathered before it in the result.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Creates node and its whole subtree without consulting reusePool, in a fixed order for each
     * node: create, extra data, children (recursively) and their attachment, then the node's own
     * layout last. In deferred mode each step becomes a task appended to operations instead.
     */
    private void createNodeOps(LayoutNode node, NativeViewHierarchyManager uiManager, boolean isDeferred, ArrayList<UIViewOperationQueue.Operation> operations, ErrorReporter4 reporter) {
        if (node == null) {
            return;
        }

        if (isDeferred) {
            operations.add(new CustomPreRenderItem.CreateViewTask(node, uiManager, reporter));
        } else {
            uiManager.createView(node.props, uiManager.getRootTag(), node.type, node.tag, new ViewConfig(new MSCReadableMap(node.meta)));
        }

        if (node.extra != null) {
            if (isDeferred) {
                operations.add(new CustomPreRenderItem.UpdateViewExtraDataTask(uiManager, node.type, node.extra, reporter));
            } else {
                uiManager.updateViewExtraData(node.type, node.extra);
            }
        }


        if (node.children != null && node.children.size() > 0) {
            List<ViewAtIndex> tagIndexPairs = new ArrayList<>();
            for (int i = 0; i < node.children.size(); i++) {
                LayoutNode child = node.children.get(i);
                createNodeOps(child, uiManager, isDeferred, operations, reporter);
                tagIndexPairs.add(new ViewAtIndex(node.children.get(i).type, i));
            }
            if (isDeferred) {
                operations.add(new CustomPreRenderItem.ManageChildrenTask(reactContext, uiManager, node.type, null, tagIndexPairs.toArray(new ViewAtIndex[tagIndexPairs.size()]), null, reporter));
            } else {
                uiManager.manageChildren(node.type, null, tagIndexPairs.toArray(new ViewAtIndex[tagIndexPairs.size()]), null);
            }

        }
        if (isDeferred) {
            operations.add(new CustomPreRenderItem.UpdateLayoutTask(uiManager, node.offsetX, node.type, node.offsetY, node.width, node.height, node.level,node.tag, reporter));
        } else {
            uiManager.updateLayoutById(node.offsetX, node.type, node.offsetY, node.width, node.height, node.level,node.tag);
        }

    }


    /**
     * Works like createNodeOps, but takes a pooled view of the same component name when reuse is
     * allowed, and records each immediate-mode view in viewMap under its new tag. A pooled view is
     * registered under the node's tag and receives the node's full meta, since there is no old
     * meta to diff against.
     */
    private void createNodeTree(LayoutNode node, NativeViewHierarchyManager uiManager, Map<Integer, View> viewMap, boolean isDeferred, ArrayList<UIViewOperationQueue.Operation> operations, ErrorReporter4 reporter) {
        if (node == null) {
            return;
        }

        View realView = null;

        // The pool entry is removed even in deferred mode, at queue time, so a pooled view is
        // never handed out twice.
        if (!noReuse && reusePool.get(node.tag) != null) {
            List<ViewRecord> viewRecords = reusePool.get(node.tag);
            if (viewRecords != null && viewRecords.size() > 0) {
                ViewRecord v = viewRecords.remove(0);
                if (v != null) {
                    realView = v.view;
                }
            }
        }


        if (realView == null) {
            // viewMap is filled only in immediate mode; deferred creates leave it unchanged.
            if (isDeferred) {
                operations.add(new CustomPreRenderItem.CreateViewTask(node, uiManager, reporter));
            } else {
                uiManager.createView(node.props, uiManager.getRootTag(), node.type, node.tag, new ViewConfig(new MSCWritableMap(node.meta)));
                viewMap.put(node.type, uiManager.getViewForTag(node.type));
            }

        } else {
            if (isDeferred) {
                operations.add(new CustomPreRenderItem.AddViewTask(uiManager, node.type, realView, node.tag, reporter));
            } else {
                uiManager.addView(node.type, realView, node.tag);
                viewMap.put(node.type, realView);
            }
            if (node.meta != null) {
                if (isDeferred) {
                    operations.add(new CustomPreRenderItem.UpdatePropertiesTask(uiManager, node.type, node.tag, new ViewConfig(new MSCReadableMap(node.meta)), reporter));
                } else {
                    uiManager.updateProperties(node.type, node.tag, new ViewConfig(new MSCReadableMap(node.meta)));
                }


            }
        }

        if (node.extra != null) {
            if (isDeferred) {
                operations.add(new CustomPreRenderItem.UpdateViewExtraDataTask(uiManager, node.type, node.extra, reporter));
            } else {
                uiManager.updateViewExtraData(node.type, node.extra);
            }
        }


        // Children are built before they are attached, so manageChildren only sees tags whose
        // views already exist or are already queued.
        if (node.children != null && node.children.size() > 0) {
            List<ViewAtIndex> tagIndexPairs = new ArrayList<>();
            for (int i = 0; i < node.children.size(); i++) {
                LayoutNode child = node.children.get(i);
                createNodeTree(child, uiManager, viewMap, isDeferred, operations, reporter);
                tagIndexPairs.add(new ViewAtIndex(child.type, i));
            }
            if (isDeferred) {
                operations.add(new CustomPreRenderItem.ManageChildrenTask(reactContext, uiManager, node.type, null, tagIndexPairs.toArray(new ViewAtIndex[tagIndexPairs.size()]), null, reporter));
            } else {
                uiManager.manageChildren(node.type, null, tagIndexPairs.toArray(new ViewAtIndex[tagIndexPairs.size()]), null);
            }

        }
        // Layout is applied after the children are attached.
        if (isDeferred) {
            operations.add(new CustomPreRenderItem.UpdateLayoutTask(uiManager, node.offsetX, node.type, node.offsetY, node.width, node.height, node.level,node.tag, reporter));
        } else {
            uiManager.updateLayoutById(node.offsetX, node.type, node.offsetY, node.width, node.height, node.level,node.tag);
        }
    }

    /**
     * Dismantles node's subtree bottom-up: it detaches all children from the node's view, recurses
     * into each, then retires the node itself. In immediate mode the node's view is unregistered
     * and pooled under its component name unless noReuse is set; in deferred mode a RemoveViewTask
     * is queued and nothing is pooled. viewMap must map every tag in the subtree to its view.
     */
    private void removeNodeTree(NativeViewHierarchyManager uiManager, LayoutNode node, Map<Integer, View> viewMap, boolean isDeferred, List<UIViewOperationQueue.Operation> operations, ErrorReporter4 reporter) {

        if (node.children != null && node.children.size() > 0) {
            int[] indexArray = new int[node.children.size()];
            for (int i = 0; i < node.children.size(); i++) {
                indexArray[i] = i;
            }

            if (isDeferred) {
                operations.add(new CustomPreRenderItem.ManageChildrenCustomTask(reactContext, uiManager, node.type, (ViewGroup) viewMap.get(node.type), node.tag, indexArray, reporter));
            } else {
                uiManager.removeChildrenOfType(node.type, (ViewGroup) viewMap.get(node.type), node.tag, indexArray);
            }

            for (int i = 0; i < node.children.size(); i++) {
                removeNodeTree(uiManager, node.children.get(i), viewMap, isDeferred, operations, reporter);
            }


        }

        if (isDeferred) {
            operations.add(new CustomPreRenderItem.RemoveViewTask(node.type, uiManager, viewMap.get(node.type), reporter));
        } else {
            // With noReuse the view stays registered and is not pooled.
            if (noReuse) {
                return;
            }
            List<ViewRecord> componentPool = getPoolForType(reusePool, node);
            View view = viewMap.get(node.type);
            // The tag is dropped only while the manager still maps it to this very view, so a tag
            // the diff has already bound to another view is left alone.
            if (view == uiManager.getViewForTag(node.type)) {
                uiManager.dropViewByTag(node.type);
            }
            // With skipImageRecycle set, MSCImage views are left out of the pool; every other
            // component is pooled.
            if (skipImageRecycle) {
                if (!TextUtils.equals(node.tag, "MSCImage")) {
                    componentPool.add(new ViewRecord(view, node.tag));
                }
            } else {
                componentPool.add(new ViewRecord(view, node.tag));
            }

        }

    }

    /**
     * Hands back and forgets the detached-view cache stored for scrollView, or returns null when
     * none is stored; each cache can be taken only once.
     */
    public SparseArray<View> takeDetachedViews(int pageType, View scrollView) {
        if (scrollView == null) {
            return null;
        }
        SparseArray<View> views;
        if (detachedViews.containsKey(scrollView)) {
            views = detachedViews.remove(scrollView);
        } else {
            views = null;
        }
        return views;
    }

    /**
     * Maps an item's root view to the views detached from its tree, keyed by their tags.
     * detachItemViews fills it, takeDetachedViews empties it, and its caches reach diffViewNode as
     * views.
     */
    public HashMap<View, SparseArray<View>> detachedViews = new HashMap<>();

    /**
     * Post-order walk that detaches every node view the manager still holds into cache, keyed by
     * tag. A second detach for a tag already in cache is reported, and the first view is kept.
     */
    private void detachNodeViews(LayoutNode node, NativeViewHierarchyManager manager, SparseArray<View> cache) {
        if (node == null) {
            return;
        }
        if (node.children != null && node.children.size() > 0) {

            for (int i = 0; i < node.children.size(); i++) {
                detachNodeViews(node.children.get(i), manager, cache);
            }
        }
        View view = manager.getViewForTag(node.type);
        if (view != null) {
            View oldView = cache.get(node.type);
            if (oldView == null) {
                cache.put(node.type, manager.detachView(node.type));
            } else {
                reportError("detachViewRecursion tag重复卸载!:", node.type, "oldView:", oldView.hashCode(), ",新view:", view.hashCode());
            }
        }

    }

    /**
     * Detaches every view in the item's rendered tree, found through
     * tag.wrapper.renderState.track, and stores them under the item's root view. A missing root
     * view aborts with a report; a root already in detachedViews is reported and its older cache
     * is replaced.
     */
    public void detachItemViews(int level, MSCCustomScrollView.ItemTag tag, NativeViewHierarchyManager uiManager) {

        int rootTag = tag.wrapper.renderState.track.type;
        View realView = uiManager.getViewForTag(rootTag);
        if (realView == null) {
            reportError("detachItemTagsToViews 回收的itemRootView为空, tag:", rootTag);
            return;
        }

        if (detachedViews.containsKey(realView)) {
            reportError("detachItemTagsToViews 重复回收, tag:", rootTag);
        }

        SparseArray<View> cache = new SparseArray<>();
        detachNodeViews(tag.wrapper.renderState.track, uiManager, cache);
        detachedViews.put(realView, cache);

    }

    /**
     * An old and new child at the same position with equal component names, queued for recursive
     * patching.
     */
    public static class NodePair {
        public LayoutNode oldNode;
        public LayoutNode newNode;

        public NodePair(LayoutNode oldNode, LayoutNode newNode) {
            this.oldNode = oldNode;
            this.newNode = newNode;
        }
    }

    /**
     * Copies into parent each key of child that parent lacks and returns parent, so parent's
     * values win on conflicts and parent is changed in place. For child {a:1,b:2} and parent
     * {b:3}, the result is {b:3,a:1}. Both arguments must be non-null.
     */
    public static JSONObject mergeJson(JSONObject child, JSONObject parent) {
        Iterator<String> keys = child.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                if (!parent.has(key)) {
                    parent.put(key, child.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return parent;

    }


    /**
     * Formats the arguments with MessageFormatter and sends the result to the runtime delegate;
     * when reactContext is null, nothing is reported.
     */
    private void reportError(Object... e) {
        if (reactContext == null) {
            return;
        }
        reactContext.getRuntimeDelegate().reportMessage(MessageFormatter.format(e));
    }

    /**
     * For MSCScrollView nodes only, moves every key listed in MSCCustomScrollController.scrollKeys
     * out of props and into the node's entry in uiStylePropsMap, creating that entry on first use.
     * Later values for a key overwrite earlier ones, and props is changed in place.
     */
    private void extractScrollProps(LayoutNode node, JSONObject props, Map<Integer, JSONObject> uiStylePropsMap) {
        if ("MSCScrollView".equals(node.tag)) {
            // 提起style属性，进行缓存
            JSONObject scrollAttr = uiStylePropsMap.get(node.type);
            if (scrollAttr == null) {
                scrollAttr = new JSONObject();
                uiStylePropsMap.put(node.type, scrollAttr);
            }
            for (String key : MSCCustomScrollController.scrollKeys) {
                if (props.has(key)) {
                    try {
                        scrollAttr.put(key, props.opt(key));
                    } catch (JSONException ex) {
                        throw new RuntimeException(ex);
                    }
                    // Removing the key from props keeps it out of the node's meta, which is built
                    // from the same object.
                    props.remove(key);
                }
            }
        }
    }
}
