/*
 * Keeps one MSCCustomScrollController per scroll view whose type property is "custom", keyed by
 * the view's tag, and uses those controllers to manage each view's list of items. registerView
 * creates the controllers. updateItems and addChildren edit each controller's rootTags. For each
 * controller, updateAll then resets pending updates, rebuilds node tags, diffs the flattened child
 * tags against the controller's itemTags, applies removals and insertions, and dispatches custom
 * views. Most public entry points return early when the runtime delegate reports custom lists as
 * disabled. The sticky, grid and recycle switches are read from config once and cached in nullable
 * Boolean fields.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.MSCReadableArray;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.mmpviews.scroll.MPScrollShadowNode;
import com.meituan.msc.mmpviews.scroll.custom.MSCScrollGridShadowNode;
import com.meituan.msc.mmpviews.scroll.custom.MSCScrollListShadowNode;
import com.meituan.msc.mmpviews.scroll.custom.MSCVirtualShadowNode;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.meituan.msc.mmpviews.scroll.sticky.StickyHelper;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.ViewAtIndex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScrollViewManager2 {
    public SparseArray<MSCCustomScrollController> scrollControllers;
    public SparseBooleanArray customScrollIds;
    public ReactContext reactContext;
    /**
     * Filled by registerView for views whose isInLazyScroll property is true, and queried through
     * isLazyScrollView.
     */
    public Set<Integer> lazyScrollViewIds = new HashSet<>();
    public NativeViewHierarchyManager viewHierarchyManager;
    @NonNull
    public HitchReporter viewHost;
    public boolean ready = true;
    public volatile boolean dirty = false;

    /**
     * Null means the switch has not been read yet; the first call to the matching is*Enabled
     * method stores the config value, and later calls reuse it.
     */
    public Boolean stickyEnabled = null;
    public Boolean gridEnabled = null;
    public Boolean listRecycleEnabled = null;

    public boolean layoutPending = false;
    public boolean renderPending = false;

    public ScrollViewManager2(ReactContext reactContext, @NonNull HitchReporter viewHost) {
        this.reactContext = reactContext;
        customScrollIds = new SparseBooleanArray();
        scrollControllers = new SparseArray<>();
        this.viewHost = viewHost;
    }

    /**
     * Created lazily on the first call. The assertion means this, including the lazy creation, may
     * only run on the UI thread.
     */
    public NativeViewHierarchyManager getViewHierarchyManager() {
        UiThreadUtil.assertOnUiThread();
        if (viewHierarchyManager == null) {
            viewHierarchyManager = new NativeViewHierarchyManager(reactContext.getUIImplementation().getViewManagerRegistry(), viewHost);
        }
        return viewHierarchyManager;
    }

    @Nullable
    public MSCCustomScrollController findController(int tag) {
        for (int i = 0; i < scrollControllers.size(); i++) {
            MSCCustomScrollController scrollController = scrollControllers.valueAt(i);
            if (scrollController.isPendingTag(tag)) {
                return scrollController;
            }
        }
        return null;
    }

    /**
     * Must run before updateItems or addChildren for the same tag, because those only act when
     * hasController finds the tag in customScrollIds. Registering the same tag again replaces its
     * controller with a fresh one.
     */
    public void registerView(int tag, String ctype, ReadableMap properties) {
        if (!isCustomListEnabled()) {
            return;
        }
        if (isInLazyScroll(properties)) {
            lazyScrollViewIds.add(tag);
        }
        if (isCustomScrollView(ctype, properties)) {
            customScrollIds.put(tag, true);
            scrollControllers.put(tag, new MSCCustomScrollController(reactContext, tag, isStickyEnabled(), viewHost));
        }
    }

    /**
     * Returns true only when the tag has a controller. Removals run before insertions, so insert
     * indexes refer to the list after removal. Each insert lands in order, so a later index
     * already counts earlier inserts. The Integer cast makes remove drop the tag by value rather
     * than by position.
     */
    public boolean updateItems(int tag,
                               @Nullable ReadableArray items,
                               @Nullable ReadableArray itemTags,
                               @Nullable ReadableArray insertTags,
                               @Nullable ReadableArray insertIndexs,
                               @Nullable ReadableArray removeTags) {
        if (!isCustomListEnabled()) {
            return false;
        }
        if (hasController(tag)) {
            MSCCustomScrollController scrollController = getController(tag);

            if (removeTags != null && removeTags.size() > 0) {
                for (int i = 0; i < removeTags.size(); i++) {
                    int removeId = removeTags.getInt(i);
                    scrollController.rootTags.remove((Integer) removeId);
                }
            }

            // Insertions are applied only when both arrays are present and have the same size;
            // otherwise all of them are skipped.
            if (insertTags != null && insertIndexs != null && insertTags.size() == insertIndexs.size()) {
                for (int i = 0; i < insertTags.size(); i++) {
                    int insertId = insertTags.getInt(i);
                    int insertIndex = insertIndexs.getInt(i);
                    scrollController.rootTags.add(insertIndex, insertId);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends every child tag to rootTags. For example, children [12, 15, 18] where 12 resolves to
     * a "refresher" node give setChildren(tag, [12]), and rootTags gains 12, 15 and 18.
     * collectChildTags later skips 12.
     */
    public boolean addChildren(int tag, ReadableArray children) {
        if (!isCustomListEnabled()) {
            return false;
        }
        if (hasController(tag)) {
            MSCCustomScrollController scrollController = getController(tag);
            for (int i = 0; i < children.size(); i++) {
                int child = children.getInt(i);
                if (i == 0) {
                    // A leading refresher is attached to the scroll view itself
                    ShadowNode root = this.reactContext.getUIImplementation().resolveShadowNode(child);
                    if (root != null && "refresher".equals(root.getNodeId())) {
                        JSONArray startIds = new JSONArray();
                        startIds.put(child);
                        this.reactContext.getUIImplementation().setChildren(tag, new MSCReadableArray(startIds));
                    }
                }
                scrollController.rootTags.add(child);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hands the controller to the scroll view's shadow node. Nothing happens when there is no
     * controller or the node is not an MPScrollShadowNode.
     */
    public void bindScrollController(int scrollViewTag) {
        MSCCustomScrollController scrollController = this.getController(scrollViewTag);
        if (scrollController == null) {
            return;
        }
        ShadowNode node = this.reactContext.getUIImplementation().resolveShadowNode(scrollViewTag);
        if (node instanceof MPScrollShadowNode) {
            ((MPScrollShadowNode) node).setCustomScrollController(scrollController);
        }
    }

    /**
     * When refreshRendered is true and the delegate flag allows it, the controller is marked
     * pending: either the scroll view's own controller, or, for a virtual node, the first
     * controller whose node tags contain it.
     */
    public void refreshItem(int tag, boolean refreshRendered) {
        if (!isCustomListEnabled()) {
            return;
        }
        if (refreshRendered && !reactContext.getRuntimeDelegate().disableItemTypeNPEFix()) {
            if (hasController(tag)) {
                getController(tag).markScrollPending();
            } else {
                ShadowNode node = reactContext.getUIImplementation().resolveShadowNode(tag);
                if (node instanceof MSCVirtualShadowNode) {
                    // find the scrollController that holds this virtual node
                    for (int i = 0; i < scrollControllers.size(); i++) {
                        MSCCustomScrollController scrollController = scrollControllers.valueAt(i);
                        if (scrollController.isNodeTag(tag)) {
                            scrollController.markScrollPending();
                            break;
                        }
                    }
                }
            }
        }
        // Runs whatever refreshRendered is. The search stops at the first controller whose
        // markItemRendered returns true, and the flag passed is the inverse of refreshRendered.
        for (int i = 0; i < scrollControllers.size(); i++) {
            MSCCustomScrollController scrollController = scrollControllers.valueAt(i);
            if (scrollController.markItemRendered(tag, !refreshRendered)) {
                break;
            }
        }
    }

    /**
     * Applies the same per-tag search as the last loop of refreshItem, always passing false.
     */
    public void refreshItems(List<Integer> tags) {
        if (!isCustomListEnabled()) {
            return;
        }
        for (int tag : tags) {
            for (int i = 0; i < scrollControllers.size(); i++) {
                MSCCustomScrollController scrollController = scrollControllers.valueAt(i);
                if (scrollController.markItemRendered(tag, false)) {
                    break;
                }
            }
        }
    }

    public void updateAll() {
        if (!isCustomListEnabled()) {
            return;
        }
        // RTL is read once and shared by all controllers in this pass.
        boolean rtl = this.reactContext.getUIImplementation().isRTL();
        for (int i = 0; i < scrollControllers.size(); i++) {
            MSCCustomScrollController scrollController = scrollControllers.valueAt(i);
            // For each controller, dispatchCustomViews runs only after the node tags have been
            // rebuilt and the item list has been synced.
            scrollController.resetPendingUpdates();
            scrollController.rebuildNodeTags();
            syncChildren(scrollController.rootTag);
            scrollController.dispatchCustomViews(rtl);
        }
    }

    /**
     * Diffs the controller's previous itemTags against the freshly flattened tags and turns the
     * differences into removeItem and insertItem calls.
     */
    private void syncChildren(int scrollViewTag) {
        MSCCustomScrollController scrollController = getController(scrollViewTag);
        // This is the same list object as scrollController.itemTags, not a copy; the bounds checks
        // below compare against its current size.
        List<Integer> preUpdateTags = getController(scrollViewTag).itemTags;

        List<Integer> currentTags = collectChildTags(scrollController.rootTags, scrollController);

        List<Integer> removedIndex = new ArrayList<>();
        List<Integer> removedTags = new ArrayList<>();
        List<ViewAtIndex> addedItems = new ArrayList<>();

        int preUpdateIndex = 0, nowIndex = 0;
        // Firstly: diff the forward matched tags; Diff failed means the tags have been changed
        while (preUpdateIndex < preUpdateTags.size() && nowIndex < currentTags.size()) {
            int preTag = preUpdateTags.get(preUpdateIndex);
            int currentTag = currentTags.get(nowIndex);
            if (preTag == currentTag) {
                preUpdateIndex++;
                nowIndex++;
            } else {
                // removed or changed
                removedIndex.add(preUpdateIndex);
                removedTags.add(preTag);
                preUpdateIndex++;
            }
        }

        // if preUpdateTags.size > currentTags.size, then the remaining preUpdateTags should be removed
        while (preUpdateIndex < preUpdateTags.size()) {
            removedIndex.add(preUpdateIndex);
            removedTags.add(preUpdateTags.get(preUpdateIndex));
            preUpdateIndex++;
        }

        // if preUpdateTags.size < currentTags.size, then the remaining currentTags should be added
        while (nowIndex < currentTags.size()) {
            int addId = currentTags.get(nowIndex);
            addedItems.add(new ViewAtIndex(addId, nowIndex));
            // A removed tag that reappears in the added tail is dropped from removedTags. Example:
            // old [1,2,3], new [1,3,2] gives removeItem(1, false), then insertItem at index 2 for
            // tag 2.
            if (removedTags.contains(addId)) {
                removedTags.remove((Integer) addId);
            }
            nowIndex++;
        }

        // Removals go from the highest index down, so the positions still to be removed do not
        // shift.
        for (int i = removedIndex.size() - 1; i >= 0; i--) {
            int index = removedIndex.get(i);
            if (index < 0) {
                ScrollLogger.error("indexToRemove < 0");
            } else if (index >= scrollController.itemTags.size()) {
                ScrollLogger.error("indexToRemove > last");
            } else {
                scrollController.removeItem(index, removedTags.contains(preUpdateTags.get(index)));
            }
        }
        for (ViewAtIndex pair : addedItems) {
            scrollController.insertItem(scrollViewTag, pair.index, pair.tag);
        }
        // updateLayoutMode is called only when the page config enables it for this page id, app id
        // and page path.
        if (MSCRenderPageConfig.isUpdateLayoutModeEnabled(reactContext.getRuntimeDelegate().getPageId(), reactContext.getRuntimeDelegate().getAppId(), reactContext.getRuntimeDelegate().getPagePath())) {
            scrollController.updateLayoutMode();
        }
    }

    /**
     * Defaults to false when the config has no value, and is cached after the first read.
     */
    private boolean isScrollRecycleEnabled() {
        if (listRecycleEnabled == null) {
            listRecycleEnabled = MSCRenderPageConfig.getBooleanConfig(reactContext, false, ListRecycleSwitch.key());
        }
        return listRecycleEnabled;
    }

    /**
     * Grid needs sticky support plus both the grid switch and the grid-recycle switch. When sticky
     * is off, the grid value is never read or cached.
     */
    private boolean isGridEnabled() {
        if (!isStickyEnabled()) {
            return false; // isStickyEnabled为false，则不支持grid
        }
        if (gridEnabled == null) {
            gridEnabled = MSCRenderPageConfig.getBooleanConfig(reactContext, false, GridSwitch.key())
                    && MSCRenderPageConfig.getBooleanConfig(reactContext, false, GridRecycleSwitch.key());
        }
        return gridEnabled;
    }

    private boolean isStickyEnabled() {
        if (stickyEnabled == null) {
            stickyEnabled = StickyHelper.isStickyEnabled(reactContext);
        }
        return stickyEnabled;
    }

    /**
     * Flattens one root node into item tags. List and grid views contribute the tags of their
     * direct children, sticky sections recurse into their children, and any other node contributes
     * its own tag. Example: a sticky section holding node 5 and a list 7 with children 8 and 9
     * gives [5, 8, 9].
     */
    private void collectNodeTags(ShadowNode shadowNode, List<Integer> currentTags, MSCCustomScrollController scrollController) {
        if ("MSCGridView".equals(shadowNode.getViewClass())
                || "MSCListView".equals(shadowNode.getViewClass())) {
            for (int i = 0; i < shadowNode.getChildCount(); i++) {
                currentTags.add(shadowNode.getChildAt(i).getReactTag());
            }
            // grid nodes, and list nodes when recycling is on, get their section laid out again
            if (isGridEnabled() && (shadowNode instanceof MSCScrollGridShadowNode || (shadowNode instanceof MSCScrollListShadowNode && isScrollRecycleEnabled()))) {
                // The node is flagged as updated, and its section is laid out again into a fresh,
                // empty item list.
                shadowNode.setHasUpdates(true);
                int sectionIndex = scrollController.uiImpl.getSectionIndex(shadowNode);
                ArrayList<ScrollLayoutOps.ScrollItem> items = new ArrayList<>();
                JSONObject section = scrollController.uiImpl.getSectionData(shadowNode);
                scrollController.uiImpl.layoutSection(0, shadowNode, sectionIndex, section, true, items);
            }
        } else if ("MSCStickySection".equals(shadowNode.getViewClass())) {
            for (int i = 0; i < shadowNode.getChildCount(); i++) {
                collectNodeTags(shadowNode.getChildAt(i), currentTags, scrollController);
            }
        } else {
            currentTags.add(shadowNode.getReactTag());
        }
    }

    /**
     * A refresher in first position is skipped, matching addChildren. Tags that resolve to no
     * shadow node are skipped as well.
     */
    private List<Integer> collectChildTags(List<Integer> rootTags, MSCCustomScrollController scrollController) {
        List<Integer> currentTags = new ArrayList<>();
        for (int i = 0; i < rootTags.size(); i++) {
            int rootTag = rootTags.get(i);
            if (i == 0) {
                ShadowNode root = this.reactContext.getUIImplementation().resolveShadowNode(rootTag);
                if (root != null && "refresher".equals(root.getNodeId())) {
                    continue;
                }
            }
            ShadowNode shadowNode = this.reactContext.getUIImplementation().resolveShadowNode(rootTag);
            if (shadowNode != null) {
                collectNodeTags(shadowNode, currentTags, scrollController);
            }
        }
        return currentTags;
    }

    /**
     * The id is deleted even when no controller exists. A present controller has its items reset
     * before it is dropped.
     */
    public void removeController(int tag) {
        customScrollIds.delete(tag);
        MSCCustomScrollController controller = scrollControllers.get(tag);
        if (controller != null) {
            controller.resetItems();
            scrollControllers.delete(tag);
        }
    }

    /**
     * True only when ctype is "MSCScrollView" and the type property equals "custom".
     */
    private boolean isCustomScrollView(String ctype, ReadableMap properties) {
        return "MSCScrollView".equals(ctype) && properties.hasKey("type")
                && "custom".equals(properties.getString("type"));
    }

    private boolean isCustomListEnabled() {
        return reactContext.getRuntimeDelegate().enableCustomList();
    }

    private boolean isInLazyScroll(ReadableMap properties) {
        return properties.hasKey("isInLazyScroll") && properties.getBoolean("isInLazyScroll");
    }

    public int getControllerCount() {
        return scrollControllers.size();
    }

    public MSCCustomScrollController getController(int tag) {
        return scrollControllers.get(tag);
    }

    public boolean isLazyScrollView(int tag) {
        return lazyScrollViewIds.contains(tag);
    }

    /**
     * Checks customScrollIds rather than scrollControllers. registerView and removeController
     * update the two together.
     */
    public boolean hasController(int tag) {
        return customScrollIds.indexOfKey(tag) >= 0;
    }
}
