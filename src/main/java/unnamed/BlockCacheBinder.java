/*
 * Records scroll positions of scroll containers inside recycled list items and replays them later.
 * bindCacheStateListener stores each reported state, keyed by reactTag, in the item data of the
 * nearest ancestor tagged with native_item_tag. updateCachedItems sends a saved state either to a
 * matching scroll view of the previous tree or to a node found by its tag in the fresh tree; a
 * state found in the fresh tree is then re-keyed under that node's tag. Every scroll view or
 * swiper of the previous tree left unmatched is reset to scrollLeft 0.
 */
package unnamed;

import android.util.Pair;
import android.view.View;

import com.meituan.msc.jse.bridge.MSCReadableMap;
import com.meituan.msc.mmpviews.list.msclist.CacheStateListener;
import com.meituan.msc.mmpviews.perflist.view.PerfListView;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表缓存恢复工具 - 统一管理列表缓存恢复时的节点ID校验与补偿逻辑。
 */
public class BlockCacheBinder {
    /**
     * When PatchProxy.isSupport accepts a call, each method here hands it to
     * PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8340255917622049019L);
    }

    public static void bindCacheStateListener(final View itemView, final int reactTag) {
        if (PatchProxy.isSupport(new Object[]{itemView, new Integer(reactTag)}, null, changeQuickRedirect, 8624187)) {
            PatchProxy.accessDispatch(new Object[]{itemView, new Integer(reactTag)}, null, changeQuickRedirect, 8624187);
            return;
        }
        if (itemView instanceof CacheStateAware) {
            ((CacheStateAware) itemView).setCacheStateListener(new CacheStateListener() {
                @Override
                public void onCacheStateChanged(JSONObject state) {
                    // The lookup runs at each callback rather than at bind time, so a recycled
                    // view reports into whatever item data its tagged ancestor holds at that
                    // moment.
                    View target = findNativeItemView(itemView);
                    // instanceof is also false for a null tag, so only a PerfListView.u tag leads
                    // to recording.
                    if (target != null && (target.getTag(R.id.native_item_tag) instanceof PerfListView.u)) {
                        PerfListView.u cacheHolder;
                        try {
                            cacheHolder = (PerfListView.u) target.getTag(R.id.native_item_tag);
                            PerfListData.ItemData dataHolder = cacheHolder.e;
                            if (dataHolder == null) {
                                return;
                            }
                            // The map is created lazily and written back into the item data; a
                            // later state for the same reactTag replaces the earlier one.
                            Map<Integer, JSONObject> stateMap = dataHolder.scrollStates;
                            if (stateMap == null) {
                                stateMap = new HashMap<>();
                                cacheHolder.e.scrollStates = stateMap;
                            }
                            stateMap.put(reactTag, state);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private static JSONObject defaultScrollState() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1332270)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1332270);
        }
        JSONObject defaultState = new JSONObject();
        try {
            defaultState.put("scrollLeft", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultState;
    }

    /**
     * Checks the view itself first, then each parent in turn. Returns null when the chain reaches
     * a non-View parent without finding a non-null tag.
     */
    private static View findTaggedAncestor(View sourceView) {
        if (PatchProxy.isSupport(new Object[]{sourceView}, null, changeQuickRedirect, 5727714)) {
            return (View) PatchProxy.accessDispatch(new Object[]{sourceView}, null, changeQuickRedirect, 5727714);
        }
        View current = sourceView;
        while (current != null) {
            Object tag = current.getTag(R.id.native_item_tag);
            if (tag != null) {
                return current;
            }
            if (current.getParent() instanceof View) {
                current = (View) current.getParent();
            } else {
                current = null;
            }
        }
        return null;
    }

    /**
     * 根据缓存的滚动状态恢复滚动容器，未命中缓存的滚动容器重置到起始位置
     */
    public static void updateCachedItems(
            LayoutNode previousTree,
            LayoutNode freshTree,
            Map<Integer, JSONObject> cacheTagEventDataMap,
            UIImplementation uiImplementation
    ) {
        if (PatchProxy.isSupport(new Object[]{previousTree, freshTree, cacheTagEventDataMap, uiImplementation}, null, changeQuickRedirect, 5900400)) {
            PatchProxy.accessDispatch(new Object[]{previousTree, freshTree, cacheTagEventDataMap, uiImplementation}, null, changeQuickRedirect, 5900400);
            return;
        }
        // A null freshTree is not rejected here; it is passed on to the lookup below.
        if (previousTree == null || uiImplementation == null) {
            return;
        }
        NativeViewHierarchyManager viewHierarchyManager = uiImplementation.getUIViewOperationQueue().F0();
        if (viewHierarchyManager == null) {
            return;
        }
        Map<Integer, LayoutNode> fallbackScrollViews = new HashMap<>();
        collectScrollViews(previousTree, fallbackScrollViews);
        if (fallbackScrollViews.size() == 0) {
            return;
        }
        // With no saved states, every collected scroll view is reset.
        if (cacheTagEventDataMap == null) {
            // 没数据重置 scrollTo 到 x 0
            JSONObject state = defaultScrollState();
            for (LayoutNode scrollNode : fallbackScrollViews.values()) {
                viewHierarchyManager.updateProperties(scrollNode.nodeId, scrollNode.tag, new ViewConfig(new MSCReadableMap(state)));
            }
            return;
        }
        // remappedStates maps an old saved tag to its new tag and state; conflictingStates maps
        // the tag to update to its view name and the state to apply.
        Map<Integer, Pair<Integer, JSONObject>> remappedStates = new HashMap<>();
        Map<Integer, Pair<String, JSONObject>> conflictingStates = new HashMap<>();
        // Event 缓存里存留的滚动位置，比较 Event tag 和 tree 的 ancestor tag
        for (Map.Entry<Integer, JSONObject> entry : cacheTagEventDataMap.entrySet()) {
            int cacheTag = entry.getKey();
            JSONObject state = entry.getValue();
            if (state == null) {
                continue;
            }
            if (fallbackScrollViews.containsKey(cacheTag)) {
                // 需要恢复滚动位置 fallbackScrollViews 会变成需要 resetState 的 View 的 tag
                LayoutNode scrollNode = fallbackScrollViews.get(cacheTag);
                conflictingStates.put(scrollNode.nodeId, new Pair<>(scrollNode.tag, state));
                fallbackScrollViews.remove(cacheTag);
                continue;
            }
            // Saved tags found in neither tree are left in the map unchanged.
            ShadowNode attachedScrollNode = ItemViewFinder.findShadowNode(uiImplementation, freshTree, cacheTag, false);
            if (attachedScrollNode != null) {
                // 需要恢复滚动位置
                conflictingStates.put(attachedScrollNode.getReactTag(), new Pair<>(attachedScrollNode.getViewClass(), state));
                fallbackScrollViews.remove(attachedScrollNode.getReactTag());
                remappedStates.put(cacheTag, new Pair<>(attachedScrollNode.getReactTag(), state));
            }
        }
        // Re-keying waits until after the loop because changing cacheTagEventDataMap while
        // iterating its entry set would throw ConcurrentModificationException. The caller's map is
        // rewritten, e.g. {99: s} with 99 found as node 30 becomes {30: s}.
        for (Map.Entry<Integer, Pair<Integer, JSONObject>> remap : remappedStates.entrySet()) {
            cacheTagEventDataMap.remove(remap.getKey());
            cacheTagEventDataMap.put(remap.getValue().first, remap.getValue().second);
        }
        // Example: previous scroll views 10 and 20, saved {10: a, 99: b}, 99 found as 30. Then 10
        // gets a, 30 gets b, and only 20 is reset, because matched tags were removed from
        // fallbackScrollViews.
        for (Map.Entry<Integer, Pair<String, JSONObject>> stateEntry : conflictingStates.entrySet()) {
            Pair<String, JSONObject> stateInfo = stateEntry.getValue();
            viewHierarchyManager.updateProperties(stateEntry.getKey(), stateInfo.first, new ViewConfig(new MSCReadableMap(stateInfo.second)));
        }
        JSONObject state = defaultScrollState();
        for (LayoutNode scrollNode : fallbackScrollViews.values()) {
            viewHierarchyManager.updateProperties(scrollNode.nodeId, scrollNode.tag, new ViewConfig(new MSCReadableMap(state)));
        }
    }

    /**
     * Depth-first walk; a repeated nodeId keeps the last node visited. Every visited node must
     * have a non-null children list.
     */
    private static void collectScrollViews(LayoutNode node, Map<Integer, LayoutNode> holder) {
        if (PatchProxy.isSupport(new Object[]{node, holder}, null, changeQuickRedirect, 1818508)) {
            PatchProxy.accessDispatch(new Object[]{node, holder}, null, changeQuickRedirect, 1818508);
            return;
        }
        if (node == null) {
            return;
        }
        if ("MSCScrollView".equals(node.tag) || "MSCSwiper".equals(node.tag)) {
            holder.put(node.nodeId, node);
        }
        for (int i = 0; i < node.children.size(); i++) {
            collectScrollViews(node.children.get(i), holder);
        }
    }

    public static View findNativeItemView(View itemView) {
        return findTaggedAncestor(itemView);
    }
}
